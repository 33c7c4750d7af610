/*
 * Click handler that passes the bean captured at construction to the delegate's onClickLayout
 * callback; the view holder argument is accepted but not stored.
 */
package app.evsalix;

import android.view.View;

import omg.xingzuo.liba_base.bean.EvsaLixBean;

import app.ui.adapter.ItemViewHolder;

public final class BeanClickListener implements View.OnClickListener {
    public final EvsaLixDelegate delegate;
    public final EvsaLixBean bean;

    public BeanClickListener(EvsaLixDelegate delegate, ItemViewHolder holder, EvsaLixBean bean) {
        this.delegate = delegate;
        this.bean = bean;
    }

    @Override
    public final void onClick(View view) {
        delegate.onClickLayout.invoke(bean);
    }
}
