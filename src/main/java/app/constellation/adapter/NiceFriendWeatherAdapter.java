/*
 * Binds RecordData friend records to weather cards. Each row shows the name, the constellation
 * worked out from the birthday, a gender icon, the avatar and a relation tag styled by whether it
 * matches the first RecordTagId entry. The score, title, planet text, planet icons, weather icon
 * and background are filled first from the record's weather bean. They are then overwritten from
 * fortuneBean.simple when that exists, so the fortune data wins where both are present. Tapping
 * vTvInterpretation opens InterpretationChartActivity for the row's record through a listener that
 * reads activity from this adapter.
 */
package app.constellation.adapter;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivirel.liba_arouter_service.bean.FortuneBean;
import com.brivirel.liba_arouter_service.bean.FortuneSimple;
import com.brivirel.liba_arouter_service.bean.FriendWeatherDetailBean;
import com.brivirel.liba_arouter_service.bean.RecordData;

import java.util.ArrayList;
import java.util.List;

import app.constellation.ConstellationUtil;
import app.constellation2.ConstellationApp;
import app.support2.AppHelpers;
import media.image.ImageLoader;
import kotlin.text.StringsKt;
import omg.xingzuo.liba_core.R;
import ui.recycler.adapter.RainAdapter;
import ui.recycler.adapter.RainViewHolder;

public final class NiceFriendWeatherAdapter extends RainAdapter {
    public NiceFriendWeatherAdapter(Activity activity, List<? extends Object> mList) {
        super(activity, mList);
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(mList, "mList");
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.constellation_adapter_friend_weather_nice;
    }


    @Override
    public void convert(RainViewHolder holder, Object item, final int position) {
        RecordData info = (RecordData) item;
        // A null item returns early, leaving every row view as it was last bound.
        if (info == null) {
            return;
        }
        TextView vTvName = holder.getTextView(R.id.vTvName);
        if(null != vTvName){
            vTvName.setText(info.getName());
        }
        TextView vTvConstellation = holder.getTextView(R.id.vTvConstellation);
        if(null != vTvConstellation){

            // The constellation key comes from the birthday and is turned into its display name.
            // That name fills the single argument of the constellation_format_constellation_zuo
            // string.
            String key = ConstellationUtil.getConstellationKey(info.getBirthday());
            String constellation = ConstellationUtil.getConstellationName(key);

            int stringID = R.string.constellation_format_constellation_zuo;
            AppHelpers.setFormattedText(ConstellationApp.getInstance(), stringID, new Object[]{constellation}, "ConstellationBaseApplica\u2026getString(stringID, args)", vTvConstellation);
        }
        // Gender 1 takes the man icon, and every other value, including 0, takes the woman icon.
        // The start drawable is replaced on each bind, so a recycled row doesn't keep the other
        // icon.
        if(info.getGender()==1){

            TextView vTvConstellation2 = holder.getTextView(R.id.vTvConstellation);
            if(null != vTvConstellation2){
                vTvConstellation2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.xz_icon_man,0,0,0);
            }
        }else{

            TextView vTvConstellation3 = holder.getTextView(R.id.vTvConstellation);
            if(null != vTvConstellation3){
                vTvConstellation3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.xz_icon_woman,0,0,0);
            }
        }
        // The avatar goes into vIvIcon, with xz_default_data_icon passed as the default.
        ImageLoader.Holder.INSTANCE.loadAvatar(this.activity, info.getAvatar(), holder.getImageView(R.id.vIvIcon), R.drawable.xz_default_data_icon);

        TextView vIdTag = holder.getTextView(R.id.vIdTag);
        if(null != vIdTag){
            vIdTag.setText(ConstellationUtil.getRelationName(info.getTag()));
        }

        // A tag equal to the first RecordTagId string gets shape_tag_self and
        // constellation_color_ff6183. Any other tag, null included, gets shape_tag_other and
        // constellation_color_999999. areEqual compares a null tag without throwing.
        int color=0;
        try {
            String name = info.getTag();
            int resId =  R.array.RecordTagId;
            String[] stringArray = ConstellationApp.getInstance().getResources().getStringArray( resId);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(stringArray, "ConstellationBaseApplica\u2026ces.getStringArray(resId)");
            if (kotlin.jvm.internal.Intrinsics.areEqual(name,stringArray[0])) {
                TextView vIdTag2 = holder.getTextView(R.id.vIdTag);
                if(null != vIdTag2){
                    vIdTag2.setBackgroundResource( R.drawable.shape_tag_self);
                }
                TextView vIdTag4 = holder.getTextView(R.id.vIdTag);
                if(null != vIdTag4){
                    // Below API 23 only Resources.getColor(int) exists. From 23 the theme-aware
                    // overload is used with the application's theme.
                    if (Build.VERSION.SDK_INT < 23) {
                        color = ConstellationApp.getInstance().getResources().getColor( R.color.constellation_color_ff6183);
                    } else {
                        Application companion = ConstellationApp.getInstance();
                        color = companion.getResources().getColor( R.color.constellation_color_ff6183,ConstellationApp.getInstance().getTheme());
                    }
                    vIdTag4.setTextColor(color);
                }
            } else {
                TextView vIdTag3 = holder.getTextView(R.id.vIdTag);
                if(null != vIdTag3){
                    vIdTag3.setBackgroundResource( R.drawable.shape_tag_other);
                }
                TextView vIdTag5 = holder.getTextView(R.id.vIdTag);
                if(null != vIdTag5){
                    int colorID = R.color.constellation_color_999999;

                    if (Build.VERSION.SDK_INT < 23) {
                        color = ConstellationApp.getInstance().getResources().getColor(colorID);
                    } else {
                        Application companion2 = ConstellationApp.getInstance();
                        color = companion2.getResources().getColor(colorID,ConstellationApp.getInstance().getTheme());
                    }
                    vIdTag5.setTextColor(color);
                }
            }
        } catch (Exception e) {
            // A failure here, such as an empty RecordTagId array making stringArray[0] throw, is
            // only printed. The tag then keeps the background and colour from its previous
            // binding.
            e.printStackTrace();
        }

        FriendWeatherDetailBean weatherBean = info.getWeatherBean();
        // The weather section runs only when the record has a weather bean. Otherwise the else
        // branch blanks the card.
        if(weatherBean!=null){

            TextView vTvScore = holder.getTextView(R.id.vTvScore);
            if(null != vTvScore){
                // The score is shown as its decimal text, so 72 shows as "72".
                vTvScore.setText(String.valueOf(weatherBean.getScore()) );
            }



            // The planets text is split on the fullwidth comma with ignoreCase false and limit 0,
            // which means no limit on parts. Text "A，B" gives [A, B], and only A reaches the card.
            // Null or empty text leaves the list empty and vTvContent unchanged.
            String planetsText = weatherBean.getPlanets();
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull("\uff0c", "jointFormat");
            List<String> planets = new ArrayList<>();
            try {
                if (planetsText != null && planetsText.length() != 0) {
                    planets.addAll(StringsKt.split(planetsText, new String[]{"\uff0c"}, false, 0));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(!planets.isEmpty()){

                TextView vTvContent = holder.getTextView(R.id.vTvContent);
                if(null != vTvContent){
                    int stringID2 = R.string.constellation_format_weather_important;
                    // The text is read and split again here instead of reusing planets. get(0)
                    // relies on this second split giving at least one part, which a non-empty
                    // string always does.
                    String planetsText2 = weatherBean.getPlanets();
                    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull("\uff0c", "jointFormat");
                    List<String> list2 = new ArrayList<>();
                    try {
                        if (planetsText2 != null && planetsText2.length() != 0) {
                            list2.addAll(StringsKt.split(planetsText2, new String[]{"\uff0c"}, false, 0));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Only the first planet fills constellation_format_weather_important.
                    AppHelpers.setFormattedText(ConstellationApp.getInstance(), stringID2, new Object[]{list2.get(0)}, "ConstellationBaseApplica\u2026getString(stringID, args)", vTvContent);
                }
            }


            TextView vTvTitle = holder.getTextView(R.id.vTvTitle);
            if(null != vTvTitle){
                vTvTitle.setText(weatherBean.getYs_title());
            }


            // Both planet icons are set only when the bean lists at least two. With fewer, both
            // images stay as they were.
            if(weatherBean.getPlanet_icon().size()>=2){

                ImageView vIvPlanetOne = holder.getImageView(R.id.vIvPlanetOne);
                if(null != vIvPlanetOne){
                    vIvPlanetOne.setImageResource(ConstellationUtil.getPlanetIconRes(weatherBean.getPlanet_icon().get(0)));
                }
                ImageView vIvPlanetTwo = holder.getImageView(R.id.vIvPlanetTwo);
                if(null != vIvPlanetTwo){
                    vIvPlanetTwo.setImageResource(ConstellationUtil.getPlanetIconRes(weatherBean.getPlanet_icon().get(1)));
                }
            }


            ImageView vIvWeather = holder.getImageView(R.id.vIvWeather);
            if(null != vIvWeather){
                int score = weatherBean.getScore();
                // Score bands are checked from the top: above 80 qing, 71–80 duoyun, 61–70
                // yintian, 51–60 xiaoyu, 46–50 leizhenyu, 41–45 dayu, 36–40 wumai, 35 or less
                // bingbao. A score of 72 fails > 80 and passes > 70, so it gets
                // xz_weather_small_duoyun. Exactly 45 fails > 45 and falls to dayu.
                int weatherIcon = score > 80 ? R.drawable.xz_weather_small_qing : (score > 70 ? R.drawable.xz_weather_small_duoyun : (score > 60 ? R.drawable.xz_weather_small_yintian : (score > 50 ? R.drawable.xz_weather_small_xiaoyu : (score > 45 ? R.drawable.xz_weather_small_leizhenyu : (score > 40 ? R.drawable.xz_weather_small_dayu : (score > 35 ? R.drawable.xz_weather_small_wumai : R.drawable.xz_weather_small_bingbao))))));
                vIvWeather.setImageResource(weatherIcon);
            }

            ImageView vIvBg = holder.getImageView(R.id.vIvBg);
            if(vIvBg!=null){
                int score = weatherBean.getScore();
                // The background uses the same bands with the xz_main_card drawables, so the icon
                // and background agree for any one score.
                int weatherBg = score > 80 ? R.drawable.xz_main_card_qingtian : (score > 70 ? R.drawable.xz_main_card_duoyun : (score > 60 ? R.drawable.xz_main_card_yintian : (score > 50 ? R.drawable.xz_main_card_xiaoyu : (score > 45 ? R.drawable.xz_main_card_leizhenyu : (score > 40 ? R.drawable.xz_main_card_dayu : (score > 35 ? R.drawable.xz_main_card_wumai : R.drawable.xz_main_card_bingbao))))));
                vIvBg.setImageResource(weatherBg);
            }

        } else {
            // Without weather data a recycled row shows no score, text or pictures of the friend
            // it showed before.
            holder.getTextView(R.id.vTvScore).setText("0");
            holder.getTextView(R.id.vTvTitle).setText("");
            holder.getTextView(R.id.vTvContent).setText("");
            holder.getImageView(R.id.vIvPlanetOne).setImageDrawable(null);
            holder.getImageView(R.id.vIvPlanetTwo).setImageDrawable(null);
            holder.getImageView(R.id.vIvWeather).setImageDrawable(null);
            holder.getImageView(R.id.vIvBg).setImageDrawable(null);
        }



        // vIvMore is made visible on every bind.
        ImageView vIvMore = holder.getImageView(R.id.vIvMore);
        if(null != vIvMore){
            vIvMore.setVisibility(View.VISIBLE);
        }
        FortuneBean fortuneBean = info.getFortuneBean();
        // The fortune section runs after the weather section. When simple exists, its score, title
        // and icons replace the weather values. If it has no planets text, vTvContent keeps what
        // the weather section set.
        if(fortuneBean!=null){
            FortuneSimple simple = fortuneBean.getSimple();
            if(simple!=null){

                TextView vTvScore2 = holder.getTextView(R.id.vTvScore);
                if(null != vTvScore2){
                    vTvScore2.setText(String.valueOf(simple.getScore()) );
                }

                String planetsText = simple.getPlanets();
                kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull("\uff0c", "jointFormat");
                List<String> planets = new ArrayList<>();
                try {
                    if (planetsText != null && planetsText.length() != 0) {
                        planets.addAll(StringsKt.split(planetsText, new String[]{"\uff0c"}, false, 0));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(!planets.isEmpty()){

                    TextView vTvContent2 = holder.getTextView(R.id.vTvContent);
                    if(null != vTvContent2){
                        int stringID2 = R.string.constellation_format_weather_important;
                        // The same second split as in the weather section, with the same reliance
                        // on a non-empty text for get(0).
                        String planetsText2 = simple.getPlanets();
                        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull("\uff0c", "jointFormat");
                        List<String> list2 = new ArrayList<>();
                        try {
                            if (planetsText2 != null && planetsText2.length() != 0) {
                                list2.addAll(StringsKt.split(planetsText2, new String[]{"\uff0c"}, false, 0));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        AppHelpers.setFormattedText(ConstellationApp.getInstance(), stringID2, new Object[]{list2.get(0)}, "ConstellationBaseApplica\u2026getString(stringID, args)", vTvContent2);
                    }
                }


                TextView vTvTitle2 = holder.getTextView(R.id.vTvTitle);
                if(null != vTvTitle2){
                    vTvTitle2.setText(simple.getYs_title());
                }


                // Planet icons follow the same rule as above and change only when simple lists at
                // least two.
                if(simple.getPlanet_icon().size()>=2){

                    ImageView vIvPlanetOne2 = holder.getImageView(R.id.vIvPlanetOne);
                    if(null != vIvPlanetOne2){
                        vIvPlanetOne2.setImageResource(ConstellationUtil.getPlanetIconRes(simple.getPlanet_icon().get(0)));
                    }
                    ImageView vIvPlanetTwo2 = holder.getImageView(R.id.vIvPlanetTwo);
                    if(null != vIvPlanetTwo2){
                        vIvPlanetTwo2.setImageResource(ConstellationUtil.getPlanetIconRes(simple.getPlanet_icon().get(1)));
                    }
                }


                ImageView vIvWeather2 = holder.getImageView(R.id.vIvWeather);
                if(null != vIvWeather2){
                    // Same score bands as the weather section, so a score of 36 gives wumai here
                    // too.
                    int score = simple.getScore();
                    int weatherIcon = score > 80 ? R.drawable.xz_weather_small_qing : (score > 70 ? R.drawable.xz_weather_small_duoyun : (score > 60 ? R.drawable.xz_weather_small_yintian : (score > 50 ? R.drawable.xz_weather_small_xiaoyu : (score > 45 ? R.drawable.xz_weather_small_leizhenyu : (score > 40 ? R.drawable.xz_weather_small_dayu : (score > 35 ? R.drawable.xz_weather_small_wumai : R.drawable.xz_weather_small_bingbao))))));
                    vIvWeather2.setImageResource(weatherIcon);
                }

                ImageView vIvBg2 = holder.getImageView(R.id.vIvBg);
                if(vIvBg2!=null){
                    int score = simple.getScore();
                    int weatherBg = score > 80 ? R.drawable.xz_main_card_qingtian : (score > 70 ? R.drawable.xz_main_card_duoyun : (score > 60 ? R.drawable.xz_main_card_yintian : (score > 50 ? R.drawable.xz_main_card_xiaoyu : (score > 45 ? R.drawable.xz_main_card_leizhenyu : (score > 40 ? R.drawable.xz_main_card_dayu : (score > 35 ? R.drawable.xz_main_card_wumai : R.drawable.xz_main_card_bingbao))))));
                    vIvBg2.setImageResource(weatherBg);
                }

            }
        }


        TextView vTvInterpretation = holder.getTextView(R.id.vTvInterpretation);
        if(null != vTvInterpretation){
            // A new listener is built on each bind because it holds this row's record. A listener
            // kept from an earlier bind would open the chart of whatever record the recycled row
            // showed before.
            vTvInterpretation.setOnClickListener(new InterpretationClickListener(this, holder, info));
        }
    }


}
