/*
 * Binds forecast rows for another person's weather list. Each convert call fills the tag, title,
 * gender-adjusted content, planets text, two planet icons and an elapsed-days progress bar from
 * one FriendWeatherOtherWeather item. The tag text picks a background and bar colour, and the
 * remaining and total day counts pick which progress caption is shown. The gender passed to the
 * constructor is fixed for the adapter's life and affects only the content text.
 */
package app.constellation.adapter;

import android.view.View;
import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivirel.liba_arouter_service.bean.FriendWeatherOtherWeather;

import java.util.List;

import app.constellation.ConstellationUtil;
import app.support2.AppHelpers;
import kotlin.text.StringsKt;

import omg.xingzuo.liba_base.widget.ProgressHorizontalAndNumberView;
import omg.xingzuo.liba_core.R;
import ui.recycler.adapter.RainAdapter;
import ui.recycler.adapter.RainViewHolder;

public final class OtherWeatherAdapter extends RainAdapter {
    /**
     * Only 1 and 0 change the content text; null or any other value leaves "TA" untouched.
     */
    public final Integer gender;

    public OtherWeatherAdapter(Integer num, Activity activity, List<FriendWeatherOtherWeather> list) {
        super(activity, list);
        this.gender = num;
    }

    @Override
    public int getItemLayout(int position) {
        return R.layout.constellation_adapter_other_weather;
    }

    @Override
    public void convert(RainViewHolder holder, Object item, int position) {
        FriendWeatherOtherWeather bean = (FriendWeatherOtherWeather) item;
        if (bean == null) {
            return;
        }
        // A null or empty tag hides the tag view. Its text is still set below, so a
        // hidden view holds the same value.
        String tag = bean.getYs_tag();
        // The visibility is set on both branches so a reused row never keeps a previous item's
        // state.
        if (tag == null || tag.length() == 0) {
            TextView vTvTag = holder.getTextView(R.id.vTvTag);
            vTvTag.setVisibility(View.GONE);
        } else {
            TextView vTvTag2 = holder.getTextView(R.id.vTvTag);
            vTvTag2.setVisibility(View.VISIBLE);
        }
        TextView vTvTag3 = holder.getTextView(R.id.vTvTag);
        vTvTag3.setText(bean.getYs_tag());
        TextView vTvTitle = holder.getTextView(R.id.vTvTitle);
        vTvTitle.setText(bean.getYs_title());
        TextView vTvContent = holder.getTextView(R.id.vTvContent);
        Integer num = this.gender;
        String ys_content = bean.getYs_content();
        // "TA" in the content is replaced by the pronoun matching the gender
        if (ys_content == null || ys_content.length() == 0) {
            ys_content = "";
        } else if (num != null && num.intValue() == 1) {
            // The replacement is case-sensitive and covers only "TA" and "ta", so "Ta" stays as
            // written. For example, with gender 1, "TA今天" becomes "他今天".
            ys_content = StringsKt.replace(StringsKt.replace(ys_content, "TA", "他", false), "ta", "他", false);
        } else if (num != null && num.intValue() == 0) {
            ys_content = StringsKt.replace(StringsKt.replace(ys_content, "TA", "她", false), "ta", "她", false);
        }
        vTvContent.setText(ys_content);
        TextView vTvAffect = holder.getTextView(R.id.vTvAffect);
        vTvAffect.setText(bean.getPlanets());
        ((ProgressHorizontalAndNumberView) holder.findChildView(R.id.vProgressHorizontalAndNumberView)).setProgress((int) ((((double) (bean.getYs_total_day() - bean.getYs_surplus_day())) / ((double) bean.getYs_total_day())) * 100.0d), true);
        ProgressHorizontalAndNumberView progressHorizontalAndNumberView = (ProgressHorizontalAndNumberView) holder.findChildView(R.id.vProgressHorizontalAndNumberView);
        // These defaults are applied before the tag checks, so a tag matching none of the three
        // resources keeps them. In that case the tag background is left as it was.
        progressHorizontalAndNumberView.setFinishColor("#F6D684");
        ProgressHorizontalAndNumberView progressHorizontalAndNumberView2 = (ProgressHorizontalAndNumberView) holder.findChildView(R.id.vProgressHorizontalAndNumberView);
        progressHorizontalAndNumberView2.setBgColor("#87D8D8D8");
        String ys_tag = bean.getYs_tag();
        // The tag is compared against three string resources in turn, and the first match sets the
        // tag background and the bar's finish colour. The bar background is reset to the same
        // translucent grey in every branch.
        if (AppHelpers.resourceEquals(R.string.constellation_tag_lianghao, "ConstellationBaseApplica…esources.getString(resId)", ys_tag)) {
            holder.getTextView(R.id.vTvTag).setBackgroundResource(R.drawable.shape_tag_langhao);
            ProgressHorizontalAndNumberView progressHorizontalAndNumberView3 = (ProgressHorizontalAndNumberView) holder.findChildView(R.id.vProgressHorizontalAndNumberView);
            progressHorizontalAndNumberView3.setFinishColor("#50E3C2");
            ProgressHorizontalAndNumberView progressHorizontalAndNumberView4 = (ProgressHorizontalAndNumberView) holder.findChildView(R.id.vProgressHorizontalAndNumberView);
            progressHorizontalAndNumberView4.setBgColor("#87d8d8d8");
        } else if (AppHelpers.resourceEquals(R.string.constellation_tag_tiaozhan, "ConstellationBaseApplica…esources.getString(resId)", ys_tag)) {
            holder.getTextView(R.id.vTvTag).setBackgroundResource(R.drawable.shape_tag_tianzhan);
            ProgressHorizontalAndNumberView progressHorizontalAndNumberView5 = (ProgressHorizontalAndNumberView) holder.findChildView(R.id.vProgressHorizontalAndNumberView);
            progressHorizontalAndNumberView5.setFinishColor("#FF9292");
            ProgressHorizontalAndNumberView progressHorizontalAndNumberView6 = (ProgressHorizontalAndNumberView) holder.findChildView(R.id.vProgressHorizontalAndNumberView);
            progressHorizontalAndNumberView6.setBgColor("#87d8d8d8");
        } else if (AppHelpers.resourceEquals(R.string.constellation_tag_pingwen, "ConstellationBaseApplica…esources.getString(resId)", ys_tag)) {
            holder.getTextView(R.id.vTvTag).setBackgroundResource(R.drawable.shape_tag_chart);
            ProgressHorizontalAndNumberView progressHorizontalAndNumberView7 = (ProgressHorizontalAndNumberView) holder.findChildView(R.id.vProgressHorizontalAndNumberView);
            progressHorizontalAndNumberView7.setFinishColor("#F6D684");
            ProgressHorizontalAndNumberView progressHorizontalAndNumberView8 = (ProgressHorizontalAndNumberView) holder.findChildView(R.id.vProgressHorizontalAndNumberView);
            progressHorizontalAndNumberView8.setBgColor("#87d8d8d8");
        }
        List<String> planet_icon = bean.getPlanet_icon();
        // Fewer than two icon keys hides both images. With more than two, only the first two are
        // shown.
        if (planet_icon.size() >= 2) {
            ((ImageView) holder.findChildView(R.id.vIvPlanetOne)).setImageResource(ConstellationUtil.getPlanetIconRes(planet_icon.get(0)));
            ((ImageView) holder.findChildView(R.id.vIvPlanetTwo)).setImageResource(ConstellationUtil.getPlanetIconRes(planet_icon.get(1)));
            ImageView imageView = (ImageView) holder.findChildView(R.id.vIvPlanetOne);
            imageView.setVisibility(View.VISIBLE);
            ImageView imageView2 = (ImageView) holder.findChildView(R.id.vIvPlanetTwo);
            imageView2.setVisibility(View.VISIBLE);
        } else {
            ImageView imageView3 = (ImageView) holder.findChildView(R.id.vIvPlanetOne);
            imageView3.setVisibility(View.GONE);
            ImageView imageView4 = (ImageView) holder.findChildView(R.id.vIvPlanetTwo);
            imageView4.setVisibility(View.GONE);
        }
        // Chooses the caption. When no days remain, the shorter format gets elapsed and total, for
        // example total 7 gives "7" and "7". Otherwise the longer format also gets the remaining
        // days, for example total 10 and surplus 3 give 7, 10 and 3. A null activity leaves the
        // caption null.
        if (bean.getYs_surplus_day() == 0) {
            // A zero or negative total with no days remaining would give a meaningless ratio
            // above. In that case the caption shows 1 of 1 and the bar is set to 100, overriding
            // the value set earlier.
            if (bean.getYs_total_day() <= 0) {
                TextView textView = (TextView) holder.findChildView(R.id.vTvProgress);
                Activity activity = this.activity;
                textView.setText(activity == null ? null : activity.getString(R.string.constellation_format_fortune_day_no, "1", "1"));
                ((ProgressHorizontalAndNumberView) holder.findChildView(R.id.vProgressHorizontalAndNumberView)).setProgress(100, true);
                return;
            }
            TextView textView2 = (TextView) holder.findChildView(R.id.vTvProgress);
            Activity activity2 = this.activity;
            textView2.setText(activity2 == null ? null : activity2.getString(R.string.constellation_format_fortune_day_no, String.valueOf(bean.getYs_total_day() - bean.getYs_surplus_day()), String.valueOf(bean.getYs_total_day())));
        } else {
            TextView textView3 = (TextView) holder.findChildView(R.id.vTvProgress);
            Activity activity3 = this.activity;
            textView3.setText(activity3 == null ? null : activity3.getString(R.string.constellation_format_fortune_day, String.valueOf(bean.getYs_total_day() - bean.getYs_surplus_day()), String.valueOf(bean.getYs_total_day()), String.valueOf(bean.getYs_surplus_day())));
        }
    }
}
