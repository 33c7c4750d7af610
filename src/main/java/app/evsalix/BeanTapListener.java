/*
 * Click handler that hands the bean fixed at construction to the onClickLayout callback of the
 * EvsaLixDelegate it holds; the holder argument is ignored.
 */
package app.evsalix;

import android.view.View;

import omg.xingzuo.liba_base.bean.EvsaLixBean;

import app.ui.adapter.ItemViewHolder;

public final class BeanTapListener implements View.OnClickListener {
    public final EvsaLixDelegate adapter;
    public final EvsaLixBean bean;

    public BeanTapListener(EvsaLixDelegate adapter, ItemViewHolder holder, EvsaLixBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public final void onClick(View view) {
        adapter.onClickLayout.invoke(bean);
    }
}
