/*
 * Turns a click at a grid position into a call of the binder's clickListener with the anchor at
 * that position in the item captured at bind time.
 */
package app.live.binder;

import android.view.View;

import ui.recycler.adapter.OnItemClickListener;

public final class AnchorClickListener implements OnItemClickListener {

    public final AnchorCardBinder binder;
    public final AnchorCardBinder.AnchorItem item;

    @Override
    public final void onItemClick(View view, int position) {
        // position must be a valid index into item.list.
        binder.clickListener.invoke(item.list.get(position));
    }

    public AnchorClickListener(AnchorCardBinder binder, AnchorCardBinder.AnchorItem item) {
        this.binder = binder;
        this.item = item;
    }
}
