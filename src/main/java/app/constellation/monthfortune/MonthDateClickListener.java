/*
 * Turns a zero-based item click in the month picker into a one-based month, so position 4 becomes
 * month 5. The click is ignored while the binder has no listener.
 */
package app.constellation.monthfortune;

import android.view.View;

import ui.recycler.adapter.OnItemClickListener;

public final class MonthDateClickListener implements OnItemClickListener {
    public final MonthDateBinder binder;

    public MonthDateClickListener(MonthDateBinder binder) {
        this.binder = binder;
    }

    @Override
    public final void onItemClick(View view, int position) {
        if (this.binder.listener != null)
            this.binder.listener.onMonthSelected(position + 1);
    }
}
