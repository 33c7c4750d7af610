/*
 * Dispatches the dice payment dialog's buttons by type: type 0 dismisses, type 1 reports the
 * dialog's selected number with WEIXIN, type 2 with ALIPAY, and any other type throws a
 * NullPointerException.
 */
package app.dialog2;

import android.view.View;

import com.talvavan.pay.singlepay.MMCV3Pay;

public final class PayDiceClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public PayDiceClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int which = this.type;
        if (which == 0) {
            ((PayDiceDialog) this.target).dismiss();
        } else if (which == 1) {
            // Unlike close, the pay buttons leave the dialog open; closing it after a payment
            // choice is left to the listener or the user.
            PayDiceDialog.PayWayListener payWayListener = ((PayDiceDialog) this.target).payListener;
            if (payWayListener != null) {
                payWayListener.onPayWaySelected(((PayDiceDialog) this.target).selectedNumber, MMCV3Pay.PayWay.WEIXIN);
            }
        } else if (which == 2) {
            PayDiceDialog.PayWayListener payWayListener2 = ((PayDiceDialog) this.target).payListener;
            if (payWayListener2 != null) {
                payWayListener2.onPayWaySelected(((PayDiceDialog) this.target).selectedNumber, MMCV3Pay.PayWay.ALIPAY);
            }
        } else {
            throw null;
        }
    }
}
