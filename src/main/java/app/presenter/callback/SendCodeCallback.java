/*
 * Continues the verification-code step once AuthPresenter has checked whether the phone number is
 * registered. A registered number gets the talvavan_login_hint_register_fail3 toast, and no code
 * is sent. For an unregistered number, authPresenter.sendSmsCode sends a code to the stored phone.
 * On success the view shows constellation_send_check_code_success and receives onCodeSent with the
 * phone and type given at construction.
 */
package app.presenter.callback;

import android.app.Activity;
import android.graphics.Bitmap;

import app.constellation2.ConstellationApp;
import app.presenter.view.LoginView;

import login.result.AuthPresenter;

import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.mvp.presenter.LoginPresenter;

import kotlin.jvm.internal.Intrinsics;

public final class SendCodeCallback implements AuthPresenter.RegisterCheckListener {
    public final Activity activity;
    public final LoginPresenter presenter;
    public final int type;
    public final String phone;

    @Override
    public final void sendVerifyCode(boolean registered) {
        if (registered) {
            LoginView its = this.presenter.view;
            // With no view attached, nothing at all is shown for a registered number.
            if (its == null) {
                return;
            }
            int resId = R.string.talvavan_login_hint_register_fail3;
            String message = ConstellationApp.getInstance().getResources().getString(resId);
            Intrinsics.checkExpressionValueIsNotNull(message, "ConstellationBaseApplica\u2026esources.getString(resId)");
            its.showToast(message);
        } else {
            // The activity, phone and type are fixed at construction, so the SMS request and the
            // later onCodeSent report both use the number that was checked.
            this.presenter.authPresenter.sendSmsCode(this.activity, null, null, this.phone, true, new AuthPresenter.SmsCodeListener() {
                @Override
                public void onSmsSuccess() {
                    LoginView its = SendCodeCallback.this.presenter.view;
                    if (its != null) {
                        int resId = R.string.constellation_send_check_code_success;
                        String message = ConstellationApp.getInstance().getResources().getString(resId);
                        Intrinsics.checkExpressionValueIsNotNull(message, "ConstellationBaseApplica\u2026esources.getString(resId)");
                        its.showToast(message);
                    }

                    // The view is read again for the second call instead of reusing its, and each
                    // read is null-checked on its own.
                    LoginView loginView = SendCodeCallback.this.presenter.view;
                    if (loginView != null) {
                        loginView.onCodeSent(SendCodeCallback.this.phone, SendCodeCallback.this.type);
                    }

                }

                @Override
                public void onCaptchaLoaded(Bitmap bitmap, String code) {
                }
            });
        }

    }

    public SendCodeCallback(Activity activity, LoginPresenter presenter, int type, String phone) {
        this.activity = activity;
        this.presenter = presenter;
        this.type = type;
        this.phone = phone;
    }
}
