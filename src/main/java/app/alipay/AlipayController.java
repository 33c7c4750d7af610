/*
 * Entry point for an Alipay payment: it stores the caller's PayTag and builds the AlipayHandler
 * that AlipayTask posts results to, so it must be constructed on a thread with a Looper.
 */
package app.alipay;

import android.app.Activity;
import android.os.Handler;

import app.pay.PayTag;

import oms.mmc.pay.MMCPayController;

/**
 * 支付宝支付入口类
 */
public class AlipayController {
    public static final String TAG = "b";

    public PayTag callback;
    public Handler handler;

    public AlipayController(Activity act, PayTag cb) {
        callback = cb;
        handler = new AlipayHandler(act, callback);

        if (null != callback) {
            MMCPayController.PayCallback payCallback = (MMCPayController.PayCallback) callback;
        }
    }
}
