package sdk.common.login.core.request;

import android.app.Activity;

import org.json.JSONObject;

import app.login.util.PrefUtil;
import http.callback.StringCallback;
import http.model.ApiResponse;
import login.result.AuthPresenter;
import net.http.util.ErrorParser;

/**
 * Answer of the account-state check (AccountApi.checkAccountState) before a code is texted to a
 * phone: {"data": {"registered": true|false}}. Hides the loading the caller showed, then tells the
 * listener whether the phone already has an account; a failed check shows the server's message
 * and goes no further.
 */
public class AuthCodeListener extends StringCallback {

    public final AuthPresenter presenter;
    public final Activity activity;
    public final AuthPresenter.RegisterCheckListener listener;

    public AuthCodeListener(AuthPresenter presenter, Activity activity, AuthPresenter.RegisterCheckListener listener) {
        this.presenter = presenter;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onSuccess(ApiResponse<String> response) {
        presenter.hideLoading();
        if (AuthPresenter.isContextInvalid(activity)) {
            return;
        }
        boolean registered;
        try {
            registered = new JSONObject(response.body).getJSONObject("data").getBoolean("registered");
        } catch (Exception e) {
            PrefUtil.showToast(activity, ErrorParser.getErrorInfo(e).message);
            return;
        }
        listener.sendVerifyCode(registered);
    }

    @Override
    public void onError(ApiResponse<String> response) {
        presenter.hideLoading();
        if (!AuthPresenter.isContextInvalid(activity)) {
            PrefUtil.showToast(activity, ErrorParser.getErrorInfo(response).message);
        }
    }
}
