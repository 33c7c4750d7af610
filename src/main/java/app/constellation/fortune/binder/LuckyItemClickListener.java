/*
 * Forwards child clicks from the daily-fortune nested list to DailyFortuneBinder.shareCallback. It
 * passes the RecyclerView child at the clicked position, the constant 3 and the captured item's
 * pointMsg.
 */
package app.constellation.fortune.binder;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ui.recycler.adapter.OnItemChildClickListener;
import ui.recycler.adapter.RainViewHolder;

public final class LuckyItemClickListener implements OnItemChildClickListener {
    public final RecyclerView recyclerView;
    public final DailyFortuneBinder binder;
    public final DailyFortuneBinder.DailyFortuneItem item;

    public LuckyItemClickListener(RecyclerView recyclerView,
                                  DailyFortuneBinder binder,
                                  RainViewHolder holder,
                                  Activity activity,
                                  DailyFortuneBinder.DailyFortuneItem item) {
        this.recyclerView = recyclerView;
        this.binder = binder;
        this.item = item;
    }

    @Override
    public final void onItemChildClick(View view, int position) {
        // position is passed to getChildAt as an index among the RecyclerView's currently attached
        // children.
        this.binder.shareCallback.invoke(this.recyclerView.getChildAt(position), 3, this.item.pointMsg);
    }
}
