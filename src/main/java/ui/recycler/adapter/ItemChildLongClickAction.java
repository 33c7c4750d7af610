/*
 * Long-click handler for a child view of a data row; it forwards only when childLongClickEnabled
 * is true and both itemChildClickListener and itemChildLongClickListener are set.
 */
package ui.recycler.adapter;

import android.view.View;

public class ItemChildLongClickAction implements View.OnLongClickListener {

    public final RainAdapter adapter;
    public final int position;

    public ItemChildLongClickAction(RainAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        if (adapter.itemChildClickListener != null && adapter.childLongClickEnabled
                && adapter.itemChildLongClickListener != null) {
            adapter.itemChildLongClickListener.onItemChildLongClick(v, position);
        }
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
