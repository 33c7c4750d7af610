/*
 * Fills a four-column table for two kinds of chart rows. convert first styles the row. The first
 * row of style 0 gets pink text on a top background; every other row is reset to white text with
 * no background. It then hides the divider on the first row. Next it writes the columns from
 * whichever item type it gets, and an item of any other type keeps the styling but leaves the
 * texts as they were. getItemLayout reads style for each new view, so rows already inflated keep
 * the layout chosen when they were created.
 */
package app.live.adapter;

import ui.recycler.adapter.RainAdapter;
import ui.recycler.adapter.RainViewHolder;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import omg.xingzuo.liba_live.R;
import omg.xingzuo.liba_live.bean.DecConstellationXXXXXXXX;
import omg.xingzuo.liba_live.bean.ConstellationPlacement;

/**
 * Binds ConstellationPlacement and DecConstellationXXXXXXXX items into the same four text columns.
 * style selects the row layout.
 */
public final class ConstellationAdapter extends RainAdapter<Object> {
    /**
     * 0 selects xz_live_item_constellation and enables the first-row highlight. Any other value
     * selects the star layout with no highlight.
     */
    public int style;

    @Override
    public int getItemLayout(int viewType) {
        return this.style == 0 ? R.layout.xz_live_item_constellation : R.layout.xz_live_item_constellation_star;
    }

    @Override
    public void convert(RainViewHolder holder, Object item, int position) {
        // A null holder or item binds nothing.
        if (holder != null && item != null) {
            TextView enterView;
            Resources resources;
            int enterColor;
            if (this.style == 0 && position == 0) {
                // first row of the default style is highlighted
                holder.itemView.setBackgroundResource(R.drawable.xz_live_shape_constellation_top);
                Activity activity = this.activity;
                Intrinsics.checkExpressionValueIsNotNull(activity, "mActivity");
                holder.getTextView(R.id.vTvGongwei).setTextColor(activity.getResources().getColor(R.color.pink));
                holder.getTextView(R.id.vTvConstellation).setTextColor(activity.getResources().getColor(R.color.pink));
                holder.getTextView(R.id.vTvMainStar).setTextColor(activity.getResources().getColor(R.color.pink));
                enterView = holder.getTextView(R.id.vTvEnter);
                resources = activity.getResources();
                enterColor = R.color.pink;
            } else {
                // Resource 0 clears the background, because a recycled view may still carry the
                // top-row shape.
                holder.itemView.setBackgroundResource(0);
                Activity activity = this.activity;
                Intrinsics.checkExpressionValueIsNotNull(activity, "mActivity");
                holder.getTextView(R.id.vTvGongwei).setTextColor(activity.getResources().getColor(R.color.white));
                holder.getTextView(R.id.vTvConstellation).setTextColor(activity.getResources().getColor(R.color.white));
                holder.getTextView(R.id.vTvMainStar).setTextColor(activity.getResources().getColor(R.color.white));
                enterView = holder.getTextView(R.id.vTvEnter);
                resources = activity.getResources();
                enterColor = R.color.white;
            }
            // The fourth column's color is applied once here, from whichever branch ran.
            enterView.setTextColor(resources.getColor(enterColor));
            View lineView = holder.findChildView(R.id.vVLine);
            Intrinsics.checkExpressionValueIsNotNull(lineView, "view.getView<View>(R.id.vVLine)");
            // Position 0 hides vVLine in both styles, and every other row shows it.
            if (position == 0) {
                lineView.setVisibility(View.GONE);
            } else {
                lineView.setVisibility(View.VISIBLE);
            }
            TextView lastView;
            String lastText;
            if (item instanceof ConstellationPlacement) {
                ConstellationPlacement placement = (ConstellationPlacement) item;
                TextView gongweiView = holder.getTextView(R.id.vTvGongwei);
                Intrinsics.checkExpressionValueIsNotNull(gongweiView, "view.getTextView(R.id.vTvGongwei)");
                gongweiView.setText(placement.getPlanet());
                TextView constellationView = holder.getTextView(R.id.vTvConstellation);
                Intrinsics.checkExpressionValueIsNotNull(constellationView, "view.getTextView(R.id.vTvConstellation)");
                constellationView.setText(placement.getConstellation());
                TextView mainStarView = holder.getTextView(R.id.vTvMainStar);
                // The third column joins gong_name and gong_degree with a space. Example: A and 12
                // give "A 12". A null part shows as the text null.
                mainStarView.setText(new StringBuilder()
                        .append(placement.getGong_name()).append(" ").append(placement.getGong_degree()).toString());
                lastView = holder.getTextView(R.id.vTvEnter);
                Intrinsics.checkExpressionValueIsNotNull(lastView, "view.getTextView(R.id.vTvEnter)");
                // For this item type, the fourth column repeats gong_name.
                lastText = placement.getGong_name();
            } else {
                // Unknown item types return here after styling, so their texts keep the previous
                // binding.
                if (!(item instanceof DecConstellationXXXXXXXX)) {
                    return;
                }
                // For this type the columns are gong_name, constellation, planet and
                // planet_in_gong, with gong_name first instead of planet.
                DecConstellationXXXXXXXX house = (DecConstellationXXXXXXXX) item;
                TextView gongweiView = holder.getTextView(R.id.vTvGongwei);
                Intrinsics.checkExpressionValueIsNotNull(gongweiView, "view.getTextView(R.id.vTvGongwei)");
                gongweiView.setText(house.getGong_name());
                TextView constellationView = holder.getTextView(R.id.vTvConstellation);
                Intrinsics.checkExpressionValueIsNotNull(constellationView, "view.getTextView(R.id.vTvConstellation)");
                constellationView.setText(house.getConstellation());
                TextView mainStarView = holder.getTextView(R.id.vTvMainStar);
                Intrinsics.checkExpressionValueIsNotNull(mainStarView, "view.getTextView(R.id.vTvMainStar)");
                mainStarView.setText(house.getPlanet());
                lastView = holder.getTextView(R.id.vTvEnter);
                Intrinsics.checkExpressionValueIsNotNull(lastView, "view.getTextView(R.id.vTvEnter)");
                lastText = house.getPlanet_in_gong();
            }
            lastView.setText(lastText);
        }
    }

    public ConstellationAdapter(Activity activity, List<Object> list) {
        super(activity, list);
        // Only list is null-checked, after the base adapter has already received it.
        Intrinsics.checkParameterIsNotNull(list, "list");
    }
}
