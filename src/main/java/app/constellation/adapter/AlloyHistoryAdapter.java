/*
 * Binds one AlloyData history entry per row into a fixed row layout. The RainAdapter base is built
 * with the hosting Activity and the item list, asks getItemLayout for the layout, then calls
 * convert with each row's holder and item. convert fills the avatar, name, quoted keyword,
 * constellation, score, a gender icon and an example badge. Every view lookup is null-checked, so
 * a layout without one of these ids just skips that field.
 */
package app.constellation.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import media.image.ImageLoader;
import app.support2.AppHelpers;
import ui.recycler.adapter.RainAdapter;
import ui.recycler.adapter.RainViewHolder;

import java.util.List;

import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.AlloyData;

import kotlin.jvm.internal.Intrinsics;

public final class AlloyHistoryAdapter extends RainAdapter {
    /**
     * The list goes to super first and is null-checked afterwards; a null list throws from the
     * Kotlin intrinsic rather than being replaced.
     */
    public AlloyHistoryAdapter(Activity activity, List mList) {
        super(activity, mList);
        Intrinsics.checkParameterIsNotNull(mList, "mList");
    }

    @Override
    public int getItemLayout(int paramInt) {
        // Every view type gets the same layout, so paramInt is ignored.
        return R.layout.constellation_adapter_alloy_history;
    }

    @Override
    public void convert(RainViewHolder holder, Object item, int position) {
        AlloyData data = (AlloyData) item;
        // A null item binds nothing, so the recycled row keeps whatever an earlier binding set.
        if (data != null) {
            ImageLoader.Holder.INSTANCE.loadImage(activity, data.getGuest_avatar(), holder.getImageView(R.id.vIvIcon),
                    R.drawable.xz_default_data_icon);
            TextView vTvName = holder.getTextView(R.id.vTvName);
            if (vTvName != null) {
                vTvName.setText(data.getGuest_name());
            }

            TextView vTvContent = holder.getTextView(R.id.vTvContent);
            if (vTvContent != null) {
                // The keyword is wrapped in curly quotes, e.g. keyword love shows as “love”.
                vTvContent.setText(AppHelpers.startBuilder("“").append(data.getKeyword()).append("”").toString());
            }

            TextView vTvConstellation = holder.getTextView(R.id.vTvConstellation);
            if (vTvConstellation != null) {
                vTvConstellation.setText(data.getConstellation());
            }

            TextView vTvScore = holder.getTextView(R.id.vTvScore);
            if (vTvScore != null) {
                // A percent sign is appended, e.g. a score of 85 shows as 85%.
                vTvScore.setText(data.getScore() + "%");
            }
            // Only an exact "female" gets the woman icon; any other value, including null
            // (areEqual accepts null), gets the man icon, drawn left of the constellation text.
            if (Intrinsics.areEqual(data.getGuest_gender(), "female")) {
                TextView vTvConstellation2 = holder.getTextView(R.id.vTvConstellation);
                if (vTvConstellation2 != null) {
                    vTvConstellation2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.xz_icon_woman, 0, 0, 0);
                }
            } else {
                TextView vTvConstellation3 = holder.getTextView(R.id.vTvConstellation);
                if (vTvConstellation3 != null) {
                    vTvConstellation3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.xz_icon_man, 0, 0, 0);
                }
            }

            // Both branches set visibility so a recycled row never keeps the badge from an earlier
            // example item.
            if (data.isExample()) {
                TextView tv_example = holder.getTextView(R.id.tv_example);
                if (tv_example != null) {
                    tv_example.setVisibility(View.VISIBLE);
                }
            } else {
                TextView tv_example = holder.getTextView(R.id.tv_example);
                if (tv_example != null) {
                    tv_example.setVisibility(View.GONE);
                }
            }
        }
    }
}
