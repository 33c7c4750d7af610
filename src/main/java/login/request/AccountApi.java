/*
 * Static helpers that build and send the account HTTP calls: checking an account, password or
 * quick login, third-party login and lookup, email verification, and push-token upload. Each
 * method builds the full URL with OrderApi.buildApiUrl and adds HMAC headers from
 * OrderApi.buildHmacHeaders, signed over the API host, the request's HTTP method and the same
 * path. It then adds its parameters and starts the request with execute. Results reach the caller
 * only through the given StringCallback, except in uploadPushToken, whose two requests use
 * callbacks that ignore the response.
 */
package login.request;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.velviria.talvavan.login.http.ThirdUserInFo;

import http.callback.StringCallback;
import http.model.ApiResponse;
import pay.order.OrderApi;
import app.account.common.lib.util.CollectionUtils;
import app.login.LoginMsgHandler;
import app.util2.CommonUtils;

public class AccountApi {

    public static boolean busy = false;

    /**
     * 检测账号
     * @param context context
     * @param account 账号
     * @param callback 回调
     */
    public static void checkAccountState(Context context, String account, StringCallback callback) {
        // The same path literal is used for the URL and for the HMAC headers, so a change to the
        // path must be made in both places or the signed path will differ from the requested one.
        String url = OrderApi.buildApiUrl("/auth/user/account/state");
        GetRequest<String> getString = new GetRequest<>(url);
        // The method name is taken from the request object, so the signature covers GET here and
        // POST in the methods that build a PostRequest.
        getString.headers(OrderApi.buildHmacHeaders(OrderApi.getApiHost(), getString.getMethod().toString(), "/auth/user/account/state"));
        // Because this is a GET request, account travels as a query parameter rather than in a
        // body.
        getString.params("account", account);
        // execute runs asynchronously; this method returns at once and the outcome arrives only
        // through callback.
        getString.execute(callback);
    }

    /**
     * 登陆接口
     * @param context context
     * @param isQuick 是否快速登录
     * @param content content
     * @param pwdOrCode 密码或者验证码
     * @param callback 回调
     */
    public static void login(Context context, boolean isQuick, String content, String pwdOrCode, StringCallback callback) {
        String encodeContent = content;
        // isQuick selects both the endpoint and the parameter names: true sends phone and code to
        // /auth/user/quick, false sends account and password to /auth/user/password.
        String apiUrl = isQuick ? "/auth/user/quick" : "/auth/user/password";
        String fullUrl = OrderApi.buildApiUrl(apiUrl);
        PostRequest<String> request = new PostRequest<>(fullUrl);
        request.headers(OrderApi.buildHmacHeaders(OrderApi.getApiHost(), request.getMethod().toString(), apiUrl));
        if (isQuick) {
            request.params("phone", encodeContent);
            request.params("code", pwdOrCode);
        } else {
            request.params("account", encodeContent);
            request.params("password", pwdOrCode);
        }
        // visitor_id is added only when context is non-null and the stored preference is
        // non-empty; a null context yields an empty string, so the parameter is left out. The
        // preference is read once for the test and again for the value.
        if (!TextUtils.isEmpty(context == null ? "" : (String) CommonUtils.getUpdatePref(context, "visitor_id_sp_key", ""))) {
            request.params("visitor_id", context == null ? "" : (String) CommonUtils.getUpdatePref(context, "visitor_id_sp_key", ""));
        }
        // product_id comes from the preference stored under ltv_id_sp_key and follows the same
        // null-context and empty-value rule as visitor_id.
        if (!TextUtils.isEmpty(context == null ? "" : (String) CommonUtils.getUpdatePref(context, "ltv_id_sp_key", ""))) {
            request.params("product_id", context == null ? "" : (String) CommonUtils.getUpdatePref(context, "ltv_id_sp_key", ""));
        }
        request.execute(callback);
    }

    /**
     * 第三方登录
     * @param context context
     * @param userInfo userInfo
     * @param content content
     * @param code code
     * @param callback callback
     */
    public static void thirdPartyLogin(Context context, ThirdUserInFo  userInfo, String content, String code, StringCallback callback) {
        String fullUrl = OrderApi.buildApiUrl("/auth/user/third");
        PostRequest<String> request = new PostRequest<>(fullUrl);
        request.headers(OrderApi.buildHmacHeaders(OrderApi.getApiHost(), request.getMethod().toString(), "/auth/user/third"));
        // Platform codes 1 to 5 map to register_type names, and any other code sends no
        // register_type at all. Only code 1 (wechat) also sends union_id.
        if (userInfo.getPlatform() == 2) {
            request.params("register_type", "qq");
        } else if (userInfo.getPlatform() == 1) {
            request.params("register_type", "wechat");
            request.params("union_id",userInfo.getUnionid());
        } else if (userInfo.getPlatform() == 3) {
            request.params("register_type", "sina");
        } else if (userInfo.getPlatform() == 4) {
            request.params("register_type", "facebook");
        } else if (userInfo.getPlatform() == 5) {
            request.params("register_type", "google");
        }

        // open_id, nickname, avatar and gender are sent for every platform code.
        request.params("open_id", userInfo.getOpenid());
        request.params("nickname", userInfo.getNickName());
        request.params("avatar", userInfo.getAvatar());
        request.params("gender", userInfo.getGender());
        if (!TextUtils.isEmpty(content)) {
            if (content.contains("@")) {
                request.params("email", content);
            } else {
                request.params("phone", content);
            }
        }
        // The profile's own email is added under the same email key, after any email taken from
        // content.
        if(!TextUtils.isEmpty(userInfo.getEmail())) {
            request.params("email", userInfo.getEmail());
        }
        // The verification code is optional here and is sent only when it is non-empty.
        if (!TextUtils.isEmpty(code)) {
            request.params("code", code);
        }
        if (!TextUtils.isEmpty(context == null ? "" : (String) CommonUtils.getUpdatePref(context, "visitor_id_sp_key", ""))) {
            request.params("visitor_id", context == null ? "" : (String) CommonUtils.getUpdatePref(context, "visitor_id_sp_key", ""));
        }
        if (!TextUtils.isEmpty(context == null ? "" : (String) CommonUtils.getUpdatePref(context, "ltv_id_sp_key", ""))) {
            request.params("product_id", context == null ? "" : (String) CommonUtils.getUpdatePref(context, "ltv_id_sp_key", ""));
        }
        request.execute(callback);
    }

    /**
     * 查询第三方登录状况
     * @param context context
     * @param userInfo userInfo
     * @param callback callback
     */
    public static void queryThirdParty(Context context, ThirdUserInFo userInfo, StringCallback callback) {
        // Queries the same /auth/user/third path as thirdPartyLogin but with GET, sending only
        // register_type, open_id and the stored ids; union_id is not sent here even for wechat.
        String fullUrl = OrderApi.buildApiUrl("/auth/user/third");
        GetRequest<String> request = new GetRequest<>(fullUrl);
        request.headers(OrderApi.buildHmacHeaders(OrderApi.getApiHost(), request.getMethod().toString(), "/auth/user/third"));
        if (userInfo.getPlatform() == 2) {
            request.params("register_type", "qq");
        } else if (userInfo.getPlatform() == 1) {
            request.params("register_type", "wechat");
        } else if (userInfo.getPlatform() == 3) {
            request.params("register_type", "sina");
        } else if (userInfo.getPlatform() == 4) {
            request.params("register_type", "facebook");
        } else if (userInfo.getPlatform() == 5) {
            request.params("register_type", "google");
        }

        request.params("open_id", userInfo.getOpenid());
        if (!TextUtils.isEmpty(context == null ? "" : (String) CommonUtils.getUpdatePref(context, "visitor_id_sp_key", ""))) {
            request.params("visitor_id", context == null ? "" : (String) CommonUtils.getUpdatePref(context, "visitor_id_sp_key", ""));
        }
        if (!TextUtils.isEmpty(context == null ? "" : (String) CommonUtils.getUpdatePref(context, "ltv_id_sp_key", ""))) {
            request.params("product_id", context == null ? "" : (String) CommonUtils.getUpdatePref(context, "ltv_id_sp_key", ""));
        }
        request.execute(callback);
    }

    /**
     * 验证邮箱
     * @param email email
     * @param callback callback
     */
    public static void requestEmailVerify(String email, StringCallback callback) {
        String url = OrderApi.buildApiUrl("/auth/email");
        PostRequest<String> request = new PostRequest<>(url);
        request.headers(OrderApi.buildHmacHeaders(OrderApi.getApiHost(), request.getMethod().toString(), "/auth/email"));
        request.params("email", email);
        request.execute(callback);
    }

    /**
     * 上传 push信息
     * @param context context
     */
    public static void uploadPushToken(Context context) {
        // This callback ignores the response, so the caller learns nothing about whether the
        // upload succeeded.
        StringCallback callback = new StringCallback() {
            @Override
            public void onSuccess(ApiResponse<String> response) {
            }
        };
        String url = OrderApi.buildApiUrl("/auth/push/collect/v2");
        PostRequest<String> request = new PostRequest<>(url);
        request.headers(
                OrderApi.buildHmacHeaders(OrderApi.getApiHost(), request.getMethod().toString(),
                        "/auth/push/collect/v2"));
        // When the push token is empty, the token parameter is left out but the request is still
        // sent.
        String token = CollectionUtils.getUmengToken(context);
        // The access token is attached here without the emptiness check that the order request
        // below applies.
        request.headers("access_token", LoginMsgHandler.getMsgHandler().getAccessToken());
        request.params("push_type", "umeng");
        if (!TextUtils.isEmpty(token)) {
            request.params("token", token);
        }
        // device_name is the device model string from Build.MODEL.
        request.params("device_name", Build.MODEL);
        request.cacheMode(CacheMode.VALID_FOR_TODAY);
        request.cacheTime(2);
        request.execute(callback);

        // A second, separate POST to /auth/order follows; it shares no state with the push upload
        // and also ignores its response.
        StringCallback orderCB = new StringCallback() {
            @Override
            public void onSuccess(ApiResponse<String> response) {
            }
        };
        String orderUrl = OrderApi.buildApiUrl("/auth/order");
        PostRequest<String> orderReq = new PostRequest<>(orderUrl);
        orderReq.headers(OrderApi.buildHmacHeaders(
                OrderApi.getApiHost(), orderReq.getMethod().toString(),
                "/auth/order"));
        String accessToken = LoginMsgHandler.getMsgHandler().getAccessToken();
        // Without an access token the method returns here, so the order request is built but never
        // sent, while the push upload above has already been started either way.
        if (TextUtils.isEmpty(accessToken)) {
            return;
        }
        orderReq.headers("access_token", accessToken);
        orderReq.cacheMode(CacheMode.VALID_FOR_TODAY);
        orderReq.cacheTime(2);
        orderReq.execute(orderCB);
    }

}
