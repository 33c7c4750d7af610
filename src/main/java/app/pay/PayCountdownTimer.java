/*
 * Shows the time left on the pay page's limited-price offer in its countdown text view, counting
 * down from the start length given to the constructor.
 */
package app.pay;

import android.os.CountDownTimer;

import java.util.Locale;

/**
 * Counts down the time-limited price on the pay page, as minutes and seconds.
 */
public class PayCountdownTimer extends CountDownTimer {
    public final PayFragment fragment;

    public PayCountdownTimer(PayFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        long seconds = millisUntilFinished / 1000;
        // Integer division drops leftover milliseconds, so 125,999 ms gives 125 s and shows
        // "02:05". onFinish writes "00:00" because the last tick may not land on zero.
        fragment.countTimeView.setText(String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60));
    }

    @Override
    public void onFinish() {
        fragment.countTimeView.setText("00:00");
    }
}
