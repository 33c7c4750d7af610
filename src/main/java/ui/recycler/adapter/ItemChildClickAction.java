/*
 * Click handler for a child view inside a data row; it reads the adapter's itemChildClickListener
 * at click time and passes it the view and the data position captured at bind time.
 */
package ui.recycler.adapter;

import android.view.View;

import lib.core.util.ViewClickListener;

public class ItemChildClickAction extends ViewClickListener {

    public final RainAdapter adapter;
    public final int position;

    public ItemChildClickAction(RainAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onViewClick(View v) {
        OnItemChildClickListener itemChildClickListener = adapter.itemChildClickListener;
        if (itemChildClickListener != null) {
            itemChildClickListener.onItemChildClick(v, position);
        }
    }
}
