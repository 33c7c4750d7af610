package lib.core.util;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that lets through one click and drops the clicks that follow it too closely
 * (a double tap must not open a screen or send a request twice). Subclasses handle the click in
 * onViewClick.
 */
public abstract class ViewClickListener implements View.OnClickListener {

    /** Clicks that come sooner than this after the last accepted one are dropped. */
    public static final long MIN_CLICK_INTERVAL = 500L;

    private long lastClickTime = -MIN_CLICK_INTERVAL;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        lastClickTime = now;
        onViewClick(v);
    }

    public abstract void onViewClick(View v);
}
