/*
 * Reacts to a successful SMS code request in the login flow. It shows a code-sent toast, then
 * calls onCodeSent with the phone and type captured at construction; each step is skipped when
 * presenter.view is null.
 */
package app.presenter.callback;

import android.graphics.Bitmap;

import app.constellation2.ConstellationApp;
import app.presenter.view.LoginView;

import login.result.AuthPresenter;

import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.mvp.presenter.LoginPresenter;

public final class SmsSendCallback implements AuthPresenter.SmsCodeListener {
    public final LoginPresenter presenter;
    public final int type;
    public final String phone;

    public SmsSendCallback(LoginPresenter loginPresenter, int type, String phone) {
        this.presenter = loginPresenter;
        this.type = type;
        this.phone = phone;
    }

    /**
     * Empty, so any captcha image and key delivered here are dropped.
     */
    @Override
    public void onCaptchaLoaded(Bitmap bitmap, String key) {
    }

    @Override
    public void onSmsSuccess() {
        LoginView loginView = this.presenter.view;
        if (loginView != null) {
            String message = ConstellationApp.getInstance().getResources().getString(R.string.constellation_send_check_code_success);
            loginView.showToast(message);
        }
        LoginView sentView = this.presenter.view;
        if (sentView != null) {
            sentView.onCodeSent(this.phone, this.type);
        }
    }
}
