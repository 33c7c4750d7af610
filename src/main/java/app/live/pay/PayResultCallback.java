/*
 * Turns each payment outcome into one call of the holder's callback with a status code and the
 * holder's unscaled amount: 0 for success, -1 for failure, -2 for cancel. Cancel and failure also
 * show a short toast on the holder's activity.
 */
package app.live.pay;

import android.widget.Toast;

import x.p.b.singlepay.PayCallback;

public final class PayResultCallback implements PayCallback {
    public final PayHelper.OrderCallback holder;

    public PayResultCallback(PayHelper.OrderCallback holder) {
        this.holder = holder;
    }

    @Override
    public void onCancel() {
        Toast.makeText(this.holder.activity, "取消支付", Toast.LENGTH_SHORT).show();
        this.holder.callback.invoke(-2, this.holder.amount);
    }

    @Override
    public void onFail(String msg) {
        // The toast shows the failure message exactly as the payment layer supplied it.
        Toast.makeText(this.holder.activity, msg, Toast.LENGTH_SHORT).show();
        this.holder.callback.invoke(-1, this.holder.amount);
    }

    @Override
    public void onSuccess(String orderId) {
        this.holder.callback.invoke(0, this.holder.amount);
    }
}
