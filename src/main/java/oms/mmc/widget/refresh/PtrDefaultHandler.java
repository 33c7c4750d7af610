package oms.mmc.widget.refresh;

import android.view.View;

/**
 * The usual pull-down rule for a frame's content.
 */
public final class PtrDefaultHandler {

    private PtrDefaultHandler() {
    }

    /** The content can be pulled down when it is scrolled to its top. */
    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        return content != null && !content.canScrollVertically(-1);
    }
}
