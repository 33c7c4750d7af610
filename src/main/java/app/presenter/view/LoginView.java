package app.presenter.view;

import app.ui.base.BaseView;

/**
 * Login screen callbacks; LoginErrorCallback calls onLoginFailed after dismissLoading.
 */
public interface LoginView extends BaseView {
    void onCodeSent(String phone, int type);

    void onLoginFailed();

    void onLoginSuccess();

    void showCodeCountdown(int i);

    void showLoginPage();
}
