/*
 * Channel selection listener bound to a pay fragment; it only holds the fragment reference.
 */
package pay.ui;

public class PaySwitchListener implements PayChannelAdapter.OnChannelSelectedListener {

    public final PayFragment fragment;

    public PaySwitchListener(PayFragment fragment) {
        this.fragment = fragment;
    }
}
