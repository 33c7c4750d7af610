/*
 * Holds the state of one payment in a single shared instance. startPay stores the activity,
 * parameters, way and callback, shows a non-cancelable loading dialog and fetches the payment
 * channels. While a payment is under way, delayedPayCheck queries the order two seconds later
 * through CheckPayTask, and queryPayStatus requests a charge for the stored order and trade
 * number. Failures go through handleFail and uncertain results through a retry dialog; reset
 * clears the per-payment fields so the next payment starts empty.
 */
package com.talvavan.pay.singlepay;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.text.TextUtils;

import com.talvavan.pay.R;
import com.talvavan.pay.http.GsonUtils;
import com.talvavan.pay.model.PayParams;

import app.support.AnalyticsHelper;

import pay.order.OrderApi;

import pay.ui.PayLoadingDialog;

import x.p.b.singlepay.ChannelListCallback;
import x.p.b.singlepay.ChargeCallback;
import x.p.b.singlepay.PayCallback;
import x.p.b.singlepay.RetryCancelListener;
import x.p.b.singlepay.RetryConfirmListener;
import x.p.b.singlepay.ServiceContactListener;

/**
 * 单独对接V3支付接口的支付类
 */
public class MMCV3Pay {

    public Activity activity;
    public PayParams payParams;

    public PayCallback callback;

    public String tradeNo;
    public String extraData;

    public String orderId;
    public PayWay payWay;
    public boolean isPaying = false;

    public PayLoadingDialog loadingDialog;

    public enum PayWay {
        ALIPAY, WEIXIN
    }

    /**
     * The instance is created when this holder is first loaded, and the private constructor keeps
     * other classes from making more.
     */
    public static class InstanceHolder {
        public static final MMCV3Pay instance = new MMCV3Pay();
    }

    private MMCV3Pay() {
    }

    public void startPay(Activity activity, PayParams params, PayWay payWay, PayCallback callback) {
        this.activity = activity;
        payParams = params;
        this.callback = callback;
        this.payWay = payWay;
        // The fields are assigned even if this check fails, but nothing is shown or requested
        // unless activity, parameters and callback are all present.
        if (activity != null && payParams != null && callback != null) {
            // Products are serialized to JSON before the channel request is sent.
            payParams.setProductString(GsonUtils.toJsonString(payParams.getProducts()));

            loadingDialog = new PayLoadingDialog(activity);
            loadingDialog.setCancelable(false);
            loadingDialog.show();
            OrderApi.fetchChannels(this.activity, "MMCV3Pay", payParams.getAppId(), new ChannelListCallback(this));
        }
    }

    public void delayedPayCheck() {
        // Without parameters or an order id there is nothing to check, which is also the state
        // right after reset.
        if (payParams == null || TextUtils.isEmpty(orderId)) {
            return;
        }
        if (isPaying) {
            final PayLoadingDialog dialog = new PayLoadingDialog(activity);
            dialog.show();
            // The Handler uses the calling thread's looper, so the check runs on that thread 2000
            // ms later.
            new Handler().postDelayed(new CheckPayTask(this,dialog), 2000);
        }
    }

    public static void queryPayStatus(MMCV3Pay pay) {
        OrderApi.requestCharge(pay.activity, "MMCV3Pay", pay.orderId, pay.tradeNo, pay.payParams.getAppId(), new ChargeCallback(pay));
    }

    public static void showRetryDialog(final MMCV3Pay pay) {
        AnalyticsHelper.logEventWithValue(pay.activity, "mmc_v3_pay", "重试弹框");
        AlertDialog.Builder builder = new AlertDialog.Builder(pay.activity);
        builder.setTitle(pay.activity.getString(R.string.pay_gm_retry_dialog_title));
        builder.setMessage(pay.activity.getString(R.string.pay_check_status));
        builder.setPositiveButton(pay.activity.getString(R.string.pay_gm_retry_dialog_ok), new RetryConfirmListener(pay));
        builder.setNegativeButton(pay.activity.getString(R.string.pay_gm_retry_dialog_cancel), new RetryCancelListener(pay));
        builder.setNeutralButton(pay.activity.getString(R.string.pay_gm_retry_dialog_kefu), new ServiceContactListener(pay));
        // The dialog can only be left through one of its three buttons.
        builder.setCancelable(false);
        builder.show();
    }

    public static void handleFail(MMCV3Pay pay, String message) {
        // The callback must be used before reset, which sets it to null.
        pay.callback.onFail(message);
        AnalyticsHelper.logEventWithValue(pay.activity, "mmc_v3_pay", message);
        if (pay.loadingDialog != null && pay.loadingDialog.isShowing()) {
            pay.loadingDialog.dismiss();
        }
        pay.reset();
    }

    /**
     * Clears the per-payment fields and the paying flag; loadingDialog keeps its reference.
     */
    public final void reset() {
        activity = null;
        payParams = null;
        callback = null;
        tradeNo = null;
        extraData = null;
        orderId = null;
        payWay = null;
        isPaying = false;
    }

}
