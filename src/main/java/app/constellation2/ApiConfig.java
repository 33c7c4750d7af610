/*
 * A table of network endpoints: full base URLs for the separate backends and web pages, plus
 * relative paths that begin with a slash for single API calls. Compile-time constants are fixed
 * strings, while the non-final fields are filled in by the static initializer. That initializer
 * also reads the app name, so ConstellationApp must have run onCreate before this class is first
 * touched. buildShareUrl joins one base URL with user details into a share link.
 */
package app.constellation2;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import omg.xingzuo.liba_base.R;

import app.support2.AppHelpers;

import kotlin.jvm.internal.Intrinsics;

public final class ApiConfig {

    /**
     * These page URLs are assigned in the static initializer rather than declared final, so they
     * can be reassigned at run time and readers see the latest value.
     */
    public static String STAR_PICK_URL;
    public static String PICK_SHARE_URL;
    public static String SUPPORT_URL;
    public static String TEENAGER_PROTOCOL_URL;
    public static String ORDER_QUERY_URL;
    public static String QUERY_URL;
    public static String ZX_INDEX_URL;

    /**
     * Declared final without a value, so Java requires the static initializer to assign it exactly
     * once.
     */
    public static final String API_BASE_URL;
    public static final String API_XZ_BASE_URL = "https://astro-backend.example";
    public static final String PARTNER_BASE_URL = "https://qa-backend.example";
    /**
     * Not final; buildShareUrl reads it on every call, so reassigning it changes every later share
     * link.
     */
    public static String HD_BASE_URL;

    public static final String MEDIA_BASE_URL = "https://assets.example";

    public static final String YIQIWEN_BASE_URL = "https://ask-backend.example";
    public static final String ASK_BASE_URL = "https://ask.example";
    public static final String SERVICE_BASE_URL = "https://service.example";
    public static final String ORDER_BASE_URL = "https://orders.example";
    public static final String ORDER_CESUAN_URL = "https://orders.example/orderquery/cesuan";
    public static final String ORDER_XINLI_URL = "https://orders.example/orderquery/xinli";

    /**
     * Relative paths, not full URLs: each begins with a slash and carries no host.
     */
    public static final String ASTROLABE_PATH = "/algorithm/v1/xz/astrolabe";
    public static final String FRIEND_ALLOY_PATH = "/algorithm/v1/xz/synastry";
    public static final String STAR_DICE_URL = "/algorithm/v1/xz/dice";
    public static final String STAR_DICE_DETAIL = "/algorithm/v1/xz/dice/detail";
    public static final String STAR_LIST_PATH = "/pick/stars/list";
    public static final String STAR_SEARCH_PATH = "/pick/stars/search";
    public static final String TAROT_DETAIL = "/algorithm/v2/taluo/detail";
    public static final String TAROT_LIST_PATH = "/taluo/list";
    public static final String ASK_PRICE_PATH = "/ask/price";
    public static final String UPLOAD_PATH = "/pick/upload";
    public static final String careStarPath = "/pick/stars/care";

    /**
     * The host name alone, without a scheme, unlike the *_BASE_URL constants.
     */
    public static final String MEDIA_HOST = "assets.example";

    public static final String PLATFORM_API_BASE_URL = "https://platform.example";

    /**
     * Prefers an "app_name" entry in the manifest's application meta-data and falls back to the
     * app_name string resource when the entry is missing or the lookup throws.
     */
    private static String getResName() {
        try {
            ApplicationInfo appInfo = ConstellationApp.getInstance().getPackageManager().getApplicationInfo(ConstellationApp.getInstance().getPackageName(), PackageManager.GET_META_DATA);
            Intrinsics.checkExpressionValueIsNotNull(appInfo, "ConstellationBaseApplica\u2026T_META_DATA\n            )");
            Bundle metaData = appInfo.metaData;
            // metaData is null when the manifest declares no meta-data for the application, hence
            // the check.
            if (metaData != null) {
                String appName = metaData.getString("app_name");
                if (appName != null) {
                    Intrinsics.checkExpressionValueIsNotNull(appName, "it");
                    return appName;
                }
            }
        } catch (Exception e) {
            // Any exception here, including the one getInstance throws before onCreate, is printed
            // and the method falls through to the resource.
            e.printStackTrace();
        }

        int resId = R.string.app_name;
        // This runs outside the try, so a missing ConstellationApp instance propagates from here
        // and aborts class initialization. Later uses of ApiConfig then fail with
        // NoClassDefFoundError.
        String resName = ConstellationApp.getInstance().getResources().getString(resId);
        Intrinsics.checkExpressionValueIsNotNull(resName, "ConstellationBaseApplica\u2026esources.getString(resId)");
        return resName;
    }

    /**
     * userId is appended as given and name URL-encoded. For name "Ann" the tail reads
     * &app_id=YOUR_APP_ID&firend_name=Ann&platform=Android.
     */
    public final String buildShareUrl(String userId, String name) {
        Intrinsics.checkParameterIsNotNull(userId, "userId");
        Intrinsics.checkParameterIsNotNull(name, "name");
        StringBuilder builder = new StringBuilder();
        AppHelpers.appendFourStrings(builder, HD_BASE_URL, "/spa/starpickshare?user_id=", userId, "&app_id=");
        UrlConfig urlConfig = UrlConfig.INSTANCE;
        // Uri.encode percent-encodes spaces and reserved characters, so "Ann Lee" becomes
        // Ann%20Lee.
        builder.append("YOUR_APP_ID").append("&firend_name=").append(Uri.encode(name)).append("&platform=Android");
        return builder.toString();
    }

    /**
     * More relative API paths, left non-final and assigned in the static initializer below.
     */
    public static String archivesPath;
    public static String archivesSortPath;
    public static String userJoinPath;
    public static String constantsPath;
    public static String horoscopeDescPath;
    public static String ysPath;
    public static String yueyunPath;
    public static String horoscopeSvgPath;
    public static String weatherPath;
    public static String userMessagesPath;
    public static String bgmPath;
    public static String bgmDefaultPath;
    public static String synastryRecodePath;
    public static String synastryExampleRecodePath;
    public static String starsSynastryPath;
    public static String synastryStarPath;
    public static String synastryFriendPath;
    public static String synastryStarNoticePath;
    public static String appImagePath;
    public static String starsPath;
    public static String starsFlowPath;
    public static String taluoDayPath;
    public static String tarotSignUnloginPath;
    public static String tarotPath;

    public static String bgmRandomPath;
    public static String orderPath;
    public static String orderListPath;
    public static String orderTarotPagePath;
    public static String orderAstrPagePath;
    public static String astrListPath;
    public static String loginUnionPath;
    public static String batchOrderPath;
    public static String userTarotAsksPath;
    public static String tarotAskInfoPath;
    public static String tarotPricePath;
    public static String tarotDrawPath;
    public static String teacherInfoPath;

    /**
     * Created before the static block runs, because static initializers execute in source order;
     * the default constructor touches no fields, so this order has no effect.
     */
    public static final ApiConfig INSTANCE = new ApiConfig();

    static {
        // Reading UrlConfig.INSTANCE triggers UrlConfig's static initializer before anything below
        // runs.
        UrlConfig urlConfig = UrlConfig.INSTANCE;
        API_BASE_URL = "https://backend.example";

        HD_BASE_URL = "https://pages-b.example";

        // The app name is looked up twice; the results are not kept
        getResName();
        getResName();

        // None of the values assigned from here on depend on one another, so their order can
        // change freely.
        STAR_PICK_URL = "https://pages-a.example/spa/starpick";
        PICK_SHARE_URL = "https://pages-b.example/pickshare/index";
        SUPPORT_URL = "https://support.qq.com/product/YOUR_PRODUCT_ID";
        TEENAGER_PROTOCOL_URL = "http://terms.example/ljms/teenager.html";
        ORDER_QUERY_URL = "https://orders.example/orderquery/index";
        QUERY_URL = "https://consult.example/query";
        ZX_INDEX_URL = "https://consult.example/index?channel=app_az_10067";
        // Every path below starts with a slash and carries no host or query string.
        archivesPath = "/pick/archives";
        archivesSortPath = "/pick/archives/sort";
        userJoinPath = "/pick/user/join";
        constantsPath = "/constants";
        horoscopeDescPath = "/algorithm/v1/xz/horoscope/desc";
        ysPath = "/algorithm/v1/xz/ys";
        yueyunPath = "/algorithm/v1/xz/yueyun";
        horoscopeSvgPath = "/algorithm/v1/xz/horoscope/svg";
        weatherPath = "/algorithm/v1/xz/weather";
        userMessagesPath = "/pick/user/messages";
        bgmPath = "/pick/bgm";
        bgmDefaultPath = "/pick/bgm/default";
        synastryRecodePath = "/pick/synastry/recode";
        synastryExampleRecodePath = "/pick/synastry/example/recode";
        starsSynastryPath = "/pick/stars/synastry";
        synastryStarPath = "/pick/synastry/star";
        synastryFriendPath = "/pick/synastry/friend";
        synastryStarNoticePath = "/pick/synastry/star/notice";
        appImagePath = "/app/image";
        starsPath = "/pick/stars";
        starsFlowPath = "/pick/stars/flow";
        taluoDayPath = "/algorithm/v2/taluo/day";
        tarotSignUnloginPath = "/pick/tarot/sign/unlogin";
        tarotPath = "/pick/tarot";
        bgmRandomPath = "/pick/bgm/random";
        orderPath = "/pick/order";
        orderListPath = "/pick/order/list";
        orderTarotPagePath = "/pick/order/page/tarot";
        orderAstrPagePath = "/pick/order/page/astr";
        astrListPath = "/tarot/astr_list";
        loginUnionPath = "/login/union";
        batchOrderPath = "/sc/batch_order";
        userTarotAsksPath = "/user/tarot/asks";
        tarotAskInfoPath = "/tarot/ask/info";
        tarotPricePath = "/tarot/price";
        tarotDrawPath = "/tarot/draw";
        teacherInfoPath = "/teacher/info";
    }
}
