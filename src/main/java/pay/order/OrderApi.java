/*
 * Builds and sends signed HTTP requests to an order service and a separate billing host for a
 * payment flow. It fetches, creates and polls orders, registers an installation, requests charges,
 * and loads coupons, channels, product price points and records. Every request gets Host, Date and
 * Authorization headers from buildHmacHeaders, plus app headers from buildCommonHeaders. Apart
 * from iapCharge, results reach a ResultCallback only while PayManager still judges the context
 * valid. The static fields are shared configuration, and order polling chains through
 * OrderPollCallback and the two Runnable retry classes on a caller-supplied Handler.
 */
package pay.order;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.talvavan.pay.http.GsonUtils;
import com.talvavan.pay.model.CouponModel;
import com.talvavan.pay.model.PayChannelModel;
import com.talvavan.pay.model.PayOrderModel;
import com.talvavan.pay.model.PayParams;
import com.talvavan.pay.model.PayPointModel;
import com.talvavan.pay.model.RecordModel;
import com.talvavan.pay.model.ResultModel;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import app.support2.AppHelpers;
import http.callback.StringCallback;
import http.model.ApiResponse;
import net.http.util.ErrorParser;
import pay.ui.PayManager;
import pay.ui.ResultCallback;
import app.crypto.Base64Encoder;
import common.util.log.LogUtil;
import app.support.AnalyticsHelper;
import app.util2.CommonUtils;

public class OrderApi {

    /**
     * Value sent as the X-Talvavan-App-Store header. buildCommonHeaders resolves it on first use
     * and reuses it while it is non-empty.
     */
    public static String marketId;
    /**
     * hmacUsername and hmacSecret are read by buildHmacHeaders, which throws
     * IllegalArgumentException while either is empty, so both must be set before the first
     * request.
     */
    public static String hmacUsername;
    public static String hmacSecret;
    /**
     * When true, both the order host and the billing host switch to their sandbox names and URLs
     * use plain http instead of https.
     */
    public static boolean isSandbox;

    /**
     * Records a failed call as an analytics event holding the request URL and the message parsed
     * from the response. Any exception thrown while doing so is swallowed, so reporting cannot
     * break the caller's callback flow.
     */
    public static void saveErrorMessage(Context context, Request request, ApiResponse response) {
        try {
            AnalyticsHelper.logEventWithValue(context, "V3_pay_error_msg",
                    "接口：" + request.getUrl() + "，错误信息：" + ErrorParser.getErrorInfo(response).message);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Produces the Host, Date and Authorization headers for one request. The signature covers only
     * the Date value and a request line built from the given method and path. Query parameters
     * added later with request.params are therefore not signed. Callers pass the path without
     * scheme or host.
     */
    public static HttpHeaders buildHmacHeaders(String host, String getMethod, String path) {
        HttpHeaders headers = new HttpHeaders();
        if (TextUtils.isEmpty(hmacUsername) || TextUtils.isEmpty(hmacSecret)) {
            throw new IllegalArgumentException("请设置hmac的相关信息");
        }

        headers.put("Host", host);

        // 生成Date
        Date date = new Date();
        // Locale.US and GMT keep day and month names in English and the clock fixed to GMT, giving
        // the standard HTTP date form; that exact string is also what gets signed below.
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String dateString = dateFormat.format(date);
        headers.put("Date", dateString);

        // The signing string has two lines, for example "date: <Date header>" then "GET
        // /order_app/orders/42 HTTP/1.1". It must reuse the exact dateString put in the Date
        // header, or the signature and header would disagree.
        String generateEncryptHeader = String.format("date: %1$s\n%2$s %3$s %4$s", dateString, getMethod, path, "HTTP/1.1");
        LogUtil.error("Header", "EncryptHeader===>" + generateEncryptHeader);
        String generatedEncryptString = null;
        try {
            String algorithm = "HmacSHA1";
            String charset = "UTF-8";
            byte[] secretBytes = hmacSecret.getBytes(charset);
            SecretKeySpec signingKey = new SecretKeySpec(secretBytes, algorithm);
            Mac mac = Mac.getInstance(algorithm);
            mac.init(signingKey);
            byte[] rawHmac = mac.doFinal(generateEncryptHeader.getBytes(charset));
            generatedEncryptString = Base64Encoder.encode(rawHmac);

            // The headers list "date request-line" names the signed parts in the same order they
            // appear in the signing string above.
            generatedEncryptString = String.format("hmac username=\"%1$s\",algorithm=\"%2$s\",headers=\"%3$s\",signature=\"%4$s\"", hmacUsername, "hmac-sha1", "date request-line", generatedEncryptString);
        } catch (Exception ignored) {
            ignored.printStackTrace();
            // On any signing failure the Authorization header is still put below, with a null
            // value.
            generatedEncryptString = null;
        }
        LogUtil.error("Header", "Header Host===>" + host);
        LogUtil.error("Header", "Header Date===>" + dateString);
        LogUtil.error("Header", "Header Authorization===>" + generatedEncryptString);
        headers.put("Authorization", generatedEncryptString);

        return headers;
    }

    /**
     * Host of the order service; requestCharge uses its own billing host instead.
     */
    public static String getApiHost() {
        if (isSandbox) {
            return "sandbox-api.orders.example";
        } else {
            return "api.orders.example";
        }
    }

    /**
     * Passes the scheme, host and path to AppHelpers.concatThree in that order, so url is expected
     * to be a path starting with '/'.
     */
    public static String buildUrlWithHost(String url, String host) {
        return AppHelpers.concatThree(isSandbox ? "http://" : "https://", host, url);
    }

    public static String buildApiUrl(String url) {
        return buildUrlWithHost(url, getApiHost());
    }

    /**
     * Returns app-version, store and device-id headers. An empty marketId is resolved in this
     * order: the app property MARKET_ID, then the manifest meta-data integer MARKET_ID (default
     * 2), then the literal "2". The result stays in the static field for later calls.
     */
    public static HttpHeaders buildCommonHeaders(Context context) {
        if (TextUtils.isEmpty(marketId)) {
            marketId = CommonUtils.readAppProperty(context, "MARKET_ID");
            if (TextUtils.isEmpty(marketId)) {
                try {
                    ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    // Throws when the app declares no meta-data, since metaData is then null. The
                    // catch lets the fallback below supply "2".
                    marketId = String.valueOf(appInfo.metaData.getInt("MARKET_ID", 2));
                } catch (Exception ignored) {
                }
                if (TextUtils.isEmpty(marketId)) {
                    marketId = "2";
                }
            }
        }
        HttpHeaders headers = new HttpHeaders();
        headers.put("X-Talvavan-App-Version", CommonUtils.getVersionName(context));
        headers.put("X-Talvavan-App-Store", marketId);
        headers.put("X-Talvavan-App-DeviceId", CommonUtils.getDeviceId(context));
        return headers;
    }

    /**
     * Builds, without sending, a GET for one order at /order_app/orders/{id}. user_id is always
     * added, even when empty. visitor_id is added only when userId is empty and a stored visitor
     * id exists. product_id is added only when a stored ltv id exists. With a null context the
     * stored values count as empty, so both optional parameters are skipped.
     */
    public static <T> GetRequest<T> createOrderGetRequest(Context context, String tag, final String id, String userId) {
        String url = AppHelpers.concat("/order_app/orders/", id);
        String absoluteUrl = buildApiUrl(url);
        GetRequest<T> request = new GetRequest<>(absoluteUrl);
        request.tag(tag);
        // The signed path is the relative url, the path part of absoluteUrl. The method name comes
        // from the request itself, so the signed request line matches the request actually sent.
        request.headers(buildHmacHeaders(getApiHost(), request.getMethod().toString(), url));
        request.headers(buildCommonHeaders(context));
        request.params("user_id", userId);
        if (TextUtils.isEmpty(userId)) {
            //获取游客id
            String visitorId = context == null ? "" : (String) CommonUtils.getUpdatePref(context, "visitor_id_sp_key", "");
            if (!TextUtils.isEmpty(visitorId)) {
                request.params("visitor_id", context == null ? "" : (String) CommonUtils.getUpdatePref(context, "visitor_id_sp_key", ""));
            }
        }
        String ltvId = context == null ? "" : (String) CommonUtils.getUpdatePref(context, "ltv_id_sp_key", "");
        if (!TextUtils.isEmpty(ltvId)) {
            request.params("product_id",context != null ? (String)CommonUtils.getUpdatePref(context,"ltv_id_sp_key",""):"");
        }
        return request;
    }

    /**
     * Fetches one order and hands its model to the callback. On error the callback receives
     * whatever data the error response carries, not an explicit null as in createOrder. The
     * failure is then logged through saveErrorMessage after the callback has run.
     */
    public static void fetchOrder(final Context context, String tag, String id, String userId, final ResultCallback<PayOrderModel> callback) {

        GetRequest<PayOrderModel> request = createOrderGetRequest(context, tag, id, userId);

        request.execute(new GsonCallback<PayOrderModel>() {

            @Override
            public void onSuccess(ApiResponse<PayOrderModel> response) {
                // When PayManager reports the context invalid, the result is dropped and the
                // callback never fires.
                if (PayManager.isContextInvalid(context)) {
                    return;
                }
                if (callback != null) {
                    callback.onResult(response.data);
                }
            }

            @Override
            public void onError(ApiResponse<PayOrderModel> response) {
                if (PayManager.isContextInvalid(context)) {
                    return;
                }
                if (callback != null) {
                    callback.onResult(response.data);
                }
                saveErrorMessage(context, request, response);
            }

        });
    }

    /**
     * Sends one poll request whose OrderPollCallback decides whether to retry. userId is passed as
     * empty, so user_id goes out empty and the stored visitor id is added when one exists. attempt
     * rises by one on each retry, and retries stop once it exceeds 2.
     */
    public static void pollOrder(final Context context, final String tag, final Handler handler, final String id, final int attempt, final ResultCallback<PayOrderModel> callback) {

        GetRequest<PayOrderModel> request = createOrderGetRequest(context, tag, id, "");

        request.execute(new OrderPollCallback(context, attempt, callback, handler, tag, id, request));

    }

    /**
     * Creates an order with a form POST. installation_id, module and channel are always sent, and
     * the other optional fields only when non-empty. createOrderWithInstallation fills
     * installation_id before calling this when params lack one.
     */
    public static void createOrder(final Context context, String tag, final PayParams params, final ResultCallback<PayOrderModel> callback) {
        String url = "/order_app/orders";
        String absoluteUrl = buildApiUrl(url);
        PostRequest<PayOrderModel> request = new PostRequest<>(absoluteUrl);
        request.tag(tag);
        request.headers(buildHmacHeaders(getApiHost(), request.getMethod().toString(), url));
        request.headers(buildCommonHeaders(context));
        request.params("installation_id", params.getInstallationId());
        Type productListType = new ProductListToken().getType();
        // Product entries are parsed from the JSON text in params.getProductString() and
        // re-serialized as a JSON array holding each id and optional parameters.
        List<PayParams.Products> list = (List<PayParams.Products>) GsonUtils.fromJsonWithType(params.getProductString(), productListType);
        JsonArray jsonArray = new JsonArray();
        for (PayParams.Products products : list) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("id", products.getId());
            if (products.getParameters() != null) {
                // parameters is sent as its toString() text, not as a nested JSON object. For
                // example, two products give [{"id":"a"},{"id":"b","parameters":"..."}].
                jsonObject.addProperty("parameters", products.getParameters().toString());
            }
            jsonArray.add(jsonObject);
        }
        request.params("products", jsonArray.toString());
        // A record id replaces the entity description: either record_id is sent, or entity_name
        // with entity_attributes serialized to JSON, never both.
        if (!TextUtils.isEmpty(params.getRecordId())) {
            request.params("record_id", params.getRecordId());
        } else {
            request.params("entity_name", params.getEntityName());
            request.params("entity_attributes", GsonUtils.toJsonString(params.getEntityAttributes()));
        }
        request.params("module", params.getModule());
        if (!TextUtils.isEmpty(params.getUserId())) {
            request.params("user_id", params.getUserId());
        }
        // This is the complement of the check above: the stored visitor id is considered only when
        // there is no user id.
        if (TextUtils.isEmpty(params.getUserId())) {
            String visitorId = context == null ? "" : (String) CommonUtils.getUpdatePref(context, "visitor_id_sp_key", "");
            if (!TextUtils.isEmpty(visitorId)) {
                request.params("visitor_id", context == null ? "" : (String) CommonUtils.getUpdatePref(context, "visitor_id_sp_key", ""));
            }
        }
        String ltvId = context == null ? "" : (String) CommonUtils.getUpdatePref(context, "ltv_id_sp_key", "");
        if (!TextUtils.isEmpty(ltvId)) {
            request.params("product_id",context != null ? (String)CommonUtils.getUpdatePref(context,"ltv_id_sp_key",""):"");
        }
        if (!TextUtils.isEmpty(params.getSubject())) {
            request.params("subject", params.getSubject());
        }
        if (!TextUtils.isEmpty(params.getDescription())) {
            request.params("description", params.getDescription());
        }
        if (params.getCustomAmount() != null) {
            // A custom amount of exactly 0.01 is sent only while LogUtil.debug is set; any other
            // non-null amount is always sent. The comparison is on float values, so only an amount
            // whose floatValue() equals 0.01f takes the debug-only branch.
            if (params.getCustomAmount().floatValue() == 0.01f && LogUtil.debug) {
                request.params("custom_amount", params.getCustomAmount().floatValue());
            } else if (params.getCustomAmount().floatValue() != 0.01f) {
                request.params("custom_amount", params.getCustomAmount().floatValue());
            }
        }
        if (!TextUtils.isEmpty(params.getCouponId())) {
            request.params("coupon_id", params.getCouponId());
        }
        if (!TextUtils.isEmpty(params.getExtendInfo())) {
            request.params("extend_info", params.getExtendInfo());
        }
        request.params("channel", params.getChannel());
        if (!TextUtils.isEmpty(params.getLocation())) {
            request.params("location", params.getLocation());
        }
        // A price override needs both values; with only one set, neither is sent.
        // fetchProductPoints applies the same rule.
        if (!TextUtils.isEmpty(params.getPriceProductId()) && !TextUtils.isEmpty(params.getPriceType())) {
            request.params("price_product_id", params.getPriceProductId());
            request.params("price_type", params.getPriceType());
        }
        request.execute(new GsonCallback<PayOrderModel>() {
            @Override
            public void onSuccess(ApiResponse<PayOrderModel> response) {
                if (PayManager.isContextInvalid(context)) {
                    return;
                }
                if (callback != null) {
                    callback.onResult(response.data);
                }
            }

            @Override
            public void onError(ApiResponse<PayOrderModel> response) {
                if (PayManager.isContextInvalid(context)) {
                    return;
                }
                if (callback != null) {
                    // Unlike fetchOrder, failures reach the callback as an explicit null.
                    callback.onResult(null);
                }
                saveErrorMessage(context, request, response);
            }

        });
    }

    /**
     * Ensures params carry an installation id, then calls createOrder. An empty id is read from
     * preferences only when the stored version matches the current version name. Otherwise the
     * device is registered by POSTing device, locale and time zone details to
     * /order_app/installations. InstalledIdCallback then hands the returned id to
     * installedIdCallback.
     */
    public static void createOrderWithInstallation(final Context context, final String tag, final PayParams params, final ResultCallback<PayOrderModel> callback) {
        if (TextUtils.isEmpty(params.getInstallationId())) {
            String cachedVersion = (String) CommonUtils.getUpdatePref(context, "talvavan_pay_version_id", "");
            String installedId = null;
            // The cached id is read only when talvavan_pay_version_id equals the current version
            // name. Otherwise installedId stays null and the registration request below is sent.
            if (cachedVersion.equals(CommonUtils.getVersionName(context))) {
                installedId = (String) CommonUtils.getUpdatePref(context, "talvavan_pay_installed_id", "");
            }
            if (!TextUtils.isEmpty(installedId)) {
                params.setInstallationId(installedId);
                createOrder(context, tag, params, callback);
            } else {
                final ResultCallback<String> installedIdCallback = new ResultCallback<String>() {
                    @Override
                    public void onResult(String installationId) {
                        // An empty installation id ends the flow with null, and no order is
                        // created.
                        if (TextUtils.isEmpty(installationId)) {
                            callback.onResult(null);
                        } else {
                            params.setInstallationId(installationId);
                            createOrder(context, tag, params, callback);
                        }
                    }
                };
                String absoluteUrl = buildApiUrl("/order_app/installations");
                PostRequest request = new PostRequest<>(absoluteUrl);
                request.tag(tag);
                request.headers(buildHmacHeaders(getApiHost(), request.getMethod().toString(), "/order_app/installations"));
                request.headers(buildCommonHeaders(context));
                request.params("system", "Android");
                request.params("system_version", Build.VERSION.RELEASE);
                request.params("device_brand", Build.BRAND);
                request.params("device_model", Build.MODEL);
                request.params("device_sn", CommonUtils.getDeviceId(context));
                request.params("device_name", Build.MANUFACTURER);
                // Region and language come from the configuration locale, and timezone from the
                // default zone ID. For example, a device set to French in Canada sends region CA
                // and language fr.
                Locale locale = context.getResources().getConfiguration().locale;
                request.params("region", locale.getCountry());
                request.params("language", locale.getLanguage());
                request.params("timezone", TimeZone.getDefault().getID());
                request.execute(new InstalledIdCallback(context, installedIdCallback));
            }
        } else {
            createOrder(context, tag, params, callback);
        }
    }

    /**
     * Requests charge data for an order from the billing host rather than the order host, signing
     * with that host and path. The callback receives the raw response body, or null on error. It
     * is invoked without a null check, so a callback must be supplied.
     */
    public static void requestCharge(final Context context, String tag, String orderId, String channelId, String module, final ResultCallback<String> callback) {
        String host = isSandbox ? "sandbox.billing.example" : "billing.example";
        String url = buildUrlWithHost("/api/v1/charge", host);
        GetRequest<String> request = new GetRequest<>(url);
        request.tag(tag);
        request.headers(buildHmacHeaders(host, request.getMethod().toString(), "/api/v1/charge"));
        request.headers(buildCommonHeaders(context));
        request.params("order_id", orderId);
        request.params("channel_id", channelId);
        request.params("app_id", "YOUR_APP_ID");
        request.params("module", module);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(ApiResponse<String> response) {
                if (PayManager.isContextInvalid(context)) {
                    return;
                }
                callback.onResult(response.data);
            }

            @Override
            public void onError(ApiResponse<String> response) {
                if (PayManager.isContextInvalid(context)) {
                    return;
                }
                callback.onResult(null);
                saveErrorMessage(context, request, response);
            }

        });
    }

    /**
     * Loads coupons for a user and app, sorted by expired_at ascending so the soonest-expiring
     * come first. The explicit TypeToken lets GsonCallback parse a generic list. Errors give the
     * callback null and, unlike the other fetches here, are not passed to saveErrorMessage.
     */
    public static void fetchCoupons(final Context context, String tag, String userId, String appId, String prizeRule, String extend1, String extend2, final ResultCallback<List<CouponModel>> callback) {
        Type type = new TypeToken<List<CouponModel>>(){}.getType();
        String url = buildApiUrl("/order_app/coupons");
        GetRequest<List<CouponModel>> request = new GetRequest<>(url);
        request.tag(tag);
        request.headers(buildHmacHeaders(getApiHost(), request.getMethod().toString(), "/order_app/coupons"));
        request.headers(buildCommonHeaders(context));
        request.params("user_id", userId);
        request.params("app_id", appId);
        if (!TextUtils.isEmpty(prizeRule)) {
            request.params("prizerule", prizeRule);
        }
        if (!TextUtils.isEmpty(extend1)) {
            request.params("extend1", extend1);
        }
        if (!TextUtils.isEmpty(extend2)) {
            request.params("extend2", extend2);
        }
        request.params("order_by", "expired_at");
        request.params("sort", "asc");
        request.execute(new GsonCallback<List<CouponModel>>(type) {

            @Override
            public void onSuccess(ApiResponse<List<CouponModel>> response) {
                if (PayManager.isContextInvalid(context)) {
                    return;
                }
                if (callback != null) {
                    callback.onResult(response.data);
                }
            }

            @Override
            public void onError(ApiResponse<List<CouponModel>> response) {
                if (PayManager.isContextInvalid(context)) {
                    return;
                }
                if (callback != null) {
                    callback.onResult(null);
                }
            }

        });
    }

    /**
     * Posts an in-app purchase charge with no request tag. The response goes straight to the
     * caller's StringCallback, without the context check the other methods apply.
     */
    public static void iapCharge(Context context, String type, String channelId, String orderId, StringCallback stringCallback) {
        String host = getApiHost();
        String url = buildUrlWithHost("/order_app/iap/charge", host);
        PostRequest<String> request = new PostRequest<>(url);
        request.headers(buildHmacHeaders(host, request.getMethod().toString(), "/order_app/iap/charge"));
        request.headers(buildCommonHeaders(context));
        request.params("type", type);
        request.params("order_id", orderId);//订单id
        request.params("channel_id", channelId);
        request.execute(stringCallback);
    }

    /**
     * Loads an app's payment channels from /order_app/apps/{appId}/channels, and the signed path
     * includes appId. Errors pass along the response data and are logged.
     */
    public static void fetchChannels(final Context context, String tag, String appId, final ResultCallback<ResultModel<PayChannelModel>> callback) {
        String url = AppHelpers.concatThree("/order_app/apps/", appId, "/channels");
        String absoluteUrl = buildApiUrl(url);
        GetRequest<ResultModel<PayChannelModel>> request = new GetRequest<>(absoluteUrl);
        request.tag(tag);
        request.headers(buildHmacHeaders(getApiHost(), request.getMethod().toString(), url));
        request.headers(buildCommonHeaders(context));

        request.execute(new GsonCallback<ResultModel<PayChannelModel>>() {

            @Override
            public void onSuccess(ApiResponse<ResultModel<PayChannelModel>> response) {
                if (PayManager.isContextInvalid(context)) {
                    return;
                }
                if (callback != null) {
                    callback.onResult(response.data);
                }
            }

            @Override
            public void onError(ApiResponse<ResultModel<PayChannelModel>> response) {
                if (PayManager.isContextInvalid(context)) {
                    return;
                }
                if (callback != null) {
                    callback.onResult(response.data);
                }
                saveErrorMessage(context, request, response);
            }

        });
    }

    /**
     * Loads price point data for the products listed in params. Product ids are joined with '-'
     * into one path segment: ids 3, 7 and 9 give /order_app/products/3-7-9, while a single product
     * gives just its id. Price override parameters follow the both-or-neither rule of createOrder.
     */
    public static void fetchProductPoints(final Context context,
                                   String tag, PayParams params,
                                   final ResultCallback<PayPointModel> callback) {
        //获取productPoint
        Type type = new TypeToken<List<PayParams.Products>>() {
        }.getType();
        List<PayParams.Products> mParams = (List<PayParams.Products>) GsonUtils.fromJsonWithType(params.getProductString(), type);
        StringBuilder productIds = new StringBuilder();
        for (int i = 0; i < mParams.size(); i++) {
            PayParams.Products products = mParams.get(i);
            if (i == 0) {
                productIds.append(products.getId());
            } else {
                productIds.append("-").append(products.getId());
            }
        }
        String productId = productIds.toString();
        String priceProductId = params.getPriceProductId();
        String priceType = params.getPriceType();
        String url = AppHelpers.concat("/order_app/products/", productId);
        String absoluteUrl = buildApiUrl(url);
        GetRequest<PayPointModel> request = new GetRequest<>(absoluteUrl);
        if (!TextUtils.isEmpty(priceProductId) && !TextUtils.isEmpty(priceType)) {
            request.params("price_product_id", priceProductId);
            request.params("price_type", priceType);
        }
        request.tag(tag);
        request.headers(buildHmacHeaders(getApiHost(), request.getMethod().toString(), url));
        request.headers(buildCommonHeaders(context));
        request.execute(new GsonCallback<PayPointModel>() {

            @Override
            public void onSuccess(ApiResponse<PayPointModel> response) {
                if (PayManager.isContextInvalid(context)) {
                    return;
                }
                if (callback != null) {
                    callback.onResult(response.data);
                }
            }

            @Override
            public void onError(ApiResponse<PayPointModel> response) {
                if (PayManager.isContextInvalid(context)) {
                    return;
                }
                if (callback != null) {
                    callback.onResult(response.data);
                }
                saveErrorMessage(context, request, response);
            }

        });
    }

    /**
     * Loads one page of records. device_sn, user_id and module filter the result and are sent only
     * when non-empty, while entity_name, page and per_page are always sent. RecordResponseParser
     * parses the response, and errors pass along the response data and are logged.
     */
    public static void fetchRecords(final Context context, String tag, String deviceSn, String userId, String module, String entityName, int page, int linePerPage, final ResultCallback<ResultModel<RecordModel>> callback) {
        String url = buildApiUrl("/order_app/records");
        GetRequest<ResultModel<RecordModel>> request = new GetRequest<>(url);
        request.tag(tag);
        request.headers(buildHmacHeaders(getApiHost(), request.getMethod().toString(), "/order_app/records"));
        request.headers(buildCommonHeaders(context));
        if (!TextUtils.isEmpty(deviceSn)) {
            request.params("device_sn", deviceSn);
        }
        if (!TextUtils.isEmpty(userId)) {
            request.params("user_id", userId);
        }
        if (!TextUtils.isEmpty(module)) {
            request.params("module", module);
        }
        request.params("entity_name", entityName);
        request.params("page", page);
        request.params("per_page", linePerPage);
        request.execute(new RecordResponseParser() {
            @Override
            public void onSuccess(ApiResponse<ResultModel<RecordModel>> response) {
                if (PayManager.isContextInvalid(context)) {
                    return;
                }
                if (callback != null) {
                    callback.onResult(response.data);
                }
            }

            @Override
            public void onError(ApiResponse<ResultModel<RecordModel>> response) {
                if (PayManager.isContextInvalid(context)) {
                    return;
                }
                if (callback != null) {
                    callback.onResult(response.data);
                }
                saveErrorMessage(context, request, response);
            }

        });
    }

    /**
     * OrderPollCallback schedules this after a successful response whose order is missing or
     * unpaid. It sends the next poll with the same context, tag, handler, order id and result
     * callback, and with attempt raised by one.
     */
    public static class PendingRetry implements Runnable {
        public final OrderPollCallback callback;

        public PendingRetry(OrderPollCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            OrderPollCallback poll = callback;
            pollOrder(poll.context, poll.tag, poll.handler, poll.orderId, poll.attempt + 1, poll.callback);
        }
    }

    /**
     * OrderPollCallback schedules this after a failed poll request; its run does the same as
     * PendingRetry's.
     */
    public static class ErrorRetry implements Runnable {
        public final OrderPollCallback callback;

        public ErrorRetry(OrderPollCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            OrderPollCallback poll = callback;
            pollOrder(poll.context, poll.tag, poll.handler, poll.orderId, poll.attempt + 1, poll.callback);
        }
    }

    // Polls the order until it is paid, retrying up to three times
    public static final class OrderPollCallback extends GsonCallback<PayOrderModel> {

        /**
         * The fields hold this poll's arguments, which the retry Runnables read to rebuild the
         * next pollOrder call. request is kept only for error logging.
         */
        public final Context context;
        public final int attempt;
        public final ResultCallback callback;
        public final Handler handler;
        public final String tag;
        public final String orderId;
        public final GetRequest request;

        public OrderPollCallback(Context context, int attempt, ResultCallback callback, Handler handler, String tag, String orderId, GetRequest request) {
            this.context = context;
            this.attempt = attempt;
            this.callback = callback;
            this.handler = handler;
            this.tag = tag;
            this.orderId = orderId;
            this.request = request;
        }

        /**
         * Treats a null model, or one whose isPay() is false, as still pending. While attempt is 2
         * or less it schedules a retry 1500 ms later on handler. Once attempt exceeds 2, the
         * current, possibly null, model is reported. Starting from attempt 0, that allows four
         * requests and about 4.5 seconds of waiting. A paid order is reported at once.
         */
        @Override
        public void onSuccess(ApiResponse<PayOrderModel> response) {
            if (PayManager.isContextInvalid(context)) {
                return;
            }
            if (response.data == null || !response.data.isPay()) {
                if (attempt > 2) {
                    if (callback != null) {
                        callback.onResult(response.data);
                    }
                } else {
                    handler.postDelayed(new PendingRetry(OrderPollCallback.this), 1500);
                }
            } else {
                if (callback != null) {
                    callback.onResult(response.data);
                }
            }
        }

        /**
         * Request failures retry with the same delay and limit as unpaid results. Every failure is
         * logged through saveErrorMessage, including ones that are retried.
         */
        @Override
        public void onError(ApiResponse<PayOrderModel> response) {
            if (PayManager.isContextInvalid(context)) {
                return;
            }
            if (attempt > 2) {
                if (callback != null) {
                    callback.onResult(response.data);
                }
            } else {
                handler.postDelayed(new ErrorRetry(OrderPollCallback.this), 1500);
            }
            saveErrorMessage(context, request, response);
        }
    }
}
