/*
 * Handles the send-code tap on the email recovery screen. The entered address is checked, then a
 * verification email is requested. On success the screen's countdown timer starts, and a failure
 * shows the server's parsed error text as a toast.
 */
package login.ui;

import android.view.View;

import app.account.common.lib.util.CollectionUtils;
import app.login.util.PrefUtil;
import login.request.AccountApi;
import http.callback.StringCallback;
import http.model.ApiResponse;
import net.http.util.ErrorParser;

public class SendSmsCodeListener implements View.OnClickListener{
    public final ForgetEmailFragment loginView;
    @Override
    public void onClick(View v) {
        final String phone = loginView.phoneEditText.getText().toString().trim();
        // Nothing is requested unless this check passes; the request then reads and trims the same
        // field again.
        if (CollectionUtils.checkEmail(loginView.getActivity(), phone)) {
            AccountApi.requestEmailVerify(loginView.phoneEditText.getText().toString().trim(), new StringCallback() {
                @Override
                public void onError(ApiResponse<String> response) {
                    PrefUtil.showToast(loginView.getActivity(),ErrorParser.getErrorInfo(response).message);
                }

                @Override
                public void onSuccess(ApiResponse<String> response) {
                    // The timer starts only after success, so a failed request leaves the verify
                    // button usable for a retry.
                    loginView.countDownTimer.start();
                    PrefUtil.showToast(loginView.getActivity(),"已发送验证码到邮件");
                }
            });
        }
    }

    public SendSmsCodeListener(ForgetEmailFragment loginView) {
        this.loginView = loginView;
    }


}
