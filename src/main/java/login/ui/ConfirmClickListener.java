package login.ui;

import android.view.View;

import app.account.common.lib.util.CollectionUtils;
import app.support2.AppHelpers;
import login.request.AccountApi;
import login.request.ForgetPasswordRequest;

/**
 * ForgetEmailFragment's confirm: once the e-mail, the code and the new password pass their checks,
 * the account is looked up and then the password is reset with the mailed code (ForgetPasswordRequest).
 */
public class ConfirmClickListener implements View.OnClickListener {
    public final ForgetEmailFragment fragment;

    public ConfirmClickListener(ForgetEmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String email = AppHelpers.getTrimmedText(fragment.phoneEditText);
        String code = AppHelpers.getTrimmedText(fragment.verifyEditText);
        String password = AppHelpers.getTrimmedText(fragment.passwordEditText);
        if (CollectionUtils.checkEmail(fragment.getActivity(), email)
                && CollectionUtils.checkCode(fragment.getActivity(), true, code)
                && CollectionUtils.checkPassword(fragment.getActivity(), password)) {
            AccountApi.checkAccountState(fragment.getActivity(), email, new ForgetPasswordRequest(email, password, code,
                    new ForgetPasswordCallback(fragment), fragment.getActivity()));
        }
    }
}
