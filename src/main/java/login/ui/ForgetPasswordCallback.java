/*
 * Response handler for the password-recovery request of ForgetEmailFragment: success shows a toast
 * telling the user to sign in with the new password and schedules FinishActivityTask; an error
 * shows the message ErrorParser extracts from the response.
 */
package login.ui;

import app.login.util.PrefUtil;
import net.http.util.ErrorParser;

public class ForgetPasswordCallback extends http.callback.StringCallback {
    public final ForgetEmailFragment forgetEmailFragment;

    public ForgetPasswordCallback(ForgetEmailFragment forgetEmailFragment) {
        this.forgetEmailFragment = forgetEmailFragment;
    }

    @Override
    public void onSuccess(http.model.ApiResponse<String> response) {
        PrefUtil.showToast(forgetEmailFragment.getActivity(), "密码找回成功，请用新密码登录");
        // The activity is finished 2000 ms later, not immediately, and only in onSuccess; onError leaves the
        // screen open.
        forgetEmailFragment.confirmButton.postDelayed(new FinishActivityTask(forgetEmailFragment), 2000L);
    }

    @Override
    public void onError(http.model.ApiResponse<String> response) {
        PrefUtil.showToast(forgetEmailFragment.getActivity(), ErrorParser.getErrorInfo(response).message);
    }
}
