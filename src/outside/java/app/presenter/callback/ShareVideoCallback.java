/*
 * Handles the result of a permission request made before sharing a video. It holds everything the
 * video task needs: a presenter, a bitmap, record data, music and share text, all set once in the
 * constructor. On denial it toasts each denied permission through the application context. On
 * grant it reports progress through the presenter's view, picks one score from the record's
 * fortune or weather data, and inflates four overlay layouts with the presenter's activity. It
 * fills those overlays from the record, then hands them to GenerateVideoTask on the thread pool,
 * together with the stored bitmap, music, share text and record.
 */
package app.presenter.callback;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivirel.liba_arouter_service.bean.FortuneBean;
import com.brivirel.liba_arouter_service.bean.FortuneSimple;
import com.brivirel.liba_arouter_service.bean.FriendWeatherDetailBean;
import com.brivirel.liba_arouter_service.bean.RecordData;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import kotlin.text.StringsKt__IndentKt;

import omg.xingzuo.liba_base.widget.ProgressHorizontalAndNumberView;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.MusicDataX;
import omg.xingzuo.liba_core.mvp.presenter.NiceFriendWeatherPresenter;

import common.lib.permission.PermissionCallback;
import app.presenter.view.NiceFriendView;
import app.ui.base.BaseView;
import app.constellation2.ConstellationApp;
import app.constellation.ConstellationUtil;
import app.support2.AppHelpers;
import app.constellation.util.AppInfoKt;
import app.constellation.util.DateUtils;
import app.constellation.util.ThreadPoolManager;

/**
 * @description 处理分享到视频前权限申请结果
 */
public final class ShareVideoCallback implements PermissionCallback {
    /**
     * Supplies the view for the progress toast and poster state, and the activity that inflates
     * the layouts and formats the day strings. It is also handed on to the video task.
     */
    public final NiceFriendWeatherPresenter presenter;
    /**
     * Not read here; passed unchanged to the video task together with the overlays.
     */
    public final Bitmap bitmap;
    /**
     * Source of the name, birthday, gender and the fortune and weather beans used by the overlays,
     * and handed to the video task as well.
     */
    public final RecordData data;
    /**
     * Like the bitmap, the music and the share text are only forwarded to the video task.
     */
    public final MusicDataX music;
    public final String shareText;

    /**
     * Stores the references without checks, so a null data only fails later, when onGranted calls
     * data.getFortuneBean().
     */
    public ShareVideoCallback(NiceFriendWeatherPresenter presenter, Bitmap bitmap, RecordData data, MusicDataX music, String shareText) {
        this.presenter = presenter;
        this.bitmap = bitmap;
        this.data = data;
        this.music = music;
        this.shareText = shareText;
    }

    /**
     * Shows one short toast per denied permission: the permission name followed by the denial
     * text. A null or empty array shows nothing.
     */
    @Override
    public void onDenied(String[] permissions) {
        if (permissions == null) return;

        for (int index = 0; index < permissions.length; ++index) {
            String permission = permissions[index];
            // The denial text is read again on each pass through the loop, always from the
            // application's resources.
            String resId = ConstellationApp.getInstance().getResources().getString(R.string.constellation_denied_permission);
            // String concatenation never gives null, and a null entry becomes the text "null", so
            // the message is non-empty whenever either part has text.
            CharSequence obj = permission + resId;
            if (obj != null && obj.length() != 0) {
                // The application instance serves as the context, so the toast does not depend on
                // the presenter's activity.
                Toast.makeText(ConstellationApp.getInstance(), obj, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds four overlay views from data and score and fills them in, then queues them for video
     * generation with the bitmap, music and share text. The toast and poster state go out first,
     * so the user sees progress before the layouts are inflated.
     */
    @Override
    public void onGranted() {
        // Copies the fields into locals; the rest of the method reads only these.
        NiceFriendWeatherPresenter presenter = this.presenter;
        Bitmap bitmap = this.bitmap;
        RecordData data = this.data;
        MusicDataX music = this.music;
        String shareText = this.shareText;

        // The view is cast to NiceFriendView and used through BaseView for the toast. A null view
        // skips the toast and the poster-state call, but the overlays are still built and the task
        // is still queued.
        BaseView view = (NiceFriendView) presenter.view;
        if (view != null) {
            view.showToast("正在生成视频中...");
        }
        // The same field is read again for showPosterState, and the arguments 0 and true are
        // passed as given.
        NiceFriendView view2 = (NiceFriendView) presenter.view;
        if (view2 != null) {
            view2.showPosterState(0, true);
        }

        // The fortune score wins; the weather score is the fallback
        int score;
        FortuneBean bean = data.getFortuneBean();
        FortuneSimple simple;
        // The simple bean is fetched inside the test, so it is read only once. For example, a
        // fortune bean whose simple part is null, together with a weather score of 60, gives 60.
        if (bean != null && (simple = bean.getSimple()) != null) {
            score = simple.getScore();
        } else {
            FriendWeatherDetailBean bean2 = data.getWeatherBean();
            if (bean2 != null) {
                score = bean2.getScore();
            } else {
                // With neither a fortune bean nor a weather bean, score 0 falls into the lowest
                // tier of both ladders below.
                score = 0;
            }
        }
        // With a null parent, the layout_* attributes on each layout's root view are not applied.
        View markOneView = LayoutInflater.from(presenter.activity).inflate(R.layout.constellation_layout_video_mark_one, (ViewGroup) null);
        View markTwoView = LayoutInflater.from(presenter.activity).inflate(R.layout.constellation_layout_video_mark_two, (ViewGroup) null);
        View markThreeView = LayoutInflater.from(presenter.activity).inflate(R.layout.constellation_layout_video_mark_three, (ViewGroup) null);
        View markBottomView = LayoutInflater.from(presenter.activity).inflate(R.layout.constellation_layout_video_mark_bottom, (ViewGroup) null);
        // The blocks for marks one to three each check the inflated view and the looked-up child
        // for null, and skip that fill when either is missing.
        if (markOneView != null) {
            // Marks one and two both use the id vTvMark, each looked up inside its own inflated
            // view.
            TextView markTv = (TextView) markOneView.findViewById(R.id.vTvMark);
            if (markTv != null) {
                // Mark one shows the name's today-weather line directly followed by the score
                // line, e.g. score 72 passes "72".
                String todayWeather = ConstellationApp.getInstance().getString(R.string.constellation_format_today_weather, new Object[]{data.getName()});
                String scoreText = ConstellationApp.getInstance().getString(R.string.constellation_format_score, new Object[]{String.valueOf(score)});
                // The two strings are joined with no separator, so any space must come from the
                // format resources.
                markTv.setText(todayWeather + scoreText);
            }
        }
        if (markTwoView != null) {
            TextView markTv = (TextView) markTwoView.findViewById(R.id.vTvMark);
            if (markTv != null) {
                StringBuilder sb = new StringBuilder();
                Calendar calendar = Calendar.getInstance();
                Date time;
                String dateText;
                if (calendar != null && (time = calendar.getTime()) != null) {
                    // Today's date as year.month.day. An empty string is used if the calendar
                    // yields nothing.
                    dateText = AppHelpers.formatDate("yyyy.MM.dd", time, "sdf.format(d)");
                } else {
                    // The date and the weekday come from two separate Calendar.getInstance()
                    // calls.
                    dateText = "";
                }
                // Calendar field 7 is DAY_OF_WEEK (1 = Sunday … 7 = Saturday), so weekDayNames
                // must start with Sunday. The label uses the same cut-offs as the icon below:
                // score 75 → 局部多云, 41 → 大雨, 35 or less → 小雪.
                AppHelpers.setBuilderText(sb.append(dateText).append(' ').append(DateUtils.weekDayNames[Calendar.getInstance().get(7) - 1]).append(' '), score > 80 ? "晴朗" : score > 70 ? "局部多云" : score > 60 ? "阴天" : score > 50 ? "小雨" : score > 45 ? "雷阵雨" : score > 40 ? "大雨" : score > 35 ? "雾霾" : "小雪", markTv);
            }
        }
        // A second lookup on mark two fills its vTvMarkOne with the constellation name.
        if (markTwoView != null) {
            TextView markTvOne = (TextView) markTwoView.findViewById(R.id.vTvMarkOne);
            if (markTvOne != null) {
                // The birthday is turned into a constellation key, and the key into a name. The
                // name is then formatted into the constellation_format_constellation_zuo string
                // and set on the view.
                AppHelpers.setFormattedText(ConstellationApp.getInstance(), R.string.constellation_format_constellation_zuo, new Object[]{ConstellationUtil.getConstellationName(ConstellationUtil.getConstellationKey(data.getBirthday()))}, "ConstellationBaseApplica\u2026getString(stringID, args)", markTvOne);
            }
        }
        if (markThreeView != null) {
            // Examples on this ladder: 81 picks xz_weather_small_qing, 46 picks
            // xz_weather_small_leizhenyu, 36 picks xz_weather_small_wumai, and 35 or below picks
            // xz_weather_small_bingbao.
            ImageView markIv = (ImageView) markThreeView.findViewById(R.id.vIvMark);
            if (markIv != null) {
                // Same cut-offs as the label ladder above. Every test is strictly greater-than, so
                // a score of exactly 80 lands in the second tier.
                markIv.setImageResource(score > 80 ? R.drawable.xz_weather_small_qing : (score > 70 ? R.drawable.xz_weather_small_duoyun : (score > 60 ? R.drawable.xz_weather_small_yintian : (score > 50 ? R.drawable.xz_weather_small_xiaoyu : (score > 45 ? R.drawable.xz_weather_small_leizhenyu : (score > 40 ? R.drawable.xz_weather_small_dayu : (score > 35 ? R.drawable.xz_weather_small_wumai : R.drawable.xz_weather_small_bingbao)))))));
            }
        }
        // The bottom mark is filled last among the overlays, and only its tip text is set whatever
        // beans the record holds.
        if (markBottomView != null) {
            TextView shareTipView = (TextView) markBottomView.findViewById(R.id.vTvShareTip);
            if (shareTipView != null) {
                // The tip starts from the text the layout itself holds, and the app name is put in
                // through replaceAppName.
                shareTipView.setText(AppInfoKt.replaceAppName(shareTipView.getText().toString()));
            }
            // The fortune bean is read again here rather than reused from the score step, with the
            // same test on its simple part.
            FortuneBean fortune = data.getFortuneBean();
            FortuneSimple fortuneBean;
            TextView progressTv;
            String contentText;
            // Fortune content wins over weather content, matching the score choice. With neither,
            // the bottom mark keeps its layout defaults.
            if (fortune != null && (fortuneBean = fortune.getSimple()) != null) {
                // Lookups from here on are cast and used without null checks, so the bottom layout
                // must hold every id they name.
                TextView titleTv = (TextView) markBottomView.findViewById(R.id.vTvMainTitle);
                titleTv.setText(fortuneBean.getYs_title());
                TextView contentTv = (TextView) markBottomView.findViewById(R.id.vTvMainContent);
                // Gender is a boxed Integer, so it is null-checked before the comparisons with 1
                // and 0.
                Integer gender = data.getGender();
                contentText = fortuneBean.getYs_content();
                // Null or empty content becomes "". Gender 1 uses 他 and gender 0 uses 她, each for
                // both "TA" and "ta". A null or any other gender leaves the text as it came.
                if (contentText == null || contentText.length() == 0) {
                    contentText = "";
                } else if (gender != null && gender == 1) {
                    contentText = StringsKt__IndentKt.B(contentText, "TA", "他", false, 4);
                    contentText = StringsKt__IndentKt.B(contentText, "ta", "他", false, 4);
                } else if (gender != null && gender == 0) {
                    contentText = StringsKt__IndentKt.B(contentText, "TA", "她", false, 4);
                    contentText = StringsKt__IndentKt.B(contentText, "ta", "她", false, 4);
                }
                contentTv.setText(contentText);
                // Next come the affect text and the progress bar. The bar is filled to the elapsed
                // share of total days, truncated to an int: total 30 and surplus 12 give (30 - 12)
                // / 30 * 100 = 60.
                TextView affectTv = (TextView) markBottomView.findViewById(R.id.vTvMainAffect);
                affectTv.setText(fortuneBean.getPlanets());
                ((ProgressHorizontalAndNumberView) markBottomView.findViewById(R.id.vProgressHorizontalAndNumberViewMain)).setFinishColor("#FECF56");
                ((ProgressHorizontalAndNumberView) markBottomView.findViewById(R.id.vProgressHorizontalAndNumberViewMain)).setBgColor("#87D8D8D8");
                ((ProgressHorizontalAndNumberView) markBottomView.findViewById(R.id.vProgressHorizontalAndNumberViewMain)).setProgress((int) ((double) (fortuneBean.getYs_total_day() - fortuneBean.getYs_surplus_day()) / (double) fortuneBean.getYs_total_day() * 100.0D), true);
                // getPlanet_icon() is sized without a null check, so it must return a list. Its
                // items are cast to String for the icon lookup.
                List planetIconList = fortuneBean.getPlanet_icon();
                ImageView planetView;
                // Both planet icons are shown only when at least two names exist. With fewer, both
                // are hidden; a single icon is never shown.
                if (planetIconList.size() >= 2) {
                    ((ImageView) markBottomView.findViewById(R.id.vIvMainPlanetOne)).setImageResource(ConstellationUtil.getPlanetIconRes((String) planetIconList.get(0)));
                    ((ImageView) markBottomView.findViewById(R.id.vIvMainPlanetTwo)).setImageResource(ConstellationUtil.getPlanetIconRes((String) planetIconList.get(1)));
                    // The same ids are looked up again to set visibility after the images are set.
                    planetView = (ImageView) markBottomView.findViewById(R.id.vIvMainPlanetOne);
                    // 0 is View.VISIBLE and 8 is View.GONE.
                    planetView.setVisibility(0);
                    planetView = (ImageView) markBottomView.findViewById(R.id.vIvMainPlanetTwo);
                    planetView.setVisibility(0);
                } else {
                    planetView = (ImageView) markBottomView.findViewById(R.id.vIvMainPlanetOne);
                    planetView.setVisibility(8);
                    planetView = (ImageView) markBottomView.findViewById(R.id.vIvMainPlanetTwo);
                    planetView.setVisibility(8);
                }
                // There are three cases. Days remaining: elapsed, total and surplus, e.g. 18, 30,
                // 12. Zero remaining with a positive total: total/total, e.g. 30, 30. Otherwise: a
                // fixed 1/1 with a full bar. A null activity sets the text to null.
                if (fortuneBean.getYs_surplus_day() == 0) {
                    if (fortuneBean.getYs_total_day() > 0) {
                        TextView progressTv2 = (TextView) markBottomView.findViewById(R.id.vTvMainProgress);
                        Activity activity = presenter.activity;
                        // With surplus 0 the bar above was already filled to 100, because (total -
                        // 0) / total is 1.
                        progressTv2.setText(activity != null ? activity.getString(R.string.constellation_format_fortune_day_no, new Object[]{String.valueOf(fortuneBean.getYs_total_day() - fortuneBean.getYs_surplus_day()), String.valueOf(fortuneBean.getYs_total_day())}) : null);
                    } else {
                        TextView progressTv2 = (TextView) markBottomView.findViewById(R.id.vTvMainProgress);
                        Activity activity = presenter.activity;
                        // With total 0 and surplus 0, the division above gives NaN, which the int
                        // cast turns into 0, so the bar is set to 100 here.
                        progressTv2.setText(activity != null ? activity.getString(R.string.constellation_format_fortune_day_no, "1", "1") : null);
                        ((ProgressHorizontalAndNumberView) markBottomView.findViewById(R.id.vProgressHorizontalAndNumberViewMain)).setProgress(100, true);
                    }
                } else {
                    TextView progressTv2 = (TextView) markBottomView.findViewById(R.id.vTvMainProgress);
                    progressTv = progressTv2;
                    Activity activity = presenter.activity;
                    // constellation_format_fortune_day takes elapsed, total and surplus in that
                    // order, each as a string.
                    progressTv.setText(activity != null ? activity.getString(R.string.constellation_format_fortune_day, new Object[]{String.valueOf(fortuneBean.getYs_total_day() - fortuneBean.getYs_surplus_day()), String.valueOf(fortuneBean.getYs_total_day()), String.valueOf(fortuneBean.getYs_surplus_day())}) : null);
                }
            } else {
                // Weather fallback. It follows the same steps as the fortune branch, but the
                // content comes from getYs_desc. The day checks run in a different order with the
                // same outcomes.
                FriendWeatherDetailBean weatherBean = data.getWeatherBean();
                // The weather bean is only fetched once the fortune path has failed.
                if (weatherBean != null) {
                    TextView titleTv = (TextView) markBottomView.findViewById(R.id.vTvMainTitle);
                    titleTv.setText(weatherBean.getYs_title());
                    TextView contentTv = (TextView) markBottomView.findViewById(R.id.vTvMainContent);

                    // Gender handling is the same as in the fortune branch, here applied to the
                    // weather description.
                    Integer gender = data.getGender();
                    contentText = weatherBean.getYs_desc();
                    if (contentText == null || contentText.length() == 0) {
                        contentText = "";
                    } else if (gender != null && gender == 1) {
                        contentText = StringsKt__IndentKt.B(contentText, "TA", "他", false, 4);
                        contentText = StringsKt__IndentKt.B(contentText, "ta", "他", false, 4);
                    } else if (gender != null && gender == 0) {
                        contentText = StringsKt__IndentKt.B(contentText, "TA", "她", false, 4);
                        contentText = StringsKt__IndentKt.B(contentText, "ta", "她", false, 4);
                    }

                    contentTv.setText(contentText);
                    TextView affectTv = (TextView) markBottomView.findViewById(R.id.vTvMainAffect);
                    // Planets and the bar colours match the fortune branch, so both sources render
                    // the same way.
                    affectTv.setText(weatherBean.getPlanets());
                    ((ProgressHorizontalAndNumberView) markBottomView.findViewById(R.id.vProgressHorizontalAndNumberViewMain)).setFinishColor("#FECF56");
                    ((ProgressHorizontalAndNumberView) markBottomView.findViewById(R.id.vProgressHorizontalAndNumberViewMain)).setBgColor("#87D8D8D8");
                    ((ProgressHorizontalAndNumberView) markBottomView.findViewById(R.id.vProgressHorizontalAndNumberViewMain)).setProgress((int) ((double) (weatherBean.getYs_total_day() - weatherBean.getYs_surplus_day()) / (double) weatherBean.getYs_total_day() * 100.0D), true);
                    // Here the icon list is typed, so no cast is needed; the same size rule and
                    // non-null requirement apply.
                    List<String> iconList = weatherBean.getPlanet_icon();
                    ImageView imageView;
                    if (iconList.size() >= 2) {
                        ((ImageView) markBottomView.findViewById(R.id.vIvMainPlanetOne)).setImageResource(ConstellationUtil.getPlanetIconRes(iconList.get(0)));
                        ((ImageView) markBottomView.findViewById(R.id.vIvMainPlanetTwo)).setImageResource(ConstellationUtil.getPlanetIconRes(iconList.get(1)));
                        imageView = (ImageView) markBottomView.findViewById(R.id.vIvMainPlanetOne);
                        imageView.setVisibility(0);
                        imageView = (ImageView) markBottomView.findViewById(R.id.vIvMainPlanetTwo);
                        imageView.setVisibility(0);
                    } else {
                        imageView = (ImageView) markBottomView.findViewById(R.id.vIvMainPlanetOne);
                        imageView.setVisibility(8);
                        imageView = (ImageView) markBottomView.findViewById(R.id.vIvMainPlanetTwo);
                        imageView.setVisibility(8);
                    }
                    // Testing surplus first still gives the fortune branch's three cases: total 30
                    // with surplus 12 uses the three-value format.
                    if (weatherBean.getYs_surplus_day() != 0) {
                        progressTv = (TextView) markBottomView.findViewById(R.id.vTvMainProgress);
                        Activity activity = presenter.activity;

                        progressTv.setText(activity != null ? activity.getString(R.string.constellation_format_fortune_day,
                                new Object[]{String.valueOf(weatherBean.getYs_total_day() - weatherBean.getYs_surplus_day()),
                                        String.valueOf(weatherBean.getYs_total_day()), String.valueOf(weatherBean.getYs_surplus_day())}) : null);
                    } else if (weatherBean.getYs_total_day() > 0) {
                        progressTv = (TextView) markBottomView.findViewById(R.id.vTvMainProgress);
                        Activity activity = presenter.activity;

                        progressTv.setText(activity != null ? activity.getString(R.string.constellation_format_fortune_day_no,
                                new Object[]{String.valueOf(weatherBean.getYs_total_day() - weatherBean.getYs_surplus_day()),
                                        String.valueOf(weatherBean.getYs_total_day())}) : null);
                    } else {
                        // A zero or negative total with no days left ends up here and shows 1/1
                        // with a full bar.
                        progressTv = (TextView) markBottomView.findViewById(R.id.vTvMainProgress);
                        Activity activity = presenter.activity;

                        progressTv.setText(activity != null ? activity.getString(R.string.constellation_format_fortune_day_no, new Object[]{"1", "1"}) : null);
                        ((ProgressHorizontalAndNumberView) markBottomView.findViewById(R.id.vProgressHorizontalAndNumberViewMain)).setProgress(100, true);
                    }
                }
            }
        }
        // Queued last, so the task only receives views that are already filled in.
        ThreadPoolManager.getInstance().execute(3, new GenerateVideoTask(presenter, music, markOneView, markTwoView, markThreeView, markBottomView, bitmap, shareText, data));
    }
}
