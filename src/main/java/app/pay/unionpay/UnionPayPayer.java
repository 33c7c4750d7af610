/*
 * Starts a UnionPay payment through the SDK with a transaction number and mode, remembering the
 * order id; if starting throws, failure for that order is reported to the callback.
 */
package app.pay.unionpay;

import android.app.Activity;

import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import app.pay.PayTag;
import common.util.log.LogUtil;

import oms.mmc.pay.MMCPayController;

public class UnionPayPayer {

    /**
     * Must be a MMCPayController.PayCallback when failure is reported, since notifyFailure casts
     * it to that type.
     */
    public PayTag callback;
    public String orderId;

    public UnionPayPayer(PayTag callback) {
        this.callback = callback;
    }

    public void startPay(Activity activity, String tn, String mode, String orderId) {
        this.orderId = orderId;

        LogUtil.info("a", "[UnionPay] buyAndPay OrderId:" + orderId);
        LogUtil.info("a", "[UnionPay] tn:" + tn);

        try {
            UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null, null, tn, mode);
        } catch (Exception e) {
            e.printStackTrace();
            notifyFailure(this.orderId, null);
        }
    }

    public void notifyFailure(String orderId, String message) {
        if (callback != null) {
            ((MMCPayController.PayCallback) callback).onPayFailed(orderId, null);
        }
    }

}
