/*
 * Forwards the outcome of a started payment to the MMCV3Pay caller's callback. Success carries the
 * order id, failure a fixed message, and cancel no data. After each outcome the pay object is
 * reset.
 */
package x.p.b.singlepay;

import com.talvavan.pay.R;

import pay.ui.PayResultListener;

/**
 * <pre>
 *   desc   : 收银台结果监听回调
 * </pre>
 */
public class ChargeResultListener implements PayResultListener {
  public final ChargeCallback chargeCallback;
  public ChargeResultListener(ChargeCallback chargeCallback) {
    this.chargeCallback = chargeCallback;
  }

  @Override public void onSuccess() {
    // The callback is notified before reset(), so it runs while the pay state is still in place.
    chargeCallback.pay.callback.onSuccess(chargeCallback.pay.orderId);
    chargeCallback.pay.reset();
  }

  @Override public void onFailure() {
    chargeCallback.pay.callback.onFail(
        chargeCallback.pay.activity.getString(R.string.pay_finish_fail_fail));
    chargeCallback.pay.reset();
  }

  @Override public void onCancel() {
    chargeCallback.pay.callback.onCancel();
    chargeCallback.pay.reset();
  }
}
