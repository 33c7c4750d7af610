package login.result;

import android.app.Activity;

import com.velviria.talvavan.login.R;

import app.user.login.core.message.MessageHelper;
import http.callback.StringCallback;
import http.model.ApiResponse;
import net.http.util.ErrorParser;

/**
 * The answer to ResetPasswordFragment's reset: a changed password closes the page; a refused one
 * (a wrong code, an unknown account) shows the server's message and keeps the page.
 */
public class ResetPasswordCallback extends StringCallback {
    public final AuthPresenter view;
    public final Activity activity;
    public final MessageHelper toaster;

    public ResetPasswordCallback(AuthPresenter view, Activity activity, MessageHelper toaster) {
        this.view = view;
        this.activity = activity;
        this.toaster = toaster;
    }

    @Override
    public void onSuccess(ApiResponse<String> response) {
        if (AuthPresenter.isContextInvalid(activity)) {
            return;
        }
        view.hideLoading();
        toaster.showMessage(activity, R.string.talvavan_login_hint_reset_succ);
        activity.finish();
    }

    @Override
    public void onError(ApiResponse<String> response) {
        if (AuthPresenter.isContextInvalid(activity)) {
            return;
        }
        view.hideLoading();
        toaster.showMessage(activity, ErrorParser.getErrorInfo(response).message);
    }
}
