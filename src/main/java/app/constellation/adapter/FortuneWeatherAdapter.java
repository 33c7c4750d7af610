/*
 * Binds each FortuneWeather entry to one row of the constellation_adapter_fortune_lucky_other
 * layout. It uses the same steps as FortuneHouseAdapter: cast and null check, then text fields,
 * two planet icons, a day counter, tag-based colours, a percentage bar and a user-count line. Each
 * view is written only when the holder returns it, and day-count text comes from the inherited
 * activity field.
 */
package app.constellation.adapter;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivirel.liba_arouter_service.bean.FortuneWeather;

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
public final class FortuneWeatherAdapter extends RainAdapter {

    public FortuneWeatherAdapter(Activity activity, List<FortuneWeather> list, int i) {
        super(activity, list);
    }

    @Override
    public int getItemLayout(int position) {
        // A single layout serves every position.
        return R.layout.constellation_adapter_fortune_lucky_other;
    }

    @Override
    public void convert(RainViewHolder holder, Object o, int position) {
        // Items must be FortuneWeather, or the cast throws. A null item returns before any view is
        // touched, so the row keeps its earlier content.
        FortuneWeather item = (FortuneWeather) o;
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

        // The icons are updated only when the list has two or more names, and entries past index 1
        // are ignored. A shorter list leaves both icon views untouched.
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

        // The remaining-days count picks the format. Example: total 7 and surplus 0 give elapsed
        // 7, so the two-argument format gets 7 and 7. Total 7 and surplus 3 give elapsed 4, and
        // the three-argument format gets 4, 7 and 3.
        if (item.getYs_surplus_day()==0){
            TextView tagView = holder.getTextView(R.id.vTvProgress);
            if (tagView!=null){
                // A null activity sets the label text to null.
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
        // The first of the three tag resources that equals the tag text chooses the tag drawable
        // and the bar finish colour. All three branches set the same bar background. An unmatched
        // tag changes none of these.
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
            // Percentage of elapsed days, truncated toward zero: total 7 and surplus 3 give 4 /
            // 7.0 * 100 = 57.14, which is shown as 57. The double cast on the divisor is what
            // keeps the fractional result before truncation.
            horizontalAndNumberView3.setProgress((int) ((item.getYs_total_day()-item.getYs_surplus_day()) / (double) item.getYs_total_day() * 100),true);
        }

        TextView likeTextView = holder.getTextView(R.id.vTvLikeCount);
        if (likeTextView!=null){
            // The count shown is computed from ys_rate by ConstellationUtil.computeUserCountValue
            // and formatted using the application instance, not the activity.
            AppHelpers.setFormattedText(ConstellationApp.getInstance(),
                    R.string.constellation_format_ys_user_count,
                    new Object[]{ConstellationUtil.computeUserCountValue(item.getYs_rate())},
                    "ConstellationBaseApplica…getString(stringID, args)",
                    likeTextView);
        }
    }
}
