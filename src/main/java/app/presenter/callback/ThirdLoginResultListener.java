/*
 * Receives the result of a third-party login. A null user only hides loading. Otherwise it logs
 * "QQ" as the login way and a success event, then passes the user to the presenter's
 * thirdPartyLogin with the presenter's activity.
 */
package app.presenter.callback;

import android.app.Activity;

import app.presenter.view.LoginView;

import com.velviria.talvavan.login.http.ThirdUserInFo;

import app.support.AnalyticsHelper;

import login.result.ThirdLoginHelper;

import omg.xingzuo.liba_core.mvp.presenter.LoginPresenter;

/**
 * 三方登录回调
 */
public final class ThirdLoginResultListener implements ThirdLoginHelper.ThirdLoginListener {
    public final LoginPresenter presenter;

    public ThirdLoginResultListener(LoginPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    // ThirdLoginHelper.ThirdLoginListener 接口实现
    @Override
    public final void onResult(ThirdUserInFo thirdUserInfo) {
        if(thirdUserInfo == null) {
            LoginView loginView = this.presenter.view;
            if(loginView != null) {
                loginView.dismissLoading();
            }
            return;
        }

        // Success is logged before thirdPartyLogin runs, and it is logged even when the presenter
        // has no activity.
        AnalyticsHelper.logEventWithValue(this.presenter.activity, "plug_login_way", "QQ");
        AnalyticsHelper.logEvent(this.presenter.activity, "plug_login_success");

        LoginPresenter loginPresenter = this.presenter;
        Activity activity = loginPresenter.activity;
        // With no activity, thirdPartyLogin is skipped and loading is not hidden in this method.
        if(activity != null) {
            loginPresenter.thirdPartyLogin(activity, thirdUserInfo);
        }
    }
}
