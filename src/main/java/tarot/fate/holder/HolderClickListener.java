/*
 * Click listener that forwards one bound list item to its holder's clickListener function, so each
 * row reports its own data when tapped.
 */
package tarot.fate.holder;

import android.view.View;

import com.evnozo.tarot_lib.bean.TarotListDataDec;

public final class HolderClickListener implements View.OnClickListener {
    public final TarotListItem host;
    public final TarotListDataDec data;

    public HolderClickListener(TarotListItem itemHolder, TarotListDataDec item) {
        this.host = itemHolder;
        this.data = item;
    }

    @Override
    public final void onClick(View it) {
        host.clickListener.invoke(data);
    }
}
