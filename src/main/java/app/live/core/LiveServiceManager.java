/*
 * Holds a shared instance, a static insertion-ordered map of event listeners keyed by string, and
 * a way to stop LiveService for a context. A null context skips the stop call.
 */
package app.live.core;

import android.content.Context;
import android.content.Intent;

import java.util.LinkedHashMap;
import java.util.Map;

import omg.xingzuo.liba_live.service.LiveService;

public final class LiveServiceManager {
    public static final LiveServiceManager instance = new LiveServiceManager();
    public static final Map<String, LiveEventListener> listeners = new LinkedHashMap();

    public final void stopLiveService(Context context) {
        Intent intent = new Intent(context, LiveService.class);
        if (context != null) {
            context.stopService(intent);
        }
    }
}
