/*
 * Builds and sends the app's signed HTTP calls through OkGo and hands each response to the
 * caller's callback. Every request gets defaultHeaders, then HMAC headers from
 * OrderApi.buildHmacHeaders computed over the request method and the bare API path, the same path
 * that is appended to the base URL. All requests except uploadFile also get the access-token
 * header, and parameters come last. The singleton keeps no fields; locale, device id, tags and
 * token are read again for each request, so a new login applies to the next call without any
 * reset.
 */
package app.login2;

import android.content.Context;
import android.os.Build;
import android.os.LocaleList;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PatchRequest;
import com.lzy.okgo.request.PostRequest;

import app.constellation2.ApiConfig;
import app.constellation2.ConstellationApp;
import app.login.LoginMsgHandler;
import app.login.util.PrefUtil;
import http.callback.StringCallback;
import app.support2.AppHelpers;
import app.util2.CommonUtils;
import pay.order.OrderApi;

import java.io.File;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class HttpApi {
    public static final HttpApi instance = new HttpApi();

    /**
     * The language header is language, '_' and country of the user's first preferred locale. For
     * example, zh and CN give zh_CN, which is sent as zh_cn; en and US stay en_US; and a locale
     * without a country gives en_.
     */
    public final HttpHeaders defaultHeaders() {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.put("mmc-channel", "pick_xingzuo");
        httpHeaders.put("mmc-appid", "YOUR_APP_ID");
        Locale locale;
        // LocaleList needs API 24; older devices fall back to the single default Locale.
        if (Build.VERSION.SDK_INT >= 24) {
            locale = LocaleList.getDefault().get(0);
            Intrinsics.checkNotNullExpressionValue(locale, "LocaleList.getDefault().get(0)");
        } else {
            locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "Locale.getDefault()");
        }
        String obj = locale.getLanguage() + '_' + locale.getCountry();
        if (Intrinsics.areEqual("zh_CN", obj)) {
            obj = "zh_cn";
        }
        httpHeaders.put("mmc-lang", obj);
        httpHeaders.put("mmc-platform", "Android");
        httpHeaders.put("mmc-devicesn", CommonUtils.getDeviceId(ConstellationApp.getInstance()));
        // Both tag headers are filled from CommonUtils.getPrefTag with the same context.
        httpHeaders.put("mmc-code-tag", CommonUtils.getPrefTag(ConstellationApp.getInstance()));
        httpHeaders.put("mmc-operate-tag", CommonUtils.getPrefTag(ConstellationApp.getInstance()));
        // The package name comes from the application context, so it is the same for every caller.
        Context applicationContext = ConstellationApp.getInstance().getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "ConstellationBaseApplica…stance.applicationContext");
        httpHeaders.put("mmc-package", applicationContext.getPackageName());
        return httpHeaders;
    }

    /**
     * GET of the synastryRecodePath list; page, size and all go as integers and targetType as
     * given. The signed path must match the URL path, so changing one means changing both.
     */
    public final void fetchRecords(int page, int size, int all, StringCallback callback, String targetType) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        GetRequest request = new GetRequest(ApiConfig.API_XZ_BASE_URL + ApiConfig.synastryRecodePath);
        request.headers(defaultHeaders()).headers(OrderApi.buildHmacHeaders(null, AppHelpers.getMethodName(request, "request"), ApiConfig.synastryRecodePath)).headers(tokenHeaders()).params("page", page, new boolean[0]).params("size", size, new boolean[0]).params("all", all, new boolean[0]).params("target_type", targetType, new boolean[0]).execute(callback);
    }

    /**
     * DELETE of one record at archivesPath/recordId. The same path string, without the base URL,
     * is rebuilt for the signature, which here takes the request's own method name.
     */
    public final void deleteRecord(String recordId, StringCallback callback) {
        Intrinsics.checkNotNullParameter(recordId, "recordId");
        Intrinsics.checkNotNullParameter(callback, "callback");
        DeleteRequest deleteRequest = new DeleteRequest(AppHelpers.appendThree(new StringBuilder().append(ApiConfig.API_XZ_BASE_URL), ApiConfig.archivesPath, "/", recordId));
        deleteRequest.headers(defaultHeaders()).headers(OrderApi.buildHmacHeaders(null, deleteRequest.getMethod().toString(), AppHelpers.appendThree(new StringBuilder(), ApiConfig.archivesPath, "/", recordId))).headers(tokenHeaders()).execute(callback);
    }

    /**
     * GET on ysPath with encryption=yes and every profile field as a query parameter. With
     * IF_NONE_CACHE_REQUEST a cached response is used when present, and the network is hit only
     * otherwise. A cacheTime of 172800000 ms is 48 hours, so repeating the same parameters within
     * that window need not reach the server.
     */
    public final void saveProfile(String gender, String province, String city, String region, String username, String birthday, String date, StringCallback callback) {
        Intrinsics.checkNotNullParameter(gender, "gender");
        Intrinsics.checkNotNullParameter(province, "province");
        Intrinsics.checkNotNullParameter(city, "city");
        Intrinsics.checkNotNullParameter(region, "region");
        Intrinsics.checkNotNullParameter(username, "username");
        Intrinsics.checkNotNullParameter(birthday, "birthday");
        Intrinsics.checkNotNullParameter(date, "date");
        Intrinsics.checkNotNullParameter(callback, "callback");
        GetRequest request = new GetRequest(ApiConfig.API_BASE_URL + ApiConfig.ysPath);
        request.headers(defaultHeaders()).headers(OrderApi.buildHmacHeaders(null, AppHelpers.getMethodName(request, "request"), ApiConfig.ysPath)).headers(tokenHeaders()).params("gender", gender, new boolean[0]).params("encryption", "yes", new boolean[0]).params("province", province, new boolean[0]).params("city", city, new boolean[0]).params("region", region, new boolean[0]).params("username", username, new boolean[0]).params("birthday", birthday, new boolean[0]).params("date", date, new boolean[0]).cacheMode(CacheMode.IF_NONE_CACHE_REQUEST).cacheTime(172800000L).execute(callback);
    }

    public final void submitHomePlace(String gender, String homePlace, int year, int month, String birthday, StringCallback callback) {
        Intrinsics.checkNotNullParameter(gender, "gender");
        Intrinsics.checkNotNullParameter(homePlace, "home_place");
        Intrinsics.checkNotNullParameter(birthday, "birthday");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // process_time is the year followed by a two-digit month. Year 12 with month 4 first gives
        // "124" and, after padding, "1204"; month 11 gives "1211" unchanged.
        String processTime = String.valueOf(year) + String.valueOf(month);
        // Pad a single-digit second part with a leading zero.
        if (String.valueOf(month).length() == 1) {
            processTime = String.valueOf(year) + "0" + String.valueOf(month);
        }
        GetRequest request = new GetRequest(ApiConfig.API_BASE_URL + ApiConfig.yueyunPath);
        // Unlike the profile calls, this sends encryption=no and home_place instead of province,
        // city and region, and uses VALID_FOR_TODAY with a cacheTime of 1.
        request.headers(defaultHeaders()).headers(OrderApi.buildHmacHeaders(null, AppHelpers.getMethodName(request, "request"), ApiConfig.yueyunPath)).headers(tokenHeaders()).params("gender", gender, new boolean[0]).params("encryption", "no", new boolean[0]).params("home_place", homePlace, new boolean[0]).params("process_time", processTime, new boolean[0]).params("birthday", birthday, new boolean[0]).cacheMode(CacheMode.VALID_FOR_TODAY).cacheTime(1L).execute(callback);
    }

    /**
     * Same parameters and caching as saveProfile, but sent to weatherPath.
     */
    public final void updateProfile(String gender, String province, String city, String region, String username, String birthday, String date, StringCallback callback) {
        Intrinsics.checkNotNullParameter(gender, "gender");
        Intrinsics.checkNotNullParameter(province, "province");
        Intrinsics.checkNotNullParameter(city, "city");
        Intrinsics.checkNotNullParameter(region, "region");
        Intrinsics.checkNotNullParameter(username, "username");
        Intrinsics.checkNotNullParameter(birthday, "birthday");
        Intrinsics.checkNotNullParameter(date, "date");
        Intrinsics.checkNotNullParameter(callback, "callback");
        GetRequest request = new GetRequest(ApiConfig.API_BASE_URL + ApiConfig.weatherPath);
        request.headers(defaultHeaders()).headers(OrderApi.buildHmacHeaders(null, AppHelpers.getMethodName(request, "request"), ApiConfig.weatherPath)).headers(tokenHeaders()).params("gender", gender, new boolean[0]).params("encryption", "yes", new boolean[0]).params("province", province, new boolean[0]).params("city", city, new boolean[0]).params("region", region, new boolean[0]).params("username", username, new boolean[0]).params("birthday", birthday, new boolean[0]).params("date", date, new boolean[0]).cacheMode(CacheMode.IF_NONE_CACHE_REQUEST).cacheTime(172800000L).execute(callback);
    }

    /**
     * Like saveProfile without the date parameter, sent to horoscopeDescPath and cached with
     * VALID_FOR_TODAY instead of the 48-hour rule.
     */
    public final void saveBasicProfile(String gender, String province, String city, String region, String username, String birthday, StringCallback callback) {
        Intrinsics.checkNotNullParameter(gender, "gender");
        Intrinsics.checkNotNullParameter(province, "province");
        Intrinsics.checkNotNullParameter(city, "city");
        Intrinsics.checkNotNullParameter(region, "region");
        Intrinsics.checkNotNullParameter(username, "username");
        Intrinsics.checkNotNullParameter(birthday, "birthday");
        Intrinsics.checkNotNullParameter(callback, "callback");
        GetRequest request = new GetRequest(ApiConfig.API_BASE_URL + ApiConfig.horoscopeDescPath);
        request.headers(defaultHeaders()).headers(OrderApi.buildHmacHeaders(null, AppHelpers.getMethodName(request, "request"), ApiConfig.horoscopeDescPath)).headers(tokenHeaders()).params("gender", gender, new boolean[0]).params("encryption", "yes", new boolean[0]).params("province", province, new boolean[0]).params("city", city, new boolean[0]).params("region", region, new boolean[0]).params("username", username, new boolean[0]).params("birthday", birthday, new boolean[0]).cacheMode(CacheMode.VALID_FOR_TODAY).cacheTime(1L).execute(callback);
    }

    /**
     * Same pattern as deleteRecord, for starsPath/starId.
     */
    public final void deleteStar(String starId, StringCallback callback) {
        Intrinsics.checkNotNullParameter(starId, "starId");
        Intrinsics.checkNotNullParameter(callback, "callback");
        DeleteRequest deleteRequest = new DeleteRequest(AppHelpers.appendThree(new StringBuilder().append(ApiConfig.API_XZ_BASE_URL), ApiConfig.starsPath, "/", starId));
        deleteRequest.headers(defaultHeaders()).headers(OrderApi.buildHmacHeaders(null, deleteRequest.getMethod().toString(), AppHelpers.appendThree(new StringBuilder(), ApiConfig.starsPath, "/", starId))).headers(tokenHeaders()).execute(callback);
    }

    /**
     * Accepts any OkGo AbsCallback<String>, not only StringCallback.
     */
    public final void fetchNumberBase(com.lzy.okgo.callback.AbsCallback<String> callback, boolean pickType) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        GetRequest request = new GetRequest(ApiConfig.API_XZ_BASE_URL + ApiConfig.constantsPath);
        HttpParams httpParams = new HttpParams();
        httpParams.put("key", "pick_ys_number_base", new boolean[0]);
        HttpParams httpParams2 = new HttpParams();
        httpParams2.put("type", "pick", new boolean[0]);
        request.headers(defaultHeaders()).headers(OrderApi.buildHmacHeaders(null, AppHelpers.getMethodName(request, "request"), ApiConfig.constantsPath)).headers(tokenHeaders());
        // Exactly one query set is sent: type=pick when pickType is true, otherwise
        // key=pick_ys_number_base.
        if (pickType) {
            request.params(httpParams2);
        } else {
            request.params(httpParams);
        }
        request.execute(callback);
    }

    /**
     * GET of the archivesPath list with the same paging parameters as fetchRecords but no
     * target_type; deleteRecord uses the same path with /recordId appended.
     */
    public final void fetchPage(int page, int size, int all, StringCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        GetRequest request = new GetRequest(ApiConfig.API_XZ_BASE_URL + ApiConfig.archivesPath);
        request.headers(defaultHeaders()).headers(OrderApi.buildHmacHeaders(null, AppHelpers.getMethodName(request, "request"), ApiConfig.archivesPath)).headers(tokenHeaders()).params("page", page, new boolean[0]).params("size", size, new boolean[0]).params("all", all, new boolean[0]).execute(callback);
    }

    /**
     * PATCH to archivesSortPath with the sort string as a parameter; like the DELETE calls, the
     * signature uses request.getMethod() directly.
     */
    public final void patchSort(String sort, StringCallback callback) {
        Intrinsics.checkNotNullParameter(sort, "sort");
        Intrinsics.checkNotNullParameter(callback, "callback");
        PatchRequest request = new PatchRequest(ApiConfig.API_XZ_BASE_URL + ApiConfig.archivesSortPath);
        request.headers(defaultHeaders()).headers(OrderApi.buildHmacHeaders(null, request.getMethod().toString(), ApiConfig.archivesSortPath)).headers(tokenHeaders()).params("sort", sort, new boolean[0]).execute(callback);
    }

    /**
     * POST to the media host. buildHmacHeaders gets MEDIA_HOST instead of null, the file is
     * attached as a multipart part named file, and no access-token header is added.
     */
    public final void uploadFile(String filePath, StringCallback callback) {
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        Intrinsics.checkNotNullParameter(callback, "callback");
        PostRequest request = new PostRequest(ApiConfig.MEDIA_BASE_URL + ApiConfig.UPLOAD_PATH);
        ((PostRequest) request.headers(defaultHeaders()).headers(OrderApi.buildHmacHeaders(ApiConfig.MEDIA_HOST, request.getMethod().toString(), ApiConfig.UPLOAD_PATH))).params("file", new File(filePath)).execute(callback);
    }

    // Returns the access-token header, or null when there is no token.
    public final HttpHeaders tokenHeaders() {
        // The token is read twice through accessToken(): once for the emptiness check and once for
        // the header value.
        if (!(accessToken().length() == 0)) {
            return new HttpHeaders("access-token", accessToken());
        }
        return null;
    }

    /**
     * Gives the stored access token, or an empty string when checkManagerReady reports false or
     * the handler holds none, so callers never get null. getMsgHandler() is called even when not
     * ready and must return non-null, or the Intrinsics check throws.
     */
    public final String accessToken() {
        boolean ready = AppHelpers.checkManagerReady("LoginMsgHandler.getMsgHandler()");
        LoginMsgHandler instance = LoginMsgHandler.getMsgHandler();
        Intrinsics.checkNotNullExpressionValue(instance, "LoginMsgHandler.getMsgHandler()");
        String token = instance.getAccessToken();
        if (!ready || token == null) {
            return "";
        }
        return token;
    }
}
