/*
 * Receives third-party user info. A null result only dismisses loading. A non-null result logs a
 * login-way event and a success event, then passes the info to the presenter's thirdPartyLogin
 * together with its activity.
 */
package app.presenter.callback;

import android.app.Activity;

import app.presenter.view.LoginView;
import app.support.AnalyticsHelper;

import com.velviria.talvavan.login.http.ThirdUserInFo;

import login.result.ThirdLoginHelper;

import omg.xingzuo.liba_core.mvp.presenter.LoginPresenter;

public final class ThirdLoginCallback3 implements ThirdLoginHelper.ThirdLoginListener {
    public final LoginPresenter presenter;

    public ThirdLoginCallback3(LoginPresenter loginPresenter) {
        this.presenter = loginPresenter;
    }

    @Override
    public final void onResult(ThirdUserInFo thirdUserInFo) {
        if (thirdUserInFo == null) {
            LoginView loginView = this.presenter.view;
            if (loginView != null) {
                loginView.dismissLoading();
            }
        } else {
            AnalyticsHelper.logEventWithValue(this.presenter.activity, "plug_login_way", "微信");
            AnalyticsHelper.logEvent(this.presenter.activity, "plug_login_success");
            LoginPresenter loginPresenter = this.presenter;
            Activity activity = loginPresenter.activity;
            // With no activity the login is skipped and, unlike the null-info branch, loading is
            // not dismissed here.
            if (activity != null) {
                loginPresenter.thirdPartyLogin(activity, thirdUserInFo);
            }
        }
    }
}
