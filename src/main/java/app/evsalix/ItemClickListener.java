/*
 * Reports a row tap to the BaseRvAdapter's clickCallback with the bound position, the item at that
 * position and the holder's root view.
 */
package app.evsalix;

import android.view.View;

import omg.xingzuo.liba_base.adapter.BaseRvAdapter;

public final class ItemClickListener implements View.OnClickListener {
    public final BaseRvAdapter adapter;
    public final int position;
    public final BaseRvAdapter.ViewBindingHolder holder;

    public ItemClickListener(BaseRvAdapter adapter, int position, BaseRvAdapter.ViewBindingHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // The position is fixed when the listener is built, so this reads whatever sits at that
        // index at click time.
        adapter.clickCallback.invoke(position, adapter.items.get(position), holder.itemView);
    }
}
