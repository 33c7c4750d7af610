/*
 * Handles the server reply to a phone login. On success the "data" field of the JSON body is read
 * as a token and passed to the presenter's loginWithToken with the "phone" source. It then logs
 * which login way was used and a success event. On error it hides loading, toasts the parsed error
 * message and logs a failure event. Both paths do nothing when AuthPresenter reports the context
 * as invalid.
 */
package app.presenter.callback;

import android.content.Context;

import app.constellation2.ConstellationApp;
import app.presenter.view.LoginView;

import app.support.AnalyticsHelper;

import login.result.AuthPresenter;
import http.callback.StringCallback;
import http.model.ApiResponse;
import net.http.util.ErrorParser;
import app.login.util.PrefUtil;

import omg.xingzuo.liba_core.mvp.presenter.LoginPresenter;

import org.json.JSONObject;

public final class PhoneLoginCallback extends StringCallback {
    public final Context context;
    public final LoginPresenter presenter;
    /**
     * Picks the login-way analytics value: true selects the quick-login label, false the
     * account-login label.
     */
    public final boolean isQuickLogin;

    public PhoneLoginCallback(LoginPresenter presenter, Context context, boolean quickLogin) {
        super();
        this.presenter = presenter;
        this.context = context;
        this.isQuickLogin = quickLogin;
    }

    @Override
    public void onError(ApiResponse<String> response) {
        super.onError(response);
        if (!AuthPresenter.isContextInvalid(this.context)) {
            LoginView view = this.presenter.view;
            if (view != null) {
                view.dismissLoading();
            }
            Context context2 = this.context;
            // ErrorParser is called twice on the same response, once for the toast and once for
            // the analytics value.
            ErrorParser.ErrorInfo errorInfo = ErrorParser.getErrorInfo(response);
            PrefUtil.showToast(context2, errorInfo.message);
            ConstellationApp companion = ConstellationApp.getInstance();
            ErrorParser.ErrorInfo errorInfo2 = ErrorParser.getErrorInfo(response);
            // The failure value is the event name followed by "phone:" and the error message, so a
            // message of "timeout" ends the value with "phone:timeout".
            AnalyticsHelper.logEventWithValue(companion, "V102_login_fail：登录失败人数", "V102_login_fail：登录失败人数phone:" + errorInfo2.message);
        }
    }

    @Override
    public void onSuccess(ApiResponse<String> response) {
        if (!AuthPresenter.isContextInvalid(this.context)) {
            LoginView view = this.presenter.view;
            if (view != null) {
                // Loading is hidden before the body is examined, so it goes away even when the
                // body is missing.
                view.dismissLoading();
            }
            // A null response or null body ends here with no toast and no login attempt.
            if (response != null) {
                String data = response.body;
                if (data != null) {
                    try {
                        // getString throws when "data" is absent. The catch logs it and shows the
                        // user a failure message.
                        String token = new JSONObject(data).getString("data");
                        if (token != null) {
                            // The token is handed off before any analytics. If loginWithToken
                            // throws, the catch shows the failure toast and no success events are
                            // logged.
                            this.presenter.loginWithToken(this.context, token, "phone");
                            String value = "账号登录";
                            if (this.isQuickLogin) {
                                value = "快捷登录";
                            }
                            AnalyticsHelper.logEventWithValue(this.context, "plug_login_way", value);
                            AnalyticsHelper.logEvent(this.context, "plug_login_success");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        PrefUtil.showToast(this.context, com.velviria.talvavan.login.R.string.talvavan_login_hint_login_fail);
                    }
                }
            }
        }
    }
}
