package app.presenter.view;

import app.ui.base.BaseView;

/**
 * Login screen callbacks; LoginErrorCallback calls onLoginFailed after dismissLoading.
 */
public interface LoginView extends BaseView {
    void onCodeSent(String phone, int type);

    void onLoginFailed();

    default void onLoginSuccess() {
    }

    /** The phone page; ThirdLoginCallback opens it when the server refuses a third-party login (304026). */
    default void showLoginPhone() {
    }

    void showCodeCountdown(int i);

    void showLoginPage();
}
