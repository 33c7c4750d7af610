/*
 * Handles a click on the share area of a ShareBinder row: when clicked it reads the binder's
 * listener and, if set, calls onUnlockClick with code 2, whereas the see-all handler sends 1.
 */
package app.constellation.monthfortune;

import android.view.View;

import lib.core.util.ViewClickListener;

public final class ShareClickListener extends ViewClickListener {
    public final ShareBinder binder;

    public ShareClickListener(ShareBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onViewClick(View view) {
        MonthDateSelectListener listener = binder.listener;
        if (listener != null)listener.onUnlockClick(2);
    }
}
