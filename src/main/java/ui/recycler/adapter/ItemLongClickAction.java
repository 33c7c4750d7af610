/*
 * Row long-click handler that reads itemLongClickListener when fired and passes the data position
 * captured at bind time.
 */
package ui.recycler.adapter;

import android.view.View;

public class ItemLongClickAction implements View.OnLongClickListener {

    public final RainAdapter adapter;
    public final int position;

    public ItemLongClickAction(RainAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        OnItemLongClickListener itemLongClickListener = adapter.itemLongClickListener;
        if (itemLongClickListener != null) {
            itemLongClickListener.onItemLongClick(v, position);
        }
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
