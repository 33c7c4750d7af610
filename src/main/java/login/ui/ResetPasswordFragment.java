/*
 * Password reset screen built on LoginFragment's account field, code row and submit button. It
 * adds two password rows inflated from the same row layout, each with its own text watcher, plus
 * one shared visibility flag. submit checks account, code, password and confirmation in turn. It
 * then posts the account, the first password, the code and a fixed type of "phone" to
 * "/auth/user/password/forget", leaving the reply to ResetPasswordCallback.
 */
package login.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.lzy.okgo.request.PostRequest;
import com.velviria.talvavan.login.R;

import app.account.common.lib.util.CollectionUtils;
import app.user.login.core.message.MessageHelper;
import login.result.AuthPresenter;
import login.result.ResetPasswordCallback;
import pay.order.OrderApi;
import app.support2.AppHelpers;

public class ResetPasswordFragment extends LoginFragment {

    public View passwordLayout1;
    public EditText passwordEditText1;
    public ImageView passwordToggle1;
    public View passwordLayout2;
    public EditText passwordEditText2;
    public ImageView passwordToggle2;

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.talvavan_forget_frag, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleBar.setTitle(R.string.talvavan_login_forget_password_text2);
        submitButton.setText(R.string.talvavan_login_login_save);

        passwordLayout1 = view.findViewById(R.id.talvavan_login_password_layout1);
        // Lookups are scoped to each row's layout because both rows reuse the same child ids;
        // view.findViewById would return the first row's views both times.
        passwordEditText1 = passwordLayout1.findViewById(R.id.talvavan_login_password_et);
        passwordToggle1 = passwordLayout1.findViewById(R.id.talvavan_login_password_iv);
        passwordToggle1.setOnClickListener(this);
        passwordEditText1.setHint(R.string.talvavan_login_hint_password_3);

        passwordLayout2 = view.findViewById(R.id.talvavan_login_password_layout2);
        passwordEditText2 = passwordLayout2.findViewById(R.id.talvavan_login_password_et);
        passwordToggle2 = passwordLayout2.findViewById(R.id.talvavan_login_password_iv);
        passwordToggle2.setOnClickListener(this);
        passwordEditText2.setHint(R.string.talvavan_login_hint_password_4);

        passwordEditText1.addTextChangedListener(new PasswordWatcher1(this));
        passwordEditText2.addTextChangedListener(new PasswordWatcher2(this));
    }

    @Override
    public void hideInputMethod() {
        super.hideInputMethod();
        // Hides the keyboard for both password fields, after the inherited hiding.
        inputMethodManager.hideSoftInputFromWindow(passwordEditText1.getWindowToken(), 0);
        inputMethodManager.hideSoftInputFromWindow(passwordEditText2.getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Either icon flips the single shared flag and both fields are updated, so they always
        // show the same state; clicking the second icon while hidden reveals both.
        if (v == passwordToggle1 || v == passwordToggle2) {
            passwordVisible = !passwordVisible;
            CollectionUtils.togglePasswordVisible(passwordEditText1, passwordToggle1, passwordVisible);
            CollectionUtils.togglePasswordVisible(passwordEditText2, passwordToggle2, passwordVisible);
        }
    }

    @Override
    public void submit() {
        String code = AppHelpers.getTrimmedText(codeEditText);
        String password1 = AppHelpers.getTrimmedText(passwordEditText1);
        String password2 = AppHelpers.getTrimmedText(passwordEditText2);
        AuthPresenter presenter = this.presenter;
        FragmentActivity activity = getActivity();
        String account = getAccount();
        boolean chineseLocale = isChineseLocale();
        MessageHelper messageHelper = MessageHelper.getInstance();
        // Checks run in order and stop at the first failure; unlike registration there is no
        // agreement check.
        if (CollectionUtils.checkAccount(activity, chineseLocale, account)
                && CollectionUtils.checkCode(activity, true, code)
                && CollectionUtils.checkPassword(activity, password1)
                && CollectionUtils.checkPasswordConfirm(activity, password1, password2)) {
            // Loading starts only after all four checks pass.
            presenter.showLoading(activity);
            ResetPasswordCallback callback = new ResetPasswordCallback(presenter, activity, messageHelper);
            String url = OrderApi.buildApiUrl("/auth/user/password/forget");
            PostRequest request = new PostRequest<>(url);
            request.headers(OrderApi.buildHmacHeaders(OrderApi.getApiHost(), request.getMethod().toString(), "/auth/user/password/forget"));
            // Only the first password is sent; the second serves the confirm check. The type is
            // always "phone", whatever the locale.
            request.params("account", account, new boolean[0]);
            request.params("password", password1, new boolean[0]);
            request.params("type", "phone", new boolean[0]);
            request.params("code", code, new boolean[0]);
            request.execute(callback);
        }
    }

    @Override
    public int getLoginType() {
        // Login type for the reset screen; RegisterFragment returns 2.
        return 3;
    }
}
