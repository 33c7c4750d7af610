package x.u.g.a;

/**
 * Stand-in for the shrunk analytics SDK that app.constellation.util.EventReporter reports clicks
 * through (an outside analytics service, not rebuilt): c() is the SDK's instance.
 */
public class c {
    private static final c instance = new c();

    public static c c() {
        return instance;
    }
}
