/*
 * Reports a third-party login step to LoginPresenter's view; success chains into the next account
 * call, and onError handles failures. On error it stops early when AuthPresenter says the context
 * is no longer usable. Otherwise it hides loading and branches on the ErrorParser code. For any
 * other code, failures from platform 1 or 2 are logged as the login-fail analytics event with a
 * "wechat:" or "qq:" tag, and then the message is toasted through PrefUtil.
 */
package app.presenter.callback;

import android.content.Context;

import app.constellation2.ConstellationApp;
import app.login.util.PrefUtil;
import app.presenter.view.LoginView;
import app.support.AnalyticsHelper;

import com.velviria.talvavan.login.http.ThirdUserInFo;

import http.callback.StringCallback;
import http.model.ApiResponse;
import net.http.util.ErrorParser;

import login.request.AccountApi;
import login.result.AuthPresenter;

import omg.xingzuo.liba_core.mvp.presenter.LoginPresenter;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handles a third-party login request. On success it calls AccountApi.thirdPartyLogin with two
 * empty strings and continues in ThirdPartyLoginCallback.
 */
public final class ThirdLoginCallback extends StringCallback {

    @Override
    public void onError(ApiResponse<String> response) {
        super.onError(response);
        // This check comes first, so an invalid context leaves the loading indicator as it is and
        // shows nothing.
        if (AuthPresenter.isContextInvalid(this.context))
            return;
        LoginView loginView2 = this.presenter.view;
        if (loginView2 != null) {
            loginView2.dismissLoading();
        }
        ErrorParser.ErrorInfo errorInfo = ErrorParser.getErrorInfo(response);
        Intrinsics.checkExpressionValueIsNotNull(errorInfo, "errorInfo");
        // Code 304026 goes to showLoginPhone with no analytics event and no message. All
        // other codes are logged and shown.
        if (errorInfo.code == 304026) {
            LoginView loginView = this.presenter.view;
            if (loginView != null)
                loginView.showLoginPhone();
        } else {
            // Platforms other than 1 and 2 log no analytics event but still get the toast below.
            if (this.userInfo.getPlatform() == 1) {
                ErrorParser.ErrorInfo failInfo = ErrorParser.getErrorInfo(response);
                Intrinsics.checkExpressionValueIsNotNull(failInfo, "HttpErrorUtil.getErrorInfo(response)");
                // The event value is the event name followed by the platform tag and the error
                // message; for example, a message "timeout" on platform 1 gives the name plus
                // "wechat:timeout".
                AnalyticsHelper.logEventWithValue(ConstellationApp.getInstance(), "V102_login_fail：登录失败人数", "V102_login_fail：登录失败人数" + "wechat:" + failInfo.message);
            } else if (this.userInfo.getPlatform() == 2) {
                ErrorParser.ErrorInfo failInfo = ErrorParser.getErrorInfo(response);
                Intrinsics.checkExpressionValueIsNotNull(failInfo, "HttpErrorUtil.getErrorInfo(response)");
                AnalyticsHelper.logEventWithValue(ConstellationApp.getInstance(), "V102_login_fail：登录失败人数", "V102_login_fail：登录失败人数" + "qq:" + failInfo.message);
            }
            PrefUtil.showToast(this.context, errorInfo.message);
        }
    }

    @Override
    public void onSuccess(ApiResponse<String> response) {
        LoginPresenter loginPresenter2 = this.presenter;
        Context loginContext = this.context;
        ThirdUserInFo thirdUser = this.userInfo;
        // The same presenter, context and user info go to ThirdPartyLoginCallback, so the chained
        // call reports to the same view; this response's body is not read, and loading is left as
        // it is.
        AccountApi.thirdPartyLogin(loginContext, thirdUser, "", "", new ThirdPartyLoginCallback(loginPresenter2, loginContext, thirdUser));
    }

    public ThirdLoginCallback(LoginPresenter presenter, Context context, ThirdUserInFo userInfo) {
        super();
        this.presenter = presenter;
        this.context = context;
        this.userInfo = userInfo;
    }

    public final LoginPresenter presenter;
    public final Context context;
    public final ThirdUserInFo userInfo;
}
