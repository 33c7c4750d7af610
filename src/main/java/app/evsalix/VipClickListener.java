/*
 * Forwards any tap straight to the adapter's clickVip callback; the holder and bean arguments are
 * not kept.
 */
package app.evsalix;

import android.view.View;

import ui.recycler.adapter.RainViewHolder;

import omg.xingzuo.liba_base.bean.EvsaLixBean;

public final class VipClickListener implements View.OnClickListener {
    public final EvsaLixAdapter adapter;

    public VipClickListener(EvsaLixAdapter adapter, RainViewHolder holder, EvsaLixBean bean) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        adapter.clickVip.invoke();
    }
}
