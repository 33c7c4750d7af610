package app.fortune.guide;

import guide.GuideHighlight;
import guide.callback.HighlightProvider;

/**
 * each click removes the guide built given at construction.
 */
public final class GuideDismissListener implements HighlightProvider.ClickActionListener {
    public final GuideHighlight builder;

    public GuideDismissListener(GuideHighlight guideBuilder) {
        this.builder = guideBuilder;
    }

    @Override
    public final void onClick() {
        this.builder.remove();
    }
}
