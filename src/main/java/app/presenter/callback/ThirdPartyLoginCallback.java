/*
 * Handles the server's reply to a third-party sign-in exchange for the WeChat (platform 1) or QQ
 * (platform 2) account held in thirdUserInfo. On success it reads the "data" string from the JSON
 * body and passes it to the presenter's loginWithToken with the matching platform label. On error
 * it shows the parsed message and logs a failure event tagged with the platform. Both paths do
 * nothing when AuthPresenter judges the context invalid, and both dismiss the view's loading
 * indicator before going further.
 */
package app.presenter.callback;

import android.content.Context;

import com.velviria.talvavan.login.http.ThirdUserInFo;

import omg.xingzuo.liba_core.mvp.presenter.LoginPresenter;

import org.json.JSONObject;

import app.presenter.view.LoginView;
import app.ui.base.BaseView;
import app.constellation2.ConstellationApp;
import app.support.AnalyticsHelper;
import http.callback.StringCallback;
import http.model.ApiResponse;
import net.http.util.ErrorParser;
import app.login.util.PrefUtil;
import login.result.AuthPresenter;

/**
 * @description 第三方授权登录回调
 */
public final class ThirdPartyLoginCallback extends StringCallback {
    public final LoginPresenter presenter;
    public final Context context;
    /**
     * Its platform code picks the branch: 1 is WeChat and 2 is QQ, and any other code gets no
     * login call and no analytics event.
     */
    public final ThirdUserInFo thirdUserInfo;

    @Override
    public void onError(ApiResponse<String> response) {
        super.onError(response);
        // Returns before touching the view, toasts or analytics when the context is reported
        // invalid.
        if (AuthPresenter.isContextInvalid(context)) return;
        final LoginPresenter presenter = this.presenter;
        BaseView view = presenter.view;
        if (view != null) {
            view.dismissLoading();
        }
        Context context = this.context;
        // The error is parsed once for the toast and parsed again below for the analytics value.
        ErrorParser.ErrorInfo parseError = ErrorParser.getErrorInfo(response);
        PrefUtil.showToast(context, parseError.message);
        if (this.thirdUserInfo.getPlatform() == 1) {
            ConstellationApp App = ConstellationApp.getInstance();
            StringBuilder sb = new StringBuilder();
            // The logged value is the event name followed by the platform tag and the message, for
            // example the event name, then "wechat:", then "timeout".
            sb.append("V102_login_fail：登录失败人数");
            sb.append("wechat:");
            ErrorParser.ErrorInfo parseError1 = ErrorParser.getErrorInfo(response);
            sb.append(parseError1.message);
            AnalyticsHelper.logEventWithValue(App, "V102_login_fail：登录失败人数", sb.toString());
        } else {
            // Platforms other than 1 and 2 still get the toast but log no event.
            if (this.thirdUserInfo.getPlatform() != 2) return;
            ConstellationApp App2 = ConstellationApp.getInstance();
            StringBuilder sb = new StringBuilder();
            sb.append("V102_login_fail：登录失败人数");
            sb.append("qq:");
            ErrorParser.ErrorInfo parseError1 = ErrorParser.getErrorInfo(response);
            sb.append(parseError1.message);
            AnalyticsHelper.logEventWithValue(App2, "V102_login_fail：登录失败人数", sb.toString());
        }
    }

    @Override
    public void onSuccess(ApiResponse<String> response) {
        if (AuthPresenter.isContextInvalid(context)) return;
        BaseView view = presenter.view;
        if (view != null) {
            view.dismissLoading();
        }
        // A null response or body ends here with the loading indicator already dismissed and no
        // message shown.
        if (response == null) return;
        try {
            String body = response.body;
            if (body == null) return;
            // A malformed body or a missing "data" key throws here. The catch prints it and shows
            // the user a failure message.
            JSONObject jsonObject = new JSONObject(body);
            String data = jsonObject.getString("data");
            if (data == null) return;
            // The "data" string is treated as the login token and handed on with the platform
            // label the presenter expects.
            if (this.thirdUserInfo.getPlatform() == 1) {
                final LoginPresenter presenter2 = this.presenter;
                presenter2.loginWithToken(context, data, "wechat");
            } else {
                // Unknown platforms end silently after the loading indicator is dismissed.
                if (this.thirdUserInfo.getPlatform() != 2) return;
                final LoginPresenter presenter3 = this.presenter;
                presenter3.loginWithToken(context, data, "qq");
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            // Any parse failure shows the login module's generic failure hint instead of the
            // server's message.
            PrefUtil.showToast(context, com.velviria.talvavan.login.R.string.talvavan_login_hint_login_fail);
        }
    }

    public ThirdPartyLoginCallback(LoginPresenter presenter, Context context, ThirdUserInFo thirdUserInfo) {
        super();
        this.presenter = presenter;
        this.context = context;
        this.thirdUserInfo = thirdUserInfo;
    }
}
