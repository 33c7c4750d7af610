/*
 * Handles a tap on a NoPayThreeBinder row: on each click it reads the binder's current listener
 * and, if one is set, calls onUnlockClick with code 1.
 */
package app.constellation.monthfortune;

import android.view.View;

import lib.core.util.ViewClickListener;

public final class NoPayThreeClickListener extends ViewClickListener {
    public final NoPayThreeBinder binder;

    public NoPayThreeClickListener(NoPayThreeBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onViewClick(View view) {
        MonthDateSelectListener listener = binder.listener;
        if (listener != null)listener.onUnlockClick(1);
    }
}
