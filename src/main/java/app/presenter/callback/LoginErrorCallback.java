/*
 * Handles a failed one-key login. It logs an analytics event that carries the failure text, can
 * show a failure toast, then hides loading and tells the view that the login failed. Each view
 * step reads presenter.view again and is skipped when it is null, so with no view attached only
 * the analytics event happens.
 */
package app.presenter.callback;

import app.constellation2.ConstellationApp;
import app.login.OneKeyLogin.ErrorCallback;
import app.presenter.view.LoginView;
import app.support.AnalyticsHelper;

import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.mvp.presenter.LoginPresenter;

public final class LoginErrorCallback implements ErrorCallback {
    public final LoginPresenter presenter;
    /**
     * Controls only the toast; dismissLoading and onLoginFailed run whether it is true or false.
     */
    public final boolean showFailToast;

    public LoginErrorCallback(LoginPresenter loginPresenter, boolean showFailToast) {
        this.presenter = loginPresenter;
        this.showFailToast = showFailToast;
    }

    @Override
    public void onError(String str) {
        // The event value is the fixed label with str appended by string concatenation, so a null
        // str appends the text null.
        AnalyticsHelper.logEventWithValue(ConstellationApp.getInstance(), "V102_login_fail：登录失败人数", "V102_login_fail：登录失败人数" + str);
        if (this.showFailToast) {
            LoginView loginView = this.presenter.view;
            if (loginView != null) {
                String message = ConstellationApp.getInstance().getResources().getString(R.string.constellation_one_key_login_fail);
                loginView.showToast(message);
            }
        }
        LoginView loginView = this.presenter.view;
        if (loginView != null) {
            loginView.dismissLoading();
        }
        LoginView failedView = this.presenter.view;
        if (failedView != null) {
            failedView.onLoginFailed();
        }
    }
}
