/*
 * Row click handler that looks up the adapter's itemClickListener on each click, so a listener set
 * after binding still receives the view and the captured data position.
 */
package ui.recycler.adapter;

import android.view.View;

import lib.core.util.ViewClickListener;

public class ItemClickAction extends ViewClickListener {

    public final RainAdapter adapter;
    public final int position;

    public ItemClickAction(RainAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onViewClick(View v) {
        OnItemClickListener itemClickListener = adapter.itemClickListener;
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, position);
        }
    }
}
