/*
 * Binds a row holding a see-all area and a share area, each wired to its own click handler that
 * reports to this binder's listener. The see-all handler sends code 1 and the share handler sends
 * code 2. The item's isShow flag decides whether the row takes its natural height or collapses to
 * zero height while staying in the list.
 */
package app.constellation.monthfortune;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import omg.xingzuo.liba_core.R;

import com.drakeet.multitype.ItemViewBinder;

import ui.recycler.adapter.RainViewHolder;

public final class ShareBinder extends ItemViewBinder<ShareBinder.ShareItem, RecyclerView.ViewHolder> {
    /**
     * This field is looked up by both click handlers only when a tap happens; null makes both
     * areas inert.
     */
    public MonthDateSelectListener listener;

    public ShareBinder(MonthDateSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, ShareItem item) {
        RainViewHolder viewHolder = (RainViewHolder) holder;
        if (item.isPay) {
            View vLlSeeAll = viewHolder.findChildView(omg.xingzuo.liba_core.R.id.vLlSeeAll);
            if (vLlSeeAll != null) vLlSeeAll.setVisibility(View.GONE);
            View vLlShare = viewHolder.findChildView(omg.xingzuo.liba_core.R.id.vLlShare);
            if (vLlShare != null) vLlShare.setVisibility(View.VISIBLE);
        } else {
            View vLlSeeAll = viewHolder.findChildView(omg.xingzuo.liba_core.R.id.vLlSeeAll);
            if (vLlSeeAll != null) vLlSeeAll.setVisibility(View.GONE);
            View vLlShare = viewHolder.findChildView(omg.xingzuo.liba_core.R.id.vLlShare);
            if (vLlShare != null) vLlShare.setVisibility(View.VISIBLE);
        }
        // Both handlers are attached on every bind, even when their area is hidden. Each holds the
        // binder, so it reads the listener that is current at click time.
        View vLlSeeAll = viewHolder.findChildView(omg.xingzuo.liba_core.R.id.vLlSeeAll);
        if (vLlSeeAll != null) vLlSeeAll.setOnClickListener(new SeeAllClickListener(this));
        View vLlShare = viewHolder.findChildView(omg.xingzuo.liba_core.R.id.vLlShare);
        if (vLlShare != null) vLlShare.setOnClickListener(new ShareClickListener(this));
        // In these layout parameters, -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so a shown row
        // spans the full width at its content height. A hidden row gets height 0 instead of being
        // removed from the adapter. Both branches must run on every bind, because a recycled view
        // keeps the layout parameters of its previous item.
        if (item.isShow) {
            View itemView = viewHolder.itemView;
            itemView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        } else {
            View itemView = viewHolder.itemView;
            itemView.setLayoutParams(new ViewGroup.LayoutParams(-1, 0));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.constellation_binder_month_fortune_pay_share, viewGroup, false);
        return new RainViewHolder(view);
    }

    /**
     * With the default values, an item built with no changes is an unpaid, visible row.
     */
    public static final class ShareItem {
        public boolean isPay = false;
        public boolean isShow = true;   //是否展示

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                return other instanceof ShareItem
                        && this.isPay == ((ShareItem) other).isPay
                        && this.isShow == ((ShareItem) other).isShow;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Example: isPay true and isShow false gives 31, both true gives 32, and both false
            // gives 0, so each of the four states hashes differently.
            return (this.isPay ? 1 : 0) * 31 + (this.isShow ? 1 : 0);

        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("Item(isPay=").append(isPay).append(", isShow=").append(isShow).append(")");
            return sb.toString();
        }
    }

}
