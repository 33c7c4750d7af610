/*
 * Handles taps on one page of the gift pager in LiveGiftDialog. It records the tapped gift as the
 * selected one, both by global index and as the data object, and refreshes the pager so the
 * selection shows.
 */
package live.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

import ui.recycler.adapter.OnItemClickListener;
import ui.recycler.adapter.RainViewHolder;

import omg.xingzuo.liba_live.R;
import omg.xingzuo.liba_live.bean.LiveGiftData;
import omg.xingzuo.liba_live.ui.dialog.LiveGiftDialog;

public final class GiftPageListener implements OnItemClickListener {
    @Override
    public final void onItemClick(View view, int position) {
        LiveGiftDialog dialog = this.pageHolder.dialog;
        // each page holds 8 gifts
        dialog.selectedIndex = page * 8 + position;
        ViewPager2 vp = (ViewPager2) dialog.findViewById(R.id.vVpGift);
        if (null != vp) {
            RecyclerView.Adapter adapter = vp.getAdapter();
            // Refreshing the whole pager adapter rebinds every page, so the old page drops its
            // highlight and the new one gains it.
            if (null != adapter) adapter.notifyDataSetChanged();
        }
        // position indexes this page's own gifts list, not the global selectedIndex.
        LiveGiftData data = ((LiveGiftData) gifts.get(position));
        pageHolder.dialog.selectedGift = data;
    }

    public GiftPageListener(List gifts, LiveGiftDialog.GiftPageAdapter pageHolder, RainViewHolder holder, int page) {
        this.gifts = gifts;
        this.pageHolder = pageHolder;
        this.page = page;
    }

    /**
     * Holds only the gifts of this page; position indexes into it.
     */
    public final List gifts;

    public final LiveGiftDialog.GiftPageAdapter pageHolder;

    /**
     * Zero-based page number, used to turn a position on the page into the global selectedIndex.
     */
    public final int page;

}
