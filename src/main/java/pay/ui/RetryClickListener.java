/*
 * Click listener that asks the pay fragment to reload, for example from an empty channel list
 * state.
 */
package pay.ui;

import android.view.View;

public class RetryClickListener implements View.OnClickListener {

    public final PayFragment fragment;

    public RetryClickListener(PayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PayFragment.retryLoad(fragment);
    }
}
