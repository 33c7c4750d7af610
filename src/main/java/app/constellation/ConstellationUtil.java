/*
 * Static helpers for the constellation screens. They turn cached preference data into shared
 * static state, map sign, planet, element and relation keys to display text, color strings and
 * drawable ids, and open the system notification settings. loadProjectData parses the cached
 * project JSON and fills the static projectBean, the H5 base URL and the three daily fortune
 * values, and it redraws those values once per calendar day. computeUserCountValue reads the
 * projectBean that loadProjectData fills, so it returns its placeholder text until a load has
 * succeeded. The lookup methods are switch tables that fall back to an empty string, a fixed color
 * string or 0 for unknown or null keys.
 */
package app.constellation;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.talvavan.pay.http.GsonUtils;
import com.velviria.talvavan.login.http.TalvavanUserInFo;
import com.brivirel.liba_arouter_service.bean.RecordData;

import org.jetbrains.annotations.NotNull;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.MineProjectBean;
import omg.xingzuo.liba_core.bean.MineRandomDayProjectBean;
import omg.xingzuo.liba_core.bean.ProjectBean;
import omg.xingzuo.liba_core.bean.ProjectData;
import omg.xingzuo.liba_core.bean.ProjectObjValue;

import app.constellation.util.DialogFactory;
import app.constellation.util.AppInfoKt;
import app.constellation2.ApiConfig;
import app.constellation2.ConstellationApp;
import app.login.LoginMsgHandler;
import app.util2.CommonUtils;

/**
 * 星座模块的工具类
 */
public final class ConstellationUtil {


    /**
     * 项目数据
     */
    public static MineProjectBean projectBean;

    // 平静
    public static ProjectObjValue stableValue;
    // 开心
    public static ProjectObjValue goodValue;
    // 挑战
    public static ProjectObjValue challengeValue;


    /**
     * 获取朋友天气背景图
     *
     * @param mRecordData 好友档案数据
     * @return 背景图
     */
    public static String getFriendWeatherBg(@NotNull final RecordData mRecordData) {
        // The result is chosen in three steps: first a cached path stored per user and per friend
        // in preferences, then the record's own weather_bg, then the literal "default_cover".
        String friendId = mRecordData.getId();
        LoginMsgHandler loginManager = LoginMsgHandler.getMsgHandler();
        String weatherBg = "";
        // With no login handler or no logged-in user, the cache lookup is skipped and the record
        // fields decide the result.
        if (loginManager != null) {
            TalvavanUserInFo userInfo = loginManager.userInfo;
            if (userInfo != null) {
                // The preference key joins the fixed prefix, the current user id and the friend id
                // with no separator, so each user keeps a separate value for each friend.
                Object cachedWeatherBg = CommonUtils.getUpdatePref(
                        ConstellationApp.getInstance(),
                        new StringBuilder().append("friend_weather_bg_path")
                                .append(userInfo.getUserId().toString())
                                .append(friendId)
                                .toString(), "");
                // The preference helper returns Object, so any value that is not a String is
                // ignored and weatherBg stays empty.
                if (cachedWeatherBg instanceof String) {
                    weatherBg = (String) cachedWeatherBg;
                }
            }
        }
        // An empty cached string counts as no cache, so the record's weather_bg is tried next, and
        // an empty weather_bg falls back to the default cover name.
        if (weatherBg.isEmpty()) {
            if (mRecordData.getWeather_bg().isEmpty()) {
                weatherBg = "default_cover";
            } else {
                weatherBg = mRecordData.getWeather_bg();
            }
        }
        return weatherBg;
    }

    /**
     * 计算展示的用户人数
     */
    public static String computeUserCountValue(double fakeRadio) {
        // Returns the placeholder text "好多" whenever the user-count entries are absent, the value
        // is empty or malformed, or a part fails to parse.
        if (ConstellationUtil.projectBean != null) {
            if (ConstellationUtil.projectBean.getUser_count_list() != null) {
                // Only the first pick_ys_number_base entry collected by loadProjectData is used,
                // and any later entries are ignored.
                ProjectData data = ConstellationUtil.projectBean.getUser_count_list().get(0);
                if (data != null) {
                    String userNumberValue = data.getValue();
                    if (userNumberValue == null || userNumberValue.isEmpty()) {
                        return "好多";
                    }
                    List<String> splitList = new ArrayList<>();
                    try {
                        // The value is read as two numbers joined by '-', a factor and an offset.
                        // Limit -1 keeps trailing empty parts, so "100-" yields ["100", ""] and
                        // then fails to parse further down.
                        String[] spaceSplits = userNumberValue.split("-", -1);
                        splitList.addAll(Arrays.asList(spaceSplits));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Only the first two parts are read. A value with no '-' has a single part and
                    // falls through to the placeholder.
                    if (splitList.size() > 1) {
                        try {
                            // Count = factor * fakeRadio + offset, and the int cast truncates
                            // toward zero. Example: value "1.5-1000" with fakeRadio 200 gives
                            // 1.5*200 + 1000 = 1300, returned as "1300". Results above
                            // Integer.MAX_VALUE clamp to it under Java's double-to-int narrowing.
                            int newUserCount = (int) (Double.parseDouble(splitList.get(0)) * fakeRadio + Double.parseDouble(splitList.get(1)));
                            return newUserCount + "";
                        } catch (Exception e) {
                            // A part that is not a number, such as the empty string left by a
                            // trailing '-', ends up here and yields the placeholder.
                            e.printStackTrace();
                            return "好多";
                        }
                    }
                }
            }
        }
        return "好多";
    }


    /**
     * 判断通知权限
     *
     * @param context 上下文
     */
    public static boolean isNotificationEnabled(@NotNull final Context context) {
        // Delegates to NotificationManagerCompat. Any exception thrown there is logged and
        // reported as disabled, so a failed check leads showNotificationSettingsDialog to prompt
        // the user.
        try {
            return androidx.core.app.NotificationManagerCompat.from(context).areNotificationsEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 解析缓存的项目数据
     */
    public static void loadProjectData() {
        //读取缓存的项目数据
        Object cachedProjectData = CommonUtils.getUpdatePref(ConstellationApp.getInstance(), "project_data", "");
        // A non-String preference value is treated the same as an empty cache.
        String cachePushData = cachedProjectData instanceof String ? (String) cachedProjectData : "";
        // With no cached project JSON, JSON that parses to null, or JSON without data, the method
        // returns before touching any static field. The previous projectBean, H5 URL and fortune
        // values then stay as they were.
        if (cachePushData.isEmpty()) return;

        // 解析
        ProjectBean projectBean = GsonUtils.fromJson(cachePushData, ProjectBean.class);
        if (projectBean == null) return;
        if (projectBean.getData() == null) return;
        // A fresh MineProjectBean replaces the static one on each successful load, so lists from
        // an earlier load are discarded, not appended to.
        MineProjectBean mineProjectBean = new MineProjectBean();
        ConstellationUtil.projectBean = mineProjectBean;

        // 遍历
        for (int i = 0; i < projectBean.getData().size(); i++) {
            ProjectData data = projectBean.getData().get(i);
            String pushType = data.getType();
            switch (pushType) {
                case "pick_ys_number_base":
                    // The list is created lazily, so a load with no entries of this type leaves
                    // getUser_count_list null, and computeUserCountValue checks for that.
                    if (mineProjectBean.getUser_count_list() == null) {
                        mineProjectBean.setUser_count_list(new ArrayList<ProjectData>());
                    }
                    if (mineProjectBean.getUser_count_list() != null) {
                        mineProjectBean.getUser_count_list().add(data);
                    }
                    break;
                case "pick_default_avatar":
                    // Default avatars use the same lazy creation, so this list stays null when no
                    // pick_default_avatar entry exists.
                    if (mineProjectBean.getDefault_avatar_list() == null) {
                        mineProjectBean.setDefault_avatar_list(new ArrayList<ProjectData>());
                    }
                    if (mineProjectBean.getDefault_avatar_list() != null) {
                        mineProjectBean.getDefault_avatar_list().add(data);
                    }
                    break;
                case "pick_h5_domain":
                    // Overwrites the global H5 base URL. If several pick_h5_domain entries exist,
                    // the last one in the list wins.
                    ApiConfig.HD_BASE_URL = data.getValue();
                    break;
            }
        }


        //解析运势的相关的内容先读取缓存数据
        Object cachedFortuneData = CommonUtils.getUpdatePref(ConstellationApp.getInstance(), "project_data_fortune", "");
        // The fortune cache holds a date plus one chosen stable, challenge and good value, so the
        // daily pick survives restarts of the app.
        String fortuneData = cachedFortuneData instanceof String ? (String) cachedFortuneData : "";
        MineRandomDayProjectBean mMineRandomDayProjectBean = null;
        if (!fortuneData.isEmpty()) {
            // The cached bean is reused instead of rebuilt, so values already picked for today are
            // kept.
            mMineRandomDayProjectBean = GsonUtils.fromJson(fortuneData, MineRandomDayProjectBean.class);
            //遍历解析类型
            List<ProjectData> mStableList = new ArrayList<>();
            List<ProjectData> mChallengeList = new ArrayList<>();
            List<ProjectData> mGoodList = new ArrayList<>();
            if (projectBean != null) {
                for (int i = 0; i < projectBean.getData().size(); i++) {
                    ProjectData data = projectBean.getData().get(i);
                    String pushType = data.getType();
                    switch (pushType) {
                        // This second pass over the same data keeps only the three bgcolor types.
                        // All other types were handled, or skipped, in the first pass.
                        case "pick_ys_bgcolor_stable":
                            mStableList.add(data);
                            break;
                        case "pick_ys_bgcolor_challenge":
                            mChallengeList.add(data);
                            break;
                        case "pick_ys_bgcolor_good":
                            mGoodList.add(data);
                            break;
                    }
                }

                // The stored date is compared as text with today's date in yyyy-MM-dd, using the
                // default locale and time zone. On a match, only slots that are still null are
                // filled, so a value picked earlier today is not redrawn.
                if (Objects.equals(mMineRandomDayProjectBean.getDate(), getCurrentDate("yyyy-MM-dd"))) {
                    //判断是否空值
                    if (!mStableList.isEmpty() && mMineRandomDayProjectBean.getStable() == null) {
                        // nextInt(size) returns an index in [0, size), so with three stable
                        // entries the index is 0, 1 or 2. Each entry is equally likely.
                        int stableP = kotlin.random.Random.Default.nextInt(mStableList.size());
                        mMineRandomDayProjectBean.setStable(mStableList.get(stableP).getObj_value());
                    }
                    if (!mChallengeList.isEmpty() && mMineRandomDayProjectBean.getChallenge() == null) {
                        int challengeP = kotlin.random.Random.Default.nextInt(mChallengeList.size());
                        mMineRandomDayProjectBean.setChallenge(mChallengeList.get(challengeP).getObj_value());
                    }
                    if (!mGoodList.isEmpty() && mMineRandomDayProjectBean.getGood() == null) {
                        int goodP = kotlin.random.Random.Default.nextInt(mGoodList.size());
                        mMineRandomDayProjectBean.setGood(mGoodList.get(goodP).getObj_value());
                    }
                } else {
                    //跨天后重新抽取
                    mMineRandomDayProjectBean.setDate(getCurrentDate("yyyy-MM-dd"));
                    if (!mStableList.isEmpty()) {
                        int stableP = kotlin.random.Random.Default.nextInt(mStableList.size());
                        mMineRandomDayProjectBean.setStable(mStableList.get(stableP).getObj_value());
                    }
                    if (!mChallengeList.isEmpty()) {
                        int challengeP = kotlin.random.Random.Default.nextInt(mChallengeList.size());
                        mMineRandomDayProjectBean.setChallenge(mChallengeList.get(challengeP).getObj_value());
                    }
                    if (!mGoodList.isEmpty()) {
                        int goodP = kotlin.random.Random.Default.nextInt(mGoodList.size());
                        mMineRandomDayProjectBean.setGood(mGoodList.get(goodP).getObj_value());
                    }
                }


                //返回Json并且存储本地
                String json = GsonUtils.toJsonString(mMineRandomDayProjectBean);
                //重新进行存储本地数据
                CommonUtils.putUpdatePref(ConstellationApp.getInstance(), "project_data_fortune", json);

                // Publishes the picks to the static fields that other code reads. A slot can still
                // be null when its category never had any entries.
                stableValue = mMineRandomDayProjectBean.getStable();
                challengeValue = mMineRandomDayProjectBean.getChallenge();
                goodValue = mMineRandomDayProjectBean.getGood();

            }


        } else {
            // With no fortune cache yet, the bean starts from today's date with all three slots
            // null, and each slot is then drawn from its list.
            mMineRandomDayProjectBean = new MineRandomDayProjectBean(getCurrentDate("yyyy-MM-dd"), null, null, null);

            //如果解析为空那么重新抽取数据
            List<ProjectData> mStableList = new ArrayList<>();
            List<ProjectData> mChallengeList = new ArrayList<>();
            List<ProjectData> mGoodList = new ArrayList<>();
            if (projectBean != null) {
                for (int i = 0; i < projectBean.getData().size(); i++) {
                    ProjectData data = projectBean.getData().get(i);
                    String pushType = data.getType();
                    switch (pushType) {
                        case "pick_ys_bgcolor_stable":
                            mStableList.add(data);
                            break;
                        case "pick_ys_bgcolor_challenge":
                            mChallengeList.add(data);
                            break;
                        case "pick_ys_bgcolor_good":
                            mGoodList.add(data);
                            break;
                    }
                }

                //抽取出idx
                if (!mStableList.isEmpty()) {
                    int stableP = kotlin.random.Random.Default.nextInt(mStableList.size());
                    mMineRandomDayProjectBean.setStable(mStableList.get(stableP).getObj_value());
                }

                if (!mChallengeList.isEmpty()) {
                    int challengeP = kotlin.random.Random.Default.nextInt(mChallengeList.size());
                    mMineRandomDayProjectBean.setChallenge(mChallengeList.get(challengeP).getObj_value());
                }

                if (!mGoodList.isEmpty()) {
                    int goodP = kotlin.random.Random.Default.nextInt(mGoodList.size());
                    mMineRandomDayProjectBean.setGood(mGoodList.get(goodP).getObj_value());
                }

                //存储本地
                String json = GsonUtils.toJsonString(mMineRandomDayProjectBean);
                // Stored under the key the cached branch reads, so the next call on the same day
                // reuses these picks.
                CommonUtils.putUpdatePref(ConstellationApp.getInstance(), "project_data_fortune", json);

                stableValue = mMineRandomDayProjectBean.getStable();
                challengeValue = mMineRandomDayProjectBean.getChallenge();
                goodValue = mMineRandomDayProjectBean.getGood();
            }

        }


    }


    /**
     * 按指定格式获取当前日期
     */
    private static String getCurrentDate(String format) {
        // Formats the current time with the given pattern in the default locale and time zone. The
        // empty-string result is reached only if the calendar or its time is null.
        Calendar calendar = Calendar.getInstance();
        Date time;
        if (calendar != null && (time = calendar.getTime()) != null) {
            return new SimpleDateFormat(format, Locale.getDefault()).format(time);
        }
        return "";
    }


    /**
     * 展示缺少通知的弹窗
     */
    public static void showNotificationSettingsDialog(@NotNull final Context context) {
        // The dialog is built and shown only while notifications are off. When they are enabled,
        // the call does nothing.
        if (!isNotificationEnabled(context)) {
            // The message text comes from the constellation_dialog_notify_setting resource after
            // replaceAppName substitutes the app name. The click listener opens the system
            // notification settings for this package.
            DialogFactory.instance.buildDialog(
                    context,
                    null,
                    AppInfoKt.replaceAppName(ConstellationApp.getInstance().getResources().getString(R.string.constellation_dialog_notify_setting)),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // The settings action is set for every API level, and only the extras
                            // differ by version.
                            Intent intent = new Intent();
                            int sdkInt = Build.VERSION.SDK_INT;
                            //直接跳转到应用通知设置的代码：
                            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                            // From API 26 the settings screen takes the package through
                            // Settings.EXTRA_APP_PACKAGE. Below that, the package name and uid are
                            // passed as the extras "app_package" and "app_uid".
                            if (sdkInt >= 26) {
                                //8.0手机以上
                                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                            } else {
                                //8.0以下
                                intent.putExtra("app_package", context.getPackageName());
                                intent.putExtra("app_uid", context.getApplicationInfo().uid);
                            }
                            // FLAG_ACTIVITY_NEW_TASK is required for startActivity when the given
                            // context is not an Activity, such as the application context.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    },
                    true
            ).show();
        }
    }


    /**
     * 获取星座的key
     *
     * @return 星座的key
     */
    public static String getConstellationKey(final Long time) {
        // Turns a Unix time in seconds into a sign key. A null time or any exception during
        // formatting or parsing yields an empty string.
        try {
            if (time != null) {
                String key = "";
                // The seconds are multiplied by 1000 for Date. Month and day are read in the
                // default time zone, so near midnight the same instant can map to a different day,
                // and possibly a different sign, in another zone.
                String sm = new SimpleDateFormat("MM", Locale.getDefault()).format(new Date(time * 1000L));
                // After parsing "MM" the month is 1 to 12, so M - 1 is a valid index into crSDate
                // and M a valid index into names.
                int M = Integer.parseInt(sm);
                String sd = new SimpleDateFormat("dd", Locale.getDefault()).format(new Date(time * 1000L));
                int d = Integer.parseInt(sd);
                // There are thirteen names so that capricorn appears at both ends. Index M-1 is
                // the sign that ends in month M, and index M is the sign that starts in it.
                String[] names = {
                        "capricorn",//12.22-1.19 摩羯座
                        "aquarius",//1.20-2.18 水瓶座
                        "pisces",//2.19-3.20 双鱼座
                        "aries",//3.21-4.20 白羊座
                        "taurus",//4.21-5.20 金牛座
                        "gemini",//5.21-6.21 双子座
                        "cancer",//6.22-7.22 巨蟹座
                        "leo",//7.23-8.22 狮子座
                        "virgo",//8.23-9.22 处女座
                        "libra",//9.23-10.22 天秤座
                        "scorpio",//10.23-11.21 天蝎座
                        "sagittarius",//11.22-12.21 射手座
                        "capricorn"//12.22-1.19 摩羯座
                };
                // 每月的星座分界日
                Integer[] crSDate = {
                        20,
                        19,
                        21,
                        21,
                        21,
                        22,
                        23,
                        23,
                        23,
                        23,
                        22,
                        22
                };
                // crSDate[M-1] is the first day of the later sign in month M. Example: January 15
                // gives M=1 and 15 < 20, so names[0] is capricorn; January 25 gives names[1],
                // aquarius; December 25 gives M=12 and 25 >= 22, so names[12] is capricorn.
                key = names[d < crSDate[M - 1] ? M - 1 : M];
                return key;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 获取星座描述
     *
     * @param key 星座key
     * @return 星座描述
     */
    public static String getConstellationDescription(String key) {
        // An unknown or null key leaves the trait phrase empty, and getConstellationName also
        // returns empty. The paragraph is still built, with blank gaps where those words would be.
        String pro = "";
        if (key != null) {
            switch (key) {
                case "aquarius":
                    pro = "天马行空、爱好自由";
                    break;
                case "capricorn":
                // capricornus is accepted as an alias of capricorn, here and in the other sign-key
                // lookups.
                case "capricornus":
                    pro = "成熟内敛、事业心强";
                    break;
                case "pisces":
                    pro = "善解人意、多愁善感";
                    break;
                case "aries":
                    pro = "我行我素、勇往直前";
                    break;
                case "taurus":
                    pro = "热爱美食、固执己见";
                    break;
                case "gemini":
                    pro = "古灵精怪、多才多艺";
                    break;
                case "cancer":
                    pro = "敏感顾家、充满爱心";
                    break;
                case "leo":
                    pro = "慷慨大方、豪情万丈";
                    break;
                case "virgo":
                    pro = "完美主义、低调谦虚";
                    break;
                case "libra":
                    pro = "亲切友善、犹豫不决";
                    break;
                case "scorpio":
                    pro = "神秘深沉、控制欲强";
                    break;
                case "sagittarius":
                    pro = "乐观自信、神经大条";
                    break;
            }
        }
        // The paragraph names the sign three times through getConstellationName, which omits the
        // trailing 座 appended here, and then closes with the app name.
        StringBuilder builder = new StringBuilder();
        builder.append(getConstellationName(key))
                .append("座的你常常被描述成一个")
                .append(pro)
                .append("的人，有时你会觉得很准，有时又隐约觉得")
                .append(getConstellationName(key))
                .append("座的描述并不像你。\n")
                .append(getConstellationName(key))
                .append("座实际上只是你的太阳星座，它只是揭开了你性格的冰山一角。\n")
                .append("你真的了解自己吗？未来的每一天你会如何度过？\n");
        // 优先读取清单中配置的应用名
        String appName = null;
        // The app name is read first from the manifest meta-data key "app_name". A lookup failure
        // is logged and treated like a missing value.
        try {
            ApplicationInfo applicationInfo = ConstellationApp.getInstance().getPackageManager()
                    .getApplicationInfo(ConstellationApp.getInstance().getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = applicationInfo.metaData;
            if (metaData != null) {
                appName = metaData.getString("app_name");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Falls back to the app_name string resource when no meta-data value was found.
        if (appName == null) {
            appName = ConstellationApp.getInstance().getResources().getString(omg.xingzuo.liba_base.R.string.app_name);
        }
        builder.append(appName)
                .append("想要在接下来的日子，用暖心的智慧陪伴你，告诉你更多更多来自星星的秘密，帮助你了解自己和他人。在今天和未来的日子里，每天有爱，每天有温暖。");
        return builder.toString();
    }

    /**
     * 获取元素
     *
     * @param key 元素key
     * @return 元素
     */
    public static String getElementName(String key) {
        // Maps the four element keys to localized resource strings. Any other key, or null, gives
        // an empty string.
        String typeName = "";
        if (key != null) {
            switch (key) {
                case "fire":
                    typeName = ConstellationApp.getInstance().getResources().getString(R.string.constellation_fire);
                    break;
                case "wind":
                    typeName = ConstellationApp.getInstance().getResources().getString(R.string.constellation_wind);
                    break;
                case "water":
                    typeName = ConstellationApp.getInstance().getResources().getString(R.string.constellation_water);
                    break;
                case "soil":
                    typeName = ConstellationApp.getInstance().getResources().getString(R.string.constellation_tu);
                    break;
            }
        }
        return typeName;
    }


    /**
     * 获取星座名字
     *
     * @param key 星座key
     * @return 星座名字
     */
    public static String getConstellationName(String key) {
        // Returns the full Chinese sign name without the trailing 座, which callers such as
        // getConstellationDescription append themselves. Unknown or null keys give an empty
        // string.
        String str = "";
        if (key != null) {
            switch (key) {
                case "aquarius":
                    str = "水瓶";
                    break;
                case "capricorn":
                case "capricornus":
                    str = "摩羯";
                    break;
                case "pisces":
                    str = "双鱼";
                    break;
                case "aries":
                    str = "白羊";
                    break;
                case "taurus":
                    str = "金牛";
                    break;
                case "gemini":
                    str = "双子";
                    break;
                case "cancer":
                    str = "巨蟹";
                    break;
                case "leo":
                    str = "狮子";
                    break;
                case "virgo":
                    str = "处女";
                    break;
                case "libra":
                    str = "天秤";
                    break;
                case "scorpio":
                    str = "天蝎";
                    break;
                case "sagittarius":
                    str = "射手";
                    break;
            }
        }
        return str;
    }


    /**
     * 获取星座简称
     *
     * @param key 星座key
     * @return 星座简称
     */
    public static String getConstellationShortName(String key) {
        // Returns the one-character form of the same twelve signs, with the same keys and the
        // capricornus alias as getConstellationName.
        String str = "";
        if (key != null) {
            switch (key) {
                case "aquarius":
                    str = "瓶";
                    break;
                case "capricorn":
                case "capricornus":
                    str = "羯";
                    break;
                case "pisces":
                    str = "鱼";
                    break;
                case "aries":
                    str = "羊";
                    break;
                case "taurus":
                    str = "牛";
                    break;
                case "gemini":
                    str = "双";
                    break;
                case "cancer":
                    str = "蟹";
                    break;
                case "leo":
                    str = "狮";
                    break;
                case "virgo":
                    str = "处";
                    break;
                case "libra":
                    str = "秤";
                    break;
                case "scorpio":
                    str = "蝎";
                    break;
                case "sagittarius":
                    str = "射";
                    break;
            }
        }
        return str;
    }

    /**
     * 根据字母获取对应星座简称
     *
     * @param vs 字母
     * @return 星座简称
     */
    public static String getSignFromLetterCode(String vs) {
        // Maps twelve single-letter sign codes to the same one-character names that
        // getConstellationShortName returns. The match is exact and case-sensitive, and any other
        // input gives an empty string.
        String sign = "";
        if (vs != null) {
            switch (vs) {
                case "a":
                    sign = "羊";
                    break;
                case "c":
                    sign = "鱼";
                    break;
                case "d":
                    sign = "双";
                    break;
                case "f":
                    sign = "蟹";
                    break;
                case "g":
                    sign = "狮";
                    break;
                case "h":
                    sign = "处";
                    break;
                case "j":
                    sign = "秤";
                    break;
                case "k":
                    sign = "蝎";
                    break;
                case "l":
                    sign = "射";
                    break;
                case "s":
                    sign = "牛";
                    break;
                case "x":
                    sign = "瓶";
                    break;
                case "z":
                    sign = "羯";
                    break;
            }
        }
        return sign;
    }


    /**
     * 根据字母获取对应颜色
     *
     * @param vs 字母
     * @return 颜色
     */
    public static String getLetterColor(String vs) {
        // Uses the same twelve letter codes as getSignFromLetterCode. The signs fall into four
        // groups of three that share a color: a, g, l; c, f, k; d, j, x; h, s, z. Unknown or null
        // letters keep the "#ffffff" default.
        String color = "#ffffff";
        if (vs != null) {
            switch (vs) {
                case "a":
                    color = "#DD504B";
                    break;
                case "c":
                    color = "#007BFF";
                    break;
                case "d":
                    color = "#4BD96C";
                    break;
                case "f":
                    color = "#007BFF";
                    break;
                case "g":
                    color = "#DD504B";
                    break;
                case "h":
                    color = "#EFAD4E";
                    break;
                case "j":
                    color = "#4BD96C";
                    break;
                case "k":
                    color = "#007BFF";
                    break;
                case "l":
                    color = "#DD504B";
                    break;
                case "s":
                    color = "#EFAD4E";
                    break;
                case "x":
                    color = "#4BD96C";
                    break;
                case "z":
                    color = "#EFAD4E";
                    break;
            }
        }
        return color;
    }


    /**
     * 获取星座小icon
     *
     * @param key 星座key
     * @return 获取星座小icon
     */
    public static int getSignSmallIconRes(String key) {
        // Returns 0 for an unknown or null key. 0 is never a valid Android resource id, so callers
        // need to check for it before loading the drawable.
        int icon = 0;
        if (key != null) {
            switch (key) {
                case "aquarius":
                    icon = R.drawable.xz_icon_small_super_shuiping;
                    break;
                case "capricorn":
                case "capricornus":
                    icon = R.drawable.xz_icon_small_super_mojie;
                    break;
                case "pisces":
                    icon = R.drawable.xz_icon_small_super_shuangyu;
                    break;
                case "aries":
                    icon = R.drawable.xz_icon_small_super_baiyang;
                    break;
                case "taurus":
                    icon = R.drawable.xz_icon_small_super_jingniu;
                    break;
                case "gemini":
                    icon = R.drawable.xz_icon_small_super_shuangzi;
                    break;
                case "cancer":
                    icon = R.drawable.xz_icon_small_super_juxie;
                    break;
                case "leo":
                    icon = R.drawable.xz_icon_small_super_shizi;
                    break;
                case "virgo":
                    icon = R.drawable.xz_icon_small_super_chunv;
                    break;
                case "libra":
                    icon = R.drawable.xz_icon_small_super_tianping;
                    break;
                case "scorpio":
                    icon = R.drawable.xz_icon_small_super_tianxie;
                    break;
                case "sagittarius":
                    icon = R.drawable.xz_icon_small_super_sheshou;
                    break;
            }
        }
        return icon;
    }


    /**
     * 获取星座照片
     *
     * @param key 星座key
     * @return 获取星座照片
     */
    public static int getSignPhotoRes(String key) {
        // Uses the same key set and capricornus alias as getSignSmallIconRes, with 0 when nothing
        // matches.
        int icon = 0;
        if (key != null) {
            switch (key) {
                case "aquarius":
                    icon = R.drawable.xz_photo_shuiping;
                    break;
                case "capricorn":
                case "capricornus":
                    icon = R.drawable.xz_photo_mojie;
                    break;
                case "pisces":
                    icon = R.drawable.xz_photo_shuangyu;
                    break;
                case "aries":
                    icon = R.drawable.xz_photo_baiyang;
                    break;
                case "taurus":
                    icon = R.drawable.xz_photo_jingniu;
                    break;
                case "gemini":
                    icon = R.drawable.xz_photo_shuangzi;
                    break;
                case "cancer":
                    icon = R.drawable.xz_photo_juxie;
                    break;
                case "leo":
                    icon = R.drawable.xz_photo_shizi;
                    break;
                case "virgo":
                    icon = R.drawable.xz_photo_chunv;
                    break;
                case "libra":
                    icon = R.drawable.xz_photo_tiancheng;
                    break;
                case "scorpio":
                    icon = R.drawable.xz_photo_tianxie;
                    break;
                case "sagittarius":
                    icon = R.drawable.xz_photo_sheshou;
                    break;
            }
        }
        return icon;
    }


    /**
     * 获取星座黄色icon
     *
     * @param key 星座key
     * @return 获取星座黄色icon
     */
    public static int getSignYellowIconRes(String key) {
        // Uses the same key set as the other sign icon lookups, again with 0 for an unknown or
        // null key.
        int icon = 0;
        if (key != null) {
            switch (key) {
                case "aquarius":
                    icon = R.drawable.xz_yollow_icon_shuiping;
                    break;
                case "capricorn":
                case "capricornus":
                    icon = R.drawable.xz_yollow_icon_mojie;
                    break;
                case "pisces":
                    icon = R.drawable.xz_yollow_icon_shuangyu;
                    break;
                case "aries":
                    icon = R.drawable.xz_yollow_icon_baiyang;
                    break;
                case "taurus":
                    icon = R.drawable.xz_yollow_icon_jingniu;
                    break;
                case "gemini":
                    icon = R.drawable.xz_yollow_icon_shuangzi;
                    break;
                case "cancer":
                    icon = R.drawable.xz_yollow_icon_juxie;
                    break;
                case "leo":
                    icon = R.drawable.xz_yollow_icon_shizi;
                    break;
                case "virgo":
                    icon = R.drawable.xz_yollow_icon_chunv;
                    break;
                case "libra":
                    icon = R.drawable.xz_yollow_icon_tianping;
                    break;
                case "scorpio":
                    icon = R.drawable.xz_yollow_icon_tianjie;
                    break;
                case "sagittarius":
                    icon = R.drawable.xz_yollow_icon_sheshou;
                    break;
            }
        }
        return icon;
    }


    /**
     * 获取行星名字
     *
     * @param key 行星key
     * @return 行星名字
     */
    public static String getPlanetName(String key) {
        // The sun is keyed as "sunlight", and the table also covers the moon and midheaven.
        // Unknown or null keys give an empty string.
        String str = "";
        if (key != null) {
            switch (key) {
                case "mercury":
                    str = "水星";
                    break;
                case "mars":
                    str = "火星";
                    break;
                case "venus":
                    str = "金星";
                    break;
                case "sunlight":
                    str = "太阳";
                    break;
                case "jupiter":
                    str = "木星";
                    break;
                case "saturn":
                    str = "土星";
                    break;
                case "uranus":
                    str = "天王星";
                    break;
                case "neptune":
                    str = "海王星";
                    break;
                case "pluto":
                    str = "冥王星";
                    break;
                case "moon":
                    str = "月亮";
                    break;
                case "midheaven":
                    str = "天顶星";
                    break;
            }
        }
        return str;
    }

    /**
     * 获取行星icon
     *
     * @param key 行星key
     * @return 行星icon
     */
    public static int getPlanetIconRes(String key) {
        // Maps the same eleven keys as getPlanetName to drawable ids, with 0 when nothing matches.
        int icon = 0;
        if (key != null) {
            switch (key) {
                case "mercury":
                    icon = R.drawable.xz_icon_planet_shuixing;
                    break;
                case "mars":
                    icon = R.drawable.xz_icon_planet_huoxing;
                    break;
                case "venus":
                    icon = R.drawable.xz_icon_planet_jingxing;
                    break;
                case "sunlight":
                    icon = R.drawable.xz_icon_planet_taiyang;
                    break;
                case "jupiter":
                    icon = R.drawable.xz_icon_planet_muxing;
                    break;
                case "saturn":
                    icon = R.drawable.xz_icon_planet_tuxing;
                    break;
                case "uranus":
                    icon = R.drawable.xz_icon_planet_tianwang;
                    break;
                case "neptune":
                    icon = R.drawable.xz_icon_planet_haiwang;
                    break;
                case "pluto":
                    icon = R.drawable.xz_icon_planet_mingwang;
                    break;
                case "moon":
                    icon = R.drawable.xz_icon_planet_yueqiu;
                    break;
                case "midheaven":
                    icon = R.drawable.xz_icon_planet_tianding;
                    break;
            }
        }
        return icon;
    }


    /**
     * 获取行星缩写
     *
     * @param letter 行星字母
     * @return 行星缩写
     */
    public static String getPlanetShortName(String letter) {
        // Seventeen single-character codes are matched case-sensitively, including lowercase "v"
        // and the symbols "?" and "@". Any other input gives an empty string.
        String str = "";
        if (letter != null) {
            switch (letter) {
                case "U":
                    str = "土";
                    break;
                case "Y":
                    str = "木";
                    break;
                case "I":
                    str = "天";
                    break;
                case "E":
                    str = "水";
                    break;
                case "R":
                    str = "金";
                    break;
                case "T":
                    str = "火";
                    break;
                case "X":
                    str = "顶";
                    break;
                case "Z":
                    str = "升";
                    break;
                case "O":
                    str = "海";
                    break;
                case "M":
                    str = "凯";
                    break;
                case "P":
                    str = "冥";
                    break;
                case "?":
                    str = "降";
                    break;
                case "@":
                    str = "底";
                    break;
                case "Q":
                    str = "日";
                    break;
                case "W":
                    str = "月";
                    break;
                case "v":
                    str = "北";
                    break;
                case "B":
                    str = "婚";
                    break;
            }
        }
        return str;
    }

    /**
     * 获取行星颜色
     *
     * @param letter 行星字母
     * @return 颜色
     */
    public static String getPlanetColor(String letter) {
        String color = "#007BFF";
        if (letter != null) {
            switch (letter) {
                case "T":
                    color = "#DD504B";
                    break;
                case "U":
                    color = "#EFAD4E";
                    break;
                case "E":
                case "I":
                case "?":
                    color = "#4BD96C";
                    break;
                case "R":
                case "X":
                    color = "#EFAD4E";
                    break;
                case "Z":
                case "Y":
                case "Q":
                    color = "#DD504B";
                    break;
                case "O":
                case "M":
                case "P":
                case "@":
                case "v":
                case "B":
                case "W":
                    color = "#007BFF";
                    break;

            }
        }
        return color;

    }

    /**
     * 根据标签名字获取关系名字
     *
     * @param tag 标签名字
     * @return 关系名字
     */
    public static String getRelationName(@NotNull String tag) {
        // tag must be non-null, because a switch on a null String throws NullPointerException.
        // Tags with no match return an empty string.
        switch (tag) {
            case "classmate":
                return "同学";
            case "friend":
                return "朋友";
            case "colleague":
                return "同事";
            case "lover":
                return "恋人";
            case "relatives":
                return "亲友";
            case "mine":
                return "自己";
            case "other":
                return "其他";
            case "celebrity":
                return "名人";
            case "star":
                return "明星";
        }
        return "";
    }

}
