/*
 * Turns the raw Alipay result that AlipayTask posts into one call on the caller's PayTag, which
 * has to implement MMCPayController.PayCallback. The result string comes from msg.obj and the
 * order id from the Bundle key action_id, and PayResult extracts the status. Status 9000 leads to
 * onPaySuccess, 8000 to onPayCancel plus an alert dialog, 6001 or a message whose what isn't 1 to
 * onPayCancel, and any other status to onPayFailed with that status. An exception anywhere ends in
 * onPayFailed(null, null).
 */
package app.alipay;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import common.util.log.LogUtil;
import app.pay.PayTag;

import oms.mmc.R;
import oms.mmc.pay.MMCPayController;

/**
 * 处理支付宝支付结果的Handler, 调用callback对应的function.
 */
public class AlipayHandler extends Handler {

    public static final String TAG = AlipayHandler.class.getSimpleName();
    public Activity activity;
    public PayTag callback;

    /**
     * Both references come from AlipayController; the activity is used only to build the dialog
     * shown for status 8000.
     */
    public AlipayHandler(Activity activity, PayTag callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        try {

            // 拿支付宝的返回信息
            String resultInfo = (String) msg.obj;

            String orderid = "";

            Bundle b = msg.getData();
            if (b != null) {
                // getString returns null when action_id is absent, so callbacks can receive a null
                // order id.
                orderid = b.getString("action_id");
            }

            LogUtil.debug(AlipayController.TAG,
                    "[AliPay] alipay result 支付宝返回结果 = " + resultInfo);

            PayResult payResult = new PayResult(
                    resultInfo);

            String resultStatus = payResult.resultStatus;

            // 9000在alipay上代表交易成功
            boolean success = TextUtils.equals(resultStatus, "9000");

            // AlipayTask always sends what = 1; any other value skips the status mapping and is
            // reported as a cancel.
            if (msg.what == 1) {
                if (success) {
                    if (callback != null) {
                        ((MMCPayController.PayCallback) callback).onPaySuccess(orderid);
                    }
                    return;
                } else {
                    // 根据状态码判断交易状态
                    if (TextUtils.equals(resultStatus, "8000")) {
                        // 等待最终结果
                        notifyCallback(orderid);

                        // The dialog needs the stored activity to still be showing, because this
                        // code runs on the Looper thread the controller was created on.
                        new AlertDialog.Builder(activity)
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setTitle(activity.getString(R.string.com_velviria_pay_tips))
                                .setMessage(
                                        activity.getString(R.string.com_velviria_pay_alipay_error_msg_confirm))
                                .setPositiveButton(R.string.com_velviria_pay_confirm, null)
                                .show();
                        return;
                    } else if (TextUtils.equals(resultStatus, "6001")) { // 主动取消，不提示.
                    } else {
                        // 其他值就可以判断为支付失败
                        if (callback != null) {
                            ((MMCPayController.PayCallback) callback).onPayFailed(orderid, resultStatus);
                        }
                        return;
                    }
                }
            }

            // 取消时，直接通知
            notifyCallback(orderid);

        } catch (Exception e) {
            LogUtil.log(Log.ERROR, TAG, "支付宝回调出错", e);

            // Neither the order id nor the status is known once parsing has failed, so both
            // arguments are null.
            if (callback != null) {
                ((MMCPayController.PayCallback) callback).onPayFailed(null, null);
            }
        }
    }

    /**
     * 通知调用者，已经处理好成功的，或者错误的结果了.
     *
     * @param orderid String
     */
    public void notifyCallback(String orderid) {
        // Despite its doc comment, this method always reports onPayCancel; it serves status 8000,
        // status 6001 and messages whose what isn't 1.
        if (callback != null) {
            ((MMCPayController.PayCallback) callback).onPayCancel(orderid);
        }
    }
}
