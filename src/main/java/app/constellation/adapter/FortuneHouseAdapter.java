/*
 * Binds each FortuneHouseContent entry to one row of the constellation_adapter_fortune_lucky
 * layout. A row shows the title, body, tag, planets, two planet icons, a day counter, a progress
 * bar and a user-count line. convert casts the item, returns on null, and then fills each view
 * only when the holder finds it. The tag text chooses one of three colour styles, and the elapsed
 * share of the total days sets the bar. The activity field inherited from RainAdapter supplies the
 * day-count strings.
 */
package app.constellation.adapter;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivirel.liba_arouter_service.bean.FortuneHouseContent;

import java.util.List;

import app.constellation.ConstellationUtil;
import app.constellation2.ConstellationApp;
import app.support2.AppHelpers;
import omg.xingzuo.liba_base.widget.ProgressHorizontalAndNumberView;
import omg.xingzuo.liba_core.R;
import ui.recycler.adapter.RainAdapter;
import ui.recycler.adapter.RainViewHolder;

/**
 * 描述  今日运势
 */
public final class FortuneHouseAdapter extends RainAdapter {

    public FortuneHouseAdapter(Activity activity, List<FortuneHouseContent> list, int i) {
        super(activity, list);
    }

    @Override
    public int getItemLayout(int position) {
        // Every position uses this single layout, so the position argument is not consulted.
        return R.layout.constellation_adapter_fortune_lucky;
    }

    @Override
    public void convert(RainViewHolder holder, Object o, int position) {
        // The list must hold only FortuneHouseContent; any other type makes this cast throw
        // ClassCastException. A null item leaves every view in the row unchanged.
        FortuneHouseContent item = (FortuneHouseContent) o;
        if (item==null) return;

        TextView textView = holder.getTextView(R.id.vTvTitle);
        if (textView!=null){
            textView.setText(item.getYs_title());
        }

        TextView textView1 = holder.getTextView(R.id.vTvContent);
        if (textView1!=null){
            textView1.setText(item.getYs_content());
        }

        TextView textView2 = holder.getTextView(R.id.vTvTag);
        if (textView2!=null){
            textView2.setText(item.getYs_tag());
        }

        TextView focusTextView = holder.getTextView(R.id.vTvAffect);
        if (focusTextView!=null){
            focusTextView.setText(item.getPlanets());
        }

        // Both icons are set only when at least two icon names are present, and only the first two
        // are used. With fewer, both image views keep whatever image they already had.
        if (item.getPlanet_icon().size()>=2) {
            ImageView imageView1 = holder.getImageView(R.id.vIvPlanetOne);
            if (imageView1 != null) {
                imageView1.setImageResource(ConstellationUtil.getPlanetIconRes(item.getPlanet_icon().get(0)));
            }

            ImageView imageView2 = holder.getImageView(R.id.vIvPlanetTwo);
            if (imageView2 != null) {
                imageView2.setImageResource(ConstellationUtil.getPlanetIconRes(item.getPlanet_icon().get(1)));
            }
        }

        // Zero remaining days selects the two-argument format (elapsed, total); otherwise a
        // three-argument format also gets the days left. Example: total 30 and surplus 12 give
        // elapsed 30 - 12 = 18, so the arguments are 18, 30 and 12.
        if (item.getYs_surplus_day()==0){
            TextView tagView = holder.getTextView(R.id.vTvProgress);
            if (tagView!=null){
                // Without an activity the progress label is set to null rather than left as it
                // was.
                tagView.setText(activity==null?null:activity.getString(R.string.constellation_format_fortune_day_no,
                        String.valueOf(item.getYs_total_day()-item.getYs_surplus_day()), String.valueOf(item.getYs_total_day())));
            }
        }else {
            TextView tagView = holder.getTextView(R.id.vTvProgress);
            if (tagView!=null){
                tagView.setText(activity==null?null:activity.getString(R.string.constellation_format_fortune_day,
                        String.valueOf(item.getYs_total_day()-item.getYs_surplus_day()), String.valueOf(item.getYs_total_day()), String.valueOf(item.getYs_surplus_day())));
            }
        }

        String stringTag = item.getYs_tag();
        // The tag is compared with three string resources in order, and the first match wins. A
        // tag that matches none leaves the tag background and the bar colours as they were. Every
        // branch sets the same bar background and differs only in the tag drawable and the finish
        // colour.
        if (AppHelpers.resourceEquals(R.string.constellation_tag_lianghao,"ConstellationBaseApplica…esources.getString(resId)", stringTag)){
            textView = holder.getTextView(R.id.vTvTag);
            if (textView!=null){
                textView.setBackgroundResource(R.drawable.shape_tag_langhao);
            }
            ProgressHorizontalAndNumberView horizontalAndNumberView1 = (ProgressHorizontalAndNumberView) holder.findChildView(R.id.vProgressHorizontalAndNumberView);
            if (horizontalAndNumberView1!=null){
                horizontalAndNumberView1.setFinishColor("#50E3C2");
            }
            ProgressHorizontalAndNumberView horizontalAndNumberView2 = (ProgressHorizontalAndNumberView) holder.findChildView(R.id.vProgressHorizontalAndNumberView);
            if (horizontalAndNumberView2!=null){
                horizontalAndNumberView2.setBgColor("#87d8d8d8");
            }
        }else if (AppHelpers.resourceEquals(R.string.constellation_tag_tiaozhan,"ConstellationBaseApplica…esources.getString(resId)",stringTag)){
            textView = holder.getTextView(R.id.vTvTag);
            if (textView!=null){
                textView.setBackgroundResource(R.drawable.shape_tag_tianzhan);
            }
            ProgressHorizontalAndNumberView horizontalAndNumberView1 = (ProgressHorizontalAndNumberView) holder.findChildView(R.id.vProgressHorizontalAndNumberView);
            if (horizontalAndNumberView1!=null){
                horizontalAndNumberView1.setFinishColor("#FF9292");
            }
            ProgressHorizontalAndNumberView horizontalAndNumberView2 = (ProgressHorizontalAndNumberView) holder.findChildView(R.id.vProgressHorizontalAndNumberView);
            if (horizontalAndNumberView2!=null){
                horizontalAndNumberView2.setBgColor("#87d8d8d8");
            }
        }else if (AppHelpers.resourceEquals(R.string.constellation_tag_pingwen,"ConstellationBaseApplica…esources.getString(resId)",stringTag)){
            textView = holder.getTextView(R.id.vTvTag);
            if (textView!=null){
                textView.setBackgroundResource(R.drawable.shape_tag_chart);
            }
            ProgressHorizontalAndNumberView horizontalAndNumberView1 = (ProgressHorizontalAndNumberView) holder.findChildView(R.id.vProgressHorizontalAndNumberView);
            if (horizontalAndNumberView1!=null){
                horizontalAndNumberView1.setFinishColor("#F6D684");
            }
            ProgressHorizontalAndNumberView horizontalAndNumberView2 = (ProgressHorizontalAndNumberView) holder.findChildView(R.id.vProgressHorizontalAndNumberView);
            if (horizontalAndNumberView2!=null){
                horizontalAndNumberView2.setBgColor("#87d8d8d8");
            }
        }

        ProgressHorizontalAndNumberView horizontalAndNumberView3 = (ProgressHorizontalAndNumberView) holder.findChildView(R.id.vProgressHorizontalAndNumberView);
        if (horizontalAndNumberView3!=null){
            // The bar shows elapsed days over total days as a percentage, truncated by the int
            // cast: total 30 and surplus 12 give 18 / 30.0 * 100 = 60. Casting the total to double
            // keeps the division from being integer division, which would give 0 for any partial
            // period.
            horizontalAndNumberView3.setProgress((int) ((item.getYs_total_day()-item.getYs_surplus_day()) / (double) item.getYs_total_day() * 100),true);
        }

        TextView likeTextView = holder.getTextView(R.id.vTvLikeCount);
        if (likeTextView!=null){
            // The user count is derived from ys_rate by ConstellationUtil.computeUserCountValue
            // and formatted through the application instance. This line therefore does not depend
            // on the activity field being set.
            AppHelpers.setFormattedText(ConstellationApp.getInstance(),
                    R.string.constellation_format_ys_user_count,
                    new Object[]{ConstellationUtil.computeUserCountValue(item.getYs_rate())},
                    "ConstellationBaseApplica…getString(stringID, args)",
                    likeTextView);
        }
    }
}
