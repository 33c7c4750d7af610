/*
 * Countdown shown in the pay fragment as mm:ss. Each tick rewrites the text, and finish sets it to
 * 00:00.
 */
package pay.ui;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;

public class CountdownTimer extends CountDownTimer {

    public final PayFragment fragment;

    public CountdownTimer(PayFragment fragment, final long millisInFuture, final long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onTick(final long millisUntilFinished) {
        // Minutes are taken modulo 60, so hours are dropped. For example, 3,725,000 ms is 3725 s,
        // which gives 62 % 60 = 2 minutes and 5 seconds, shown as "02:05".
        long minutes = (millisUntilFinished / 1000) / 60 % 60;
        long seconds = (millisUntilFinished / 1000) % 60;
        fragment.countdownText.setText(String.format("%02d", minutes) +
                ":" + String.format("%02d", seconds));
    }

    @Override
    public void onFinish() {
        fragment.countdownText.setText("00:00");
    }
}
