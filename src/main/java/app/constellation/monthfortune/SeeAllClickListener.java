/*
 * Handles a click on the see-all area of a ShareBinder row: it reads the binder's listener when
 * clicked and, if present, calls onUnlockClick with code 1.
 */
package app.constellation.monthfortune;

import android.view.View;

import lib.core.util.ViewClickListener;

public final class SeeAllClickListener extends ViewClickListener {
    public final ShareBinder binder;

    public SeeAllClickListener(ShareBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onViewClick(View view) {
        MonthDateSelectListener listener = binder.listener;
        if (listener != null)listener.onUnlockClick(1);
    }
}
