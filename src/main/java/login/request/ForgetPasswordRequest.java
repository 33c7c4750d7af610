/*
 * Serves as the callback of an earlier request, and once that request succeeds it sends the
 * password reset to /auth/user/password/forget with the account, new password and code held in its
 * fields. The reset's own result goes to the wrapped callback. If the earlier step fails, its
 * parsed error message is shown as a toast and no reset is sent.
 */
package login.request;

import android.content.Context;

import com.lzy.okgo.request.PostRequest;

import http.callback.StringCallback;
import net.http.util.ErrorParser;
import http.model.ApiResponse;
import pay.order.OrderApi;
import app.login.util.PrefUtil;

/**
 *
 * 忘记密码
 */
public final class ForgetPasswordRequest extends StringCallback {
    public final String account;
    public final String password;
    public final String code;
    public final StringCallback callback;
    public final Context context;
    public ForgetPasswordRequest(String account, String password, String code, StringCallback callback, Context context) {
        this.account = account;
        this.password = password;
        this.code = code;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onError(ApiResponse<String> response) {
        PrefUtil.showToast(context, ErrorParser.getErrorInfo(response).message);
    }

    @Override
    public void onSuccess(ApiResponse<String> response) {
        String url = OrderApi.buildApiUrl("/auth/user/password/forget");
        PostRequest<String> request = new PostRequest<>(url);
        request.headers(OrderApi.buildHmacHeaders(OrderApi.getApiHost(), request.getMethod().toString(), "/auth/user/password/forget"));
        request.params("account", account);
        request.params("password", password);
        // type is always sent as email, whatever form the account value has.
        request.params("type", "email");
        request.params("code", code);
        request.execute(callback);
    }
}
