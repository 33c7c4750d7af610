/*
 * A click listener that ignores the clicked view and runs its TaLuoDayAdapter's clickStar
 * callback, but only while that adapter's activity is non-null.
 */
package app.constellation.adapter;

import android.view.View;

public final class ClickForwarder implements View.OnClickListener {
    public final TaLuoDayAdapter target;

    public ClickForwarder(TaLuoDayAdapter tarotDayAdapter) {
        target = tarotDayAdapter;
    }

    @Override
    public final void onClick(final View view) {
        if (target.activity != null) {
            target.clickStar.invoke();
        }
    }
}
