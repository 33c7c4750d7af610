/*
 * Renders RecordData entries as friend cards with selection state and a weather picture chosen by
 * score. The RainAdapter base calls getItemLayout and then convert for each row. convert uses the
 * item's isCheck flag to pick the checkbox image and overlay, then the public selectMode flag to
 * decide whether they show at all. The score in the item's FriendWeatherDetailBean selects one of
 * eight card backgrounds and a matching small icon through the same threshold ladder. selectMode
 * is a plain field with no notification, so flipping it only affects rows bound afterwards until
 * the adapter is refreshed.
 */
package app.constellation.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.constellation.ConstellationUtil;
import ui.recycler.adapter.RainAdapter;
import ui.recycler.adapter.RainViewHolder;

import com.brivirel.liba_arouter_service.bean.FriendWeatherDetailBean;
import com.brivirel.liba_arouter_service.bean.RecordData;

import java.util.List;

import omg.xingzuo.liba_core.R;

import kotlin.jvm.internal.Intrinsics;

public final class FriendWeatherAdapter extends RainAdapter {
    /**
     * When false, convert hides both the check and selection images whatever the item's checked
     * state.
     */
    public boolean selectMode;

    public boolean sortable;

    public FriendWeatherAdapter(Activity activity, List list) {
        super(activity, list);
        // Only the list is null-checked; the activity passes to super unchecked.
        Intrinsics.checkParameterIsNotNull(list, "list");
    }

    @Override
    public int getItemLayout(int paramInt) {
        return R.layout.constellation_adapter_about_friend;
    }

    @Override
    public void convert(RainViewHolder holder, Object item, int position) {
        RecordData data = (RecordData) item;
        if (data != null) {
            // The checked flag sets the check image and overlay first; the selectMode block below
            // may hide them again.
            if (data.isCheck()) {
                holder.getImageView(R.id.vIvCheck).setImageResource(R.drawable.xz_cb_check);
                ImageView vIvSelect = holder.getImageView(R.id.vIvSelect);
                Intrinsics.checkExpressionValueIsNotNull(vIvSelect, "getImageView(R.id.vIvSelect)");
                vIvSelect.setVisibility(View.VISIBLE);
            } else {
                holder.getImageView(R.id.vIvCheck).setImageResource(R.drawable.xz_cb);
                ImageView vIvSelect = holder.getImageView(R.id.vIvSelect);
                Intrinsics.checkExpressionValueIsNotNull(vIvSelect, "getImageView(R.id.vIvSelect)");
                vIvSelect.setVisibility(View.GONE);
            }
            // In select mode only the checkbox is forced visible, and vIvSelect keeps the
            // visibility just set from isCheck; outside select mode both are hidden, so a checked
            // item shows neither.
            if (selectMode) {
                ImageView vIvCheck = holder.getImageView(R.id.vIvCheck);
                Intrinsics.checkExpressionValueIsNotNull(vIvCheck, "getImageView(R.id.vIvCheck)");
                vIvCheck.setVisibility(View.VISIBLE);
            } else {
                ImageView vIvSelect = holder.getImageView(R.id.vIvSelect);
                Intrinsics.checkExpressionValueIsNotNull(vIvSelect, "getImageView(R.id.vIvSelect)");
                vIvSelect.setVisibility(View.GONE);
                ImageView vIvCheck = holder.getImageView(R.id.vIvCheck);
                Intrinsics.checkExpressionValueIsNotNull(vIvCheck, "getImageView(R.id.vIvCheck)");
                vIvCheck.setVisibility(View.GONE);
            }
            TextView vTvName = holder.getTextView(R.id.vTvName);
            Intrinsics.checkExpressionValueIsNotNull(vTvName, "getTextView(R.id.vTvName)");
            vTvName.setText(data.getName());
            TextView vTvTag = holder.getTextView(R.id.vTvTag);
            Intrinsics.checkExpressionValueIsNotNull(vTvTag, "getTextView(R.id.vTvTag)");
            // The raw tag is turned into display text by ConstellationUtil.getRelationName.
            vTvTag.setText(ConstellationUtil.getRelationName(data.getTag()));

            FriendWeatherDetailBean bean = data.getWeatherBean();
            if (bean != null) {
                TextView vTvScore = holder.getTextView(R.id.vTvScore);
                Intrinsics.checkExpressionValueIsNotNull(vTvScore, "getTextView(R.id.vTvScore)");
                // The score shows as a bare number, without the percent sign used elsewhere.
                vTvScore.setText(String.valueOf(bean.getScore()));
                TextView vTvStatus = holder.getTextView(R.id.vTvStatus);
                Intrinsics.checkExpressionValueIsNotNull(vTvStatus, "getTextView(R.id.vTvStatus)");
                vTvStatus.setText(bean.getYs_title());
                // The thresholds are strict greater-than tests, checked from the top down: 81
                // picks the first picture, 80 falls to the second, 46 picks the fifth, 45 the
                // sixth, and 35 or lower, negatives included, gets the last.
                holder.getImageView(R.id.vIvBg).setImageResource(bean.getScore() > 80 ? R.drawable.xz_weather_card_qingtian
                        : bean.getScore() > 70 ? R.drawable.xz_weather_card_duoyun
                        : bean.getScore() > 60 ? R.drawable.xz_weather_card_yintian
                        : bean.getScore() > 50 ? R.drawable.xz_weather_card_xiaoyu
                        : bean.getScore() > 45 ? R.drawable.xz_weather_card_leizhenyu
                        : bean.getScore() > 40 ? R.drawable.xz_weather_card_dayu
                        : bean.getScore() > 35 ? R.drawable.xz_weather_card_wumai : R.drawable.xz_weather_card_bingbao);

                // Same ladder as the background, so the card and the small icon always match for a
                // given score.
                holder.getImageView(R.id.vIvWeather).setImageResource(bean.getScore() > 80 ? R.drawable.xz_weather_super_small_qing
                        : bean.getScore() > 70 ? R.drawable.xz_weather_super_small_duoyun
                        : bean.getScore() > 60 ? R.drawable.xz_weather_super_small_yintian
                        : bean.getScore() > 50 ? R.drawable.xz_weather_super_small_xiaoyu
                        : bean.getScore() > 45 ? R.drawable.xz_weather_super_small_leizhenyu
                        : bean.getScore() > 40 ? R.drawable.xz_weather_super_small_dayu
                        : bean.getScore() > 35 ? R.drawable.xz_weather_super_small_wumai
                        : R.drawable.xz_weather_super_small_bingbao);
            } else {
                // Without weather data the score reads 0. Status and pictures are cleared in this
                // branch.
                TextView vTvScore = holder.getTextView(R.id.vTvScore);
                Intrinsics.checkExpressionValueIsNotNull(vTvScore, "getTextView(R.id.vTvScore)");
                vTvScore.setText("0");
                TextView vTvStatus = holder.getTextView(R.id.vTvStatus);
                Intrinsics.checkExpressionValueIsNotNull(vTvStatus, "getTextView(R.id.vTvStatus)");
                vTvStatus.setText("");
                // Both images are cleared because holders are recycled; otherwise a row without
                // weather data would show the previous row's pictures.
                holder.getImageView(R.id.vIvBg).setImageDrawable(null);
                holder.getImageView(R.id.vIvWeather).setImageDrawable(null);
            }
        }
    }
}
