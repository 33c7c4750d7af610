/*
 * Row-click handler for the locked month card: when the binder has a listener, it calls
 * onUnlockClick with the fixed value 1.
 */
package app.constellation.monthfortune;

import android.view.View;

import lib.core.util.ViewClickListener;

public final class MonthNoPayClickListener extends ViewClickListener {
    public final MonthNoPayBinder binder;

    public MonthNoPayClickListener(MonthNoPayBinder binder) {
        this.binder = binder;
    }


    @Override
    public void onViewClick(View v) {

        if (this.binder.listener != null) {
            this.binder.listener.onUnlockClick(1);
        }
    }
}
