/*
 * Styles a list of TagBean chips with one highlighted index. The public selectedIndex starts at 2,
 * and convert compares it with each row position: a match gets white text on the checked shape,
 * other rows the themed accent colour on the plain shape. Position 0 is then always restyled with
 * grey text and its own shape, whatever the selection. Text colours resolve through AppHelpers,
 * using the theme-aware lookup on API 23 and above. The chip text is the tag's name.
 */
package app.constellation.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.TextView;

import app.constellation2.ConstellationApp;
import app.support2.AppHelpers;
import ui.recycler.adapter.RainAdapter;
import ui.recycler.adapter.RainViewHolder;

import java.util.List;

import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.TagBean;

import kotlin.jvm.internal.Intrinsics;

public final class TagAdapter extends RainAdapter {
    /**
     * Index of the highlighted chip. Setting it to 0 shows no highlight, because row 0's own
     * styling is applied after the selection check.
     */
    public int selectedIndex;

    public TagAdapter(Activity context, List list) {
        super(context, list);
        // Set before the null checks; with fewer than three items, nothing is highlighted until a
        // caller changes it.
        selectedIndex = 2;
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(list, "list");
    }

    @Override
    public int getItemLayout(int paramInt) {
        return R.layout.constellation_adapter_record_tag;
    }

    @Override
    public void convert(RainViewHolder holder, Object item, final int position) {
        TagBean data = (TagBean) item;
        if (data != null) {

            if (selectedIndex == position) {
                TextView tv_tag = holder.getTextView(R.id.tv_tag);
                if (tv_tag != null) {
                    // On API 23+ the colour comes from the themed lookup using the application's
                    // Resources; below that from getColorRes.
                    tv_tag.setTextColor(
                            Build.VERSION.SDK_INT >= 23 ?
                                    AppHelpers.getThemedColor(ConstellationApp.getInstance().getResources(), R.color.oms_mmc_white) :
                                    AppHelpers.getColorRes(R.color.oms_mmc_white));
                }

                TextView tv_tag2 = holder.getTextView(R.id.tv_tag);
                if (tv_tag2 != null) {
                    // The two-argument Resources.getDrawable, which takes a Theme, exists from API
                    // 21; unlike the colours there is no SDK branch here.
                    Drawable background = ConstellationApp.getInstance().getResources().getDrawable(R.drawable.shape_tag_check,
                            ConstellationApp.getInstance().getTheme());
                    Intrinsics.checkExpressionValueIsNotNull(background, "ConstellationBaseApplica…plication.instance.theme)");
                    tv_tag2.setBackground(background);
                }

            } else {
                TextView tv_tag = holder.getTextView(R.id.tv_tag);
                if (tv_tag != null) {
                    tv_tag.setTextColor(
                            Build.VERSION.SDK_INT >= 23 ?
                                    AppHelpers.getThemedColor(ConstellationApp.getInstance().getResources(), R.color.constellation_color_64b9cd) :
                                    AppHelpers.getColorRes(R.color.constellation_color_64b9cd));
                }

                TextView tv_tag2 = holder.getTextView(R.id.tv_tag);
                if (tv_tag2 != null) {
                    Drawable background = ConstellationApp.getInstance().getResources().getDrawable(R.drawable.shape_tag,
                            ConstellationApp.getInstance().getTheme());
                    Intrinsics.checkExpressionValueIsNotNull(background, "ConstellationBaseApplica…plication.instance.theme)");
                    tv_tag2.setBackground(background);
                }
            }

            // This runs after the selection branch, so row 0's grey text and shape_tag_check_no
            // always win, even when selectedIndex is 0.
            if (position == 0) {
                TextView tv_tag = holder.getTextView(R.id.tv_tag);
                if (tv_tag != null) {
                    tv_tag.setTextColor(
                            Build.VERSION.SDK_INT >= 23 ?
                                    AppHelpers.getThemedColor(ConstellationApp.getInstance().getResources(), R.color.constellation_color_666666) :
                                    AppHelpers.getColorRes(R.color.constellation_color_666666));
                }

                TextView tv_tag2 = holder.getTextView(R.id.tv_tag);
                if (tv_tag2 != null) {
                    Drawable background = ConstellationApp.getInstance().getResources().getDrawable(R.drawable.shape_tag_check_no,
                            ConstellationApp.getInstance().getTheme());
                    Intrinsics.checkExpressionValueIsNotNull(background, "ConstellationBaseApplica…plication.instance.theme)");
                    tv_tag2.setBackground(background);
                }

            }

            TextView tv_tag = holder.getTextView(R.id.tv_tag);
            if (tv_tag != null) {
                // The label is set last, independent of which styling branch ran.
                tv_tag.setText(data.getName());
            }
        }
    }
}
