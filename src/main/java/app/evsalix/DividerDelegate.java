/*
 * Item delegate for DividerBean rows: it supplies the base_divider_item layout and binds nothing,
 * so every divider row shows that layout as inflated.
 */
package app.evsalix;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.ItemAdapter;

import omg.xingzuo.liba_base.bean.DividerBean;

import omg.xingzuo.liba_base.R;

public final class DividerDelegate extends ItemAdapter<DividerBean, RecyclerView.ViewHolder> {
    @Override
    public int getLayoutId() {
        return R.layout.base_divider_item;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, DividerBean item) {
    }
}
