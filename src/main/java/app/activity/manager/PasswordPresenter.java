/*
 * Handles the unlock dialog's actions by checking a typed password against the server. On submit,
 * the password is MD5-hashed and posted to the check-password endpoint along with user, device and
 * app identifiers. Before the request is sent, the configured RequestInterceptor gets a chance to
 * adjust it. The response callback dismisses the dialog only when the body reports code "200" and
 * a true verify flag; any other reply, and any network error, shows a toast and clears the
 * password field. Cancel restarts the app, and forgot-password is passed on to the interceptor.
 */
package app.activity.manager;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;
import android.widget.Toast;

import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpMethod;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;

import oms.mmc.liba_young.bean.YoungCheckPasswordBean;
import oms.mmc.liba_young.bean.YoungCheckPasswordData;
import oms.mmc.youthmodel.lib.R;

import youth.callback.PasswordCallback;
import youth.callback.RequestInterceptor;

import app.teen.config.ApiEndpoints;
import app.teen.dialog.UnlockDialog;
import app.crypto.HashUtil;
import app.util2.CommonUtils;

import app.http.callback.JsonCallback;
import http.model.ApiResponse;
import net.http.util.ErrorParser;

public final class PasswordPresenter implements PasswordCallback {
    public final Activity activity;
    public final UnlockDialog dialog;

    @Override
    public void onPasswordSubmit(String password) {
        Activity activity=this.activity;

        // Only the hash is sent as the password parameter, never the typed text.
        String md5PassWord = HashUtil.md5(password);

        JsonCallback<YoungCheckPasswordBean> callback = new JsonCallback<YoungCheckPasswordBean>(){


            @Override
            public void onSuccess(ApiResponse<YoungCheckPasswordBean> response) {
                // A null response or a null body counts as a failed check, so control falls
                // through to the error toast below.
                YoungCheckPasswordBean body = (response != null) ? response.body : null;
                boolean isSuccess=false;

                if (body != null) {
                    String code = body.getCode();
                    // The code is compared as the string "200". Any other value, including null,
                    // fails the check, as does missing data or a false verify flag.
                    if ("200".equals(code)) {
                        // 成功解锁
                        YoungCheckPasswordData data = body.getData();
                        if (data != null) {
                            boolean verify = data.getVerify();

                            // 处理验证结果
                            if (verify) {
                                isSuccess=true;
                                dialog.dismiss();
                            }
                        }
                    }
                }
                if (!isSuccess){
                    // The toast and the field reset are skipped while the activity is finishing,
                    // because this callback can arrive after the user has left.
                    if (!activity.isFinishing()) {
                        Toast.makeText(activity, activity.getString(R.string.young_password_error), Toast.LENGTH_SHORT).show();
                        android.widget.EditText passwordEditText = ((EditText)dialog.findViewById(R.id.etPassword));

                        if (passwordEditText != null) {
                            // Clearing the field lets the user retype the code from the start.
                            passwordEditText.setText("");
                        }
                    }

                }

            }

            @Override
            public void onError(ApiResponse<YoungCheckPasswordBean> response) {
                // The base callback's own error handling runs before the toast is shown.
                super.onError(response);
                // 解锁错误
                if (!activity.isFinishing()) {
                    Context context = activity;
                    String errorMessage = activity.getString(R.string.young_check_password_error);
                    // The toast joins the localized prefix and the parsed message with a colon, in
                    // the form prefix:message.
                    ErrorParser.ErrorInfo errorInfo = ErrorParser.getErrorInfo(response);
                    Toast.makeText(context, errorMessage+":"+errorInfo.message, Toast.LENGTH_SHORT).show();
                    android.widget.EditText passwordEditText = ((EditText)dialog.findViewById(R.id.etPassword));
                    if (passwordEditText != null) {
                        passwordEditText.setText("");
                    }
                }
            }

        };

        String url = ApiEndpoints.baseUrl + ApiEndpoints.checkPasswordPath;
        PostRequest request = new PostRequest<YoungCheckPasswordBean>(url);

        boolean userIdEmpty=false;
        // A null or empty userId means no user_id parameter is sent at all.
        if (YoungConfig.userId != null && YoungConfig.userId.length() != 0) {
            userIdEmpty = false;
        } else {
            userIdEmpty = true;
        }

        if (!userIdEmpty) {
            request.params("user_id", YoungConfig.userId, new boolean[0]);
        }
        // device_id is added only when an activity is available to read it from, whereas app_id
        // and the password hash are always added.
        if (activity != null) {
            String deviceId = CommonUtils.getDeviceId(activity);
            request.params("device_id", deviceId, new boolean[0]);
        }
        request.params("app_id", YoungConfig.appId, new boolean[0]);
        request.params("password", md5PassWord, new boolean[0]);

        Context context = activity;
        // The interceptor runs after every parameter is set and just before execute, which matches
        // its role of adjusting params and headers. It is skipped when there is no activity or no
        // interceptor is configured.
        if (context != null) {
            HttpParams params = request.getParams();
            HttpHeaders headers = request.getHeaders();
            String urlTemp = request.getUrl();
            HttpMethod method = request.getMethod();
            RequestInterceptor requestInterceptor = YoungConfig.requestInterceptor;
            if (requestInterceptor != null) {
                requestInterceptor.onBeforeRequest(context, params, headers, urlTemp, method);
            }
        }

        request.execute(callback);

    }

    @Override
    public void onCancel() {
        // Cancelling the unlock restarts the app through the activity manager instead of just
        // closing the dialog.
        AppActivityManager.restartApp(this.activity);
    }

    @Override
    public void onForgotPassword() {
        // Forgot-password does no work of its own here; it only notifies the interceptor, when one
        // is set, passing the activity.
        Activity activity=this.activity;
        RequestInterceptor interceptor = YoungConfig.requestInterceptor;

        if (interceptor!= null){
            interceptor.onDialogClosed(activity);

        }
    }

    public PasswordPresenter(Activity activity, UnlockDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
