/*
 * Counts down after a verification code is sent. On every tick it locks the recovery screen's
 * verify button and shows the whole seconds left. When time runs out it re-enables the button and
 * resets its label from resources.
 */
package login.ui;

import android.os.CountDownTimer;

import com.velviria.talvavan.login.R;

/**
 *获取验证码倒计时的类
 */

public class SmsCountDownTimer extends CountDownTimer{
    public final ForgetEmailFragment loginView;
    /**
     * @param millisInFuture    表示以毫秒为单位 倒计时的总数
     *                          <p>
     *                          例如 millisInFuture=1000 表示1秒
     * @param countDownInterval 表示 间隔 多少毫秒 调用一次 onTick 方法
     *                          <p>
     *                          例如: countDownInterval =1000 ; 表示每1000毫秒调用一次onTick()
     */
    public SmsCountDownTimer(ForgetEmailFragment loginView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.loginView = loginView;
    }

    @Override
    public void onFinish() {
        loginView.verifyButton.setClickable(true);
        loginView.verifyButton.setEnabled(true);
        loginView.verifyButton.setText(R.string.talvavan_login_quick_number_text);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        loginView.verifyButton.setClickable(false);
        loginView.verifyButton.setEnabled(false);
        //将毫秒换为秒


        long seconds = millisUntilFinished / 1000;
        loginView.verifyButton.setText("已发送"+"(" + seconds + "S)");
    }
}
