package x.u.g.a.e;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the analytics SDK's event (see x.u.g.a.c): a() sends it, here to logcat, as there
 * is no analytics service.
 */
public class a {
    public final Map<String, String> properties;

    public a(Map properties) {
        this.properties = properties;
    }

    public void a() {
        Log.d("analytics", getClass().getSimpleName() + " " + properties);
    }
}
