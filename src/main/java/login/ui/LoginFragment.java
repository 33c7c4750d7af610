package login.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.velviria.talvavan.login.R;

import java.util.Locale;

import app.account.common.lib.util.CollectionUtils;
import app.account.login.core.base.BaseFragment;
import app.login.LoginMsgHandler;
import app.login.handler.LoginCallback;
import app.login.util.PrefUtil;
import app.support2.AppHelpers;
import http.callback.StringCallback;
import http.model.ApiResponse;
import login.request.AccountApi;
import login.result.AuthPresenter;
import net.http.util.ErrorParser;

/**
 * The base of the account pages with an account and a code (RegisterFragment, ResetPasswordFragment):
 * the account row (a phone with its area code shown, or an e-mail), the code row whose button asks
 * for the code (by SMS to a phone, by mail to an e-mail), and the submit button, whose tap the page
 * handles in {@link #submit}.
 */
public abstract class LoginFragment extends BaseFragment implements View.OnClickListener {

    public EditText accountEditText;
    public View areaCodeView;
    public View codeLayout;
    public EditText codeEditText;
    public Button codeButton;
    public Button submitButton;
    public boolean passwordVisible = false;
    public AuthPresenter presenter;
    public LoginCallback loginCallback;
    public InputMethodManager inputMethodManager;

    /** Checks what was typed and sends the page's request. */
    public abstract void submit();

    /** Which page this is: 2 register, 3 reset password. */
    public abstract int getLoginType();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new AuthPresenter();
        loginCallback = LoginMsgHandler.getMsgHandler().loginCallback;
        inputMethodManager = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        accountEditText = view.findViewById(R.id.talvavan_login_phone_number_et);
        areaCodeView = view.findViewById(R.id.talvavan_login_phone_number_area_btn);
        codeLayout = view.findViewById(R.id.talvavan_login_virfy_number_layout);
        codeEditText = codeLayout.findViewById(R.id.talvavan_login_virfy_number_et);
        codeButton = codeLayout.findViewById(R.id.talvavan_login_virfy_number_btn);
        submitButton = view.findViewById(R.id.talvavan_login_confirm_btn);
        codeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    public String getAccount() {
        return AppHelpers.getTrimmedText(accountEditText);
    }

    /** The device speaks Chinese: then an account must be a phone number. */
    public boolean isChineseLocale() {
        return Locale.CHINESE.getLanguage().equals(Locale.getDefault().getLanguage());
    }

    public void hideInputMethod() {
        inputMethodManager.hideSoftInputFromWindow(accountEditText.getWindowToken(), 0);
        inputMethodManager.hideSoftInputFromWindow(codeEditText.getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {
        if (v == codeButton) {
            sendCode();
        } else if (v == submitButton) {
            hideInputMethod();
            submit();
        }
    }

    /** The code goes by SMS when the account row is a phone's (its area code shows), else by mail. */
    public void sendCode() {
        final FragmentActivity activity = getActivity();
        String account = getAccount();
        if (areaCodeView.getVisibility() == View.VISIBLE) {
            if (CollectionUtils.checkPhone(activity, true, account)) {
                presenter.showLoading(activity);
                presenter.sendSmsCode(activity, null, null, account, getLoginType() != 2, new AuthPresenter.SmsCodeListener() {
                    @Override
                    public void onCaptchaLoaded(android.graphics.Bitmap bitmap, String key) {
                    }

                    @Override
                    public void onSmsSuccess() {
                        PrefUtil.showToast(activity, "验证码已发送");
                    }
                });
            }
        } else if (CollectionUtils.checkEmail(activity, account)) {
            AccountApi.requestEmailVerify(account, new StringCallback() {
                @Override
                public void onSuccess(ApiResponse<String> response) {
                    PrefUtil.showToast(activity, "已发送验证码到邮件");
                }

                @Override
                public void onError(ApiResponse<String> response) {
                    PrefUtil.showToast(activity, ErrorParser.getErrorInfo(response).message);
                }
            });
        }
    }
}
