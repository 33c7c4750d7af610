/*
 * Handles a tap on a NoPayTwoBinder row: at click time it fetches the binder's listener and, when
 * it is not null, calls onUnlockClick with code 1.
 */
package app.constellation.monthfortune;

import android.view.View;

import lib.core.util.ViewClickListener;

public final class NoPayTwoClickListener extends ViewClickListener {
    public final NoPayTwoBinder binder;

    public NoPayTwoClickListener(NoPayTwoBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onViewClick(View view) {
        MonthDateSelectListener listener = binder.listener;
        if (listener != null)listener.onUnlockClick(1);
    }
}
