package app.fortune.guide;

/**
 * each click calls d() on the builder given at construction.
 */
public final class GuideDismissListener implements f0.a.a.b.a.a_2 {
    public final f0.a.a.a builder;

    public GuideDismissListener(f0.a.a.a guideBuilder) {
        this.builder = guideBuilder;
    }

    @Override
    public final void onClick() {
        this.builder.d();
    }
}
