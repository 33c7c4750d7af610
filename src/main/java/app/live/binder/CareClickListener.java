/*
 * Passes a tap on a teacher card to the CareBinder's clickChildListener as the tapped position
 * plus the CareItem captured when this listener was made.
 */
package app.live.binder;

import android.view.View;

import ui.recycler.adapter.OnItemClickListener;

public final class CareClickListener implements OnItemClickListener {

    public final CareBinder binder;
    public final CareBinder.CareItem item;

    @Override
    public final void onItemClick(View view, int position) {
        // The position is passed on without reading the list, so no bounds check happens here.
        binder.clickChildListener.invoke(position, item);
    }

    public CareClickListener(CareBinder binder, CareBinder.CareItem item) {
        this.binder = binder;
        this.item = item;
    }
}
