/*
 * Registration screen built on LoginFragment's inherited account field, code row, submit button,
 * presenter and login callback. onViewCreated reads the stored user region: for "CN" it keeps a
 * phone keypad with the area code, otherwise it switches to a plain text account field. It then
 * adds a password field with a visibility toggle, an agreement checkbox and text, and an
 * other-account button, all dispatched through onClick. submit checks the agreement and the
 * inputs, then posts to "/auth/user" for e-mail or "/auth/user/quick" for phone with OrderApi's
 * HMAC headers. The reply is left to RegisterCallback.
 */
package login.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lzy.okgo.request.PostRequest;
import com.velviria.talvavan.login.R;

import app.account.common.lib.util.CollectionUtils;
import app.user.login.core.message.MessageHelper;
import app.login.handler.LoginCallback;
import app.login.LoginMsgHandler;
import login.result.AuthPresenter;
import login.result.RegisterCallback;
import pay.order.OrderApi;
import app.support2.AppHelpers;
import app.support.AnalyticsHelper;
import app.util2.CommonUtils;

public class RegisterFragment extends LoginFragment implements CompoundButton.OnCheckedChangeListener {

    public EditText passwordEditText;
    public ImageView passwordToggle;
    public CheckBox agreeCheckBox;
    public TextView agreeTextView;
    public Button otherAccountButton;
    /**
     * True when the stored region is CN; chooses phone versus e-mail in both the layout and
     * submit.
     */
    public boolean chineseLocale;

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.talvavan_register_frag, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleBar.setTitle(R.string.talvavan_login_login_regist_text);
        titleBar.setBackClick(new BackClickListener(RegisterFragment.this));

        // Private preferences file that holds the stored region.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("talvavan_login_db_we_new", Context.MODE_PRIVATE);

        //用户所在地区
        String userCityLocation = sharedPreferences.getString("talvavan_login_user_location_key", "CN");
        // equalsIgnoreCase also accepts "cn"; with no stored value the "CN" default selects the
        // phone path.
        chineseLocale = "CN".equalsIgnoreCase(userCityLocation);

        submitButton.setText(R.string.talvavan_login_login_regist);
        if (chineseLocale) {
            accountEditText.setInputType(InputType.TYPE_CLASS_PHONE);
            areaCodeView.setVisibility(View.VISIBLE);
        } else {
            accountEditText.setInputType(InputType.TYPE_CLASS_TEXT);
            accountEditText.setHint(R.string.talvavan_login_hint_phone1);
            areaCodeView.setVisibility(View.GONE);
        }
        // The code row is shown for both paths, since submit requires a code either way.
        codeLayout.setVisibility(View.VISIBLE);
        passwordEditText = view.findViewById(R.id.talvavan_login_password_et);
        passwordToggle = view.findViewById(R.id.talvavan_login_password_iv);
        // This fragment is the click listener for the toggle, the agreement text and the
        // other-account button; onClick tells them apart by id.
        passwordToggle.setOnClickListener(this);
        passwordEditText.setHint(R.string.talvavan_login_hint_password_2);

        agreeCheckBox = view.findViewById(R.id.talvavan_login_accept_ck);
        // The box state is read only in submit.
        agreeCheckBox.setOnCheckedChangeListener(this);
        agreeTextView = view.findViewById(R.id.talvavan_login_accept_tv);
        agreeTextView.setOnClickListener(this);
        otherAccountButton = view.findViewById(R.id.talvavan_login_other_account_btn);
        otherAccountButton.setOnClickListener(this);

        AnalyticsHelper.logEvent(getActivity(), "plug_enter_register");
    }

    @Override
    public void hideInputMethod() {
        super.hideInputMethod();
        // Also hides the keyboard for this fragment's password field, after the inherited hiding.
        inputMethodManager.hideSoftInputFromWindow(passwordEditText.getWindowToken(), 0);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    @Override
    public void onClick(View v) {
        // LoginFragment's handling runs first for every click, then the ids below are checked.
        super.onClick(v);
        if (v.getId() == R.id.talvavan_login_password_iv) {
            // Inherited flag; from false, a click sets it true and shows the password.
            passwordVisible = !passwordVisible;
            CollectionUtils.togglePasswordVisible(passwordEditText, passwordToggle, passwordVisible);
        } else if (v.getId() == R.id.talvavan_login_other_account_btn) {
            // With no login callback the click does nothing and the activity stays open.
            if (loginCallback != null) {
                loginCallback.showOtherLogin(getActivity());
                getActivity().finish();
            }
        } else if (v.getId() == R.id.talvavan_login_accept_tv) {
            if (loginCallback != null) {
                loginCallback.openUserAgreement(getActivity());
            }
        }
    }

    @Override
    public void submit() {
        if (!agreeCheckBox.isChecked()) {
            // Without agreement only a message is shown and no request is built.
            MessageHelper.getInstance().showMessage(getActivity(), R.string.talvavan_privacy_tip_txt);
        } else {
            String code = AppHelpers.getTrimmedText(codeEditText);
            String password = AppHelpers.getTrimmedText(passwordEditText);
            AuthPresenter presenter = this.presenter;
            FragmentActivity activity = getActivity();
            String account = getAccount();
            // checkAccount receives the inherited isChineseLocale() value, while the phone/e-mail
            // choice below uses the chineseLocale field.
            boolean chinese = isChineseLocale();
            // outside mainland China the account is an e-mail address
            boolean useEmail = !chineseLocale;
            MessageHelper messageHelper = MessageHelper.getInstance();
            LoginCallback callback = LoginMsgHandler.getMsgHandler().loginCallback;
            // E-mail path: checkEmail then checkCode; phone path: checkAccount then checkCode;
            // both then run checkPassword. The && chain stops at the first false check, so no
            // request is sent.
            if ((useEmail ? CollectionUtils.checkEmail(activity, account) && CollectionUtils.checkCode(activity, true, code)
                    : CollectionUtils.checkAccount(activity, chinese, account) && CollectionUtils.checkCode(activity, true, code))
                    && CollectionUtils.checkPassword(activity, password)) {
                // Loading starts only once every check has passed.
                presenter.showLoading(activity);
                RegisterCallback registerCallback = new RegisterCallback(presenter, activity, useEmail, messageHelper, callback);
                PostRequest request;
                if (useEmail) {
                    String url = OrderApi.buildApiUrl("/auth/user");
                    request = new PostRequest<>(url);
                    // The HMAC headers are built from the API host, the request method and the
                    // same path string the URL uses.
                    request.headers(OrderApi.buildHmacHeaders(OrderApi.getApiHost(), request.getMethod().toString(), "/auth/user"));
                    // The empty boolean array passes no isReplace flag, which leaves OkGo's
                    // default.
                    request.params("email", account, new boolean[0]);
                    request.params("code", code, new boolean[0]);
                    request.params("password", password, new boolean[0]);
                    // The form has one password field, so its value is also sent as the
                    // confirmation.
                    request.params("password_confirmation", password, new boolean[0]);
                    // visitor_id is added only when the stored value is non-empty; a null activity
                    // yields "" and omits it. The preference is read once for the test and again
                    // for the value.
                    if (!TextUtils.isEmpty(activity == null ? "" : (String) CommonUtils.getUpdatePref(activity, "visitor_id_sp_key", ""))) {
                        request.params("visitor_id",
                                activity == null ? "" : (String) CommonUtils.getUpdatePref(activity, "visitor_id_sp_key", ""), new boolean[0]);
                    }
                    if (!TextUtils.isEmpty(activity == null ? "" : (String) CommonUtils.getUpdatePref(activity, "ltv_id_sp_key", ""))) {
                        // product_id follows the same rule, read from the ltv_id_sp_key
                        // preference.
                        request.params("product_id",
                                activity != null ? (String) CommonUtils.getUpdatePref(activity, "ltv_id_sp_key", "") : "", new boolean[0]);
                    }
                } else {
                    String url = OrderApi.buildApiUrl("/auth/user/quick");
                    request = new PostRequest<>(url);
                    request.headers(OrderApi.buildHmacHeaders(OrderApi.getApiHost(), request.getMethod().toString(), "/auth/user/quick"));
                    // The phone path sends "phone" instead of "email" and no
                    // password_confirmation; the optional ids follow the same rule.
                    request.params("phone", account, new boolean[0]);
                    request.params("code", code, new boolean[0]);
                    request.params("password", password, new boolean[0]);
                    if (!TextUtils.isEmpty(activity == null ? "" : (String) CommonUtils.getUpdatePref(activity, "visitor_id_sp_key", ""))) {
                        request.params("visitor_id",
                                activity == null ? "" : (String) CommonUtils.getUpdatePref(activity, "visitor_id_sp_key", ""), new boolean[0]);
                    }
                    if (!TextUtils.isEmpty(activity == null ? "" : (String) CommonUtils.getUpdatePref(activity, "ltv_id_sp_key", ""))) {
                        request.params("product_id",
                                activity != null ? (String) CommonUtils.getUpdatePref(activity, "ltv_id_sp_key", "") : "", new boolean[0]);
                    }
                }
                // The request runs asynchronously, and RegisterCallback, built above with the
                // e-mail flag, handles the reply.
                request.execute(registerCallback);
            }
        }
    }

    @Override
    public int getLoginType() {
        // Login type for this screen; ResetPasswordFragment returns 3.
        return 2;
    }
}
