/*
 * Click listener that starts payment submission through PayFragment.submitPay.
 */
package pay.ui;

import android.view.View;

public class SubmitClickListener implements View.OnClickListener {
    public final PayFragment fragment;

    public SubmitClickListener(PayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PayFragment.submitPay(fragment);
    }
}
