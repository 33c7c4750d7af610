/*
 * Builds the password-recovery form: an account field, a verification-code row with a send button,
 * a new-password field with a visibility toggle, and a confirm button. Each action goes to a
 * separate listener class that receives this fragment and works on its public fields. For example,
 * PasswordVisibilityClick flips passwordVisible and ForgetPasswordCallback posts through
 * confirmButton. The presenter is created in onCreate and the countdown timer in onViewCreated;
 * the timer is cancelled in onDestroy.
 */
package login.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.velviria.talvavan.login.R;

import app.account.login.core.base.BaseFragment;
import login.result.AuthPresenter;

public class ForgetEmailFragment extends BaseFragment {

    public EditText phoneEditText;
    public Button phoneAreaButton;
    public EditText verifyEditText;
    public Button verifyButton;
    public EditText passwordEditText;
    public ImageView passwordToggleImage;
    public Button confirmButton;

    public AuthPresenter presenter;
    public InputMethodManager inputMethodManager;
    public View verifyLayout;
    public CountDownTimer countDownTimer;
    public boolean passwordVisible = false;

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.talvavan_forget_email_frag, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleBar.setTitle(R.string.talvavan_login_forget_password_text2);
        phoneEditText = view.findViewById(R.id.talvavan_login_phone_number_et);
        // Plain text input with the area-code button hidden, so the account is not entered as a
        // phone number with a country prefix.
        phoneEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        phoneEditText.setHint(R.string.talvavan_login_hint_phone1);
        phoneAreaButton = view.findViewById(R.id.talvavan_login_phone_number_area_btn);
        phoneAreaButton.setVisibility(View.GONE);

        confirmButton = view.findViewById(R.id.talvavan_login_confirm_btn);
        confirmButton.setText(R.string.oms_mmc_confirm);
        confirmButton.setOnClickListener(new ConfirmClickListener(this));

        verifyLayout = view.findViewById(R.id.talvavan_login_virfy_number_layout);
        verifyEditText = verifyLayout.findViewById(R.id.talvavan_login_virfy_number_et);
        verifyButton = verifyLayout.findViewById(R.id.talvavan_login_virfy_number_btn);
        verifyButton.setClickable(true);// 设置用户可以点击
        verifyButton.setEnabled(true);// 设置按钮可以点击
        verifyButton.setOnClickListener(new SendSmsCodeListener(this));
        // 60,000 ms in total with a 1,000 ms interval gives one tick per second for a minute; the
        // timer is only created here, not started.
        countDownTimer = new SmsCountDownTimer(this, 60000L, 1000L);
        passwordEditText = view.findViewById(R.id.talvavan_login_password_et);

        passwordToggleImage = view.findViewById(R.id.talvavan_login_password_iv);
        passwordToggleImage.setOnClickListener(new PasswordVisibilityClick(ForgetEmailFragment.this));
        passwordEditText.setHint(R.string.talvavan_login_hint_password_2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onViewCreated, so the presenter exists before any listener wired
        // there can fire.
        presenter = new AuthPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when the view was never created; cancelling stops further timer callbacks on a
        // destroyed fragment.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

}
