/*
 * Builds payment parameters for buying "ingots" and drives two flows that share buildPayParams:
 * fetching price points for an amount, and creating an order and paying it. startOrderPay passes
 * the same parameter object to OrderCallback, which stores the new order id on it, picks a pay way
 * from the channel mark and starts the payment. PayResultCallback then reports the outcome to the
 * caller as a status code plus the amount.
 */
package app.live.pay;

import app.support2.AppHelpers;
import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonObject;
import com.talvavan.pay.http.GsonUtils;
import com.talvavan.pay.model.PayChannelModel;
import com.talvavan.pay.model.PayOrderModel;
import com.talvavan.pay.model.PayParams;
import com.talvavan.pay.model.PayPointModel;
import com.talvavan.pay.model.RecordModel;
import com.talvavan.pay.singlepay.MMCV3Pay;

import java.util.ArrayList;

import live.sdk.LiveConfig;
import live.sdk.LiveSdk;
import app.login.util.PrefUtil;
import common.util.log.LogUtil;
import app.login.LoginMsgHandler;
import omg.xingzuo.liba_live.R;
import pay.ui.ResultCallback;
import pay.order.OrderApi;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class PayHelper {
    /**
     * Builds a one-product request: the product id comes from the config's coinPoint, and the
     * product parameters are a JSON object holding _amount, _amount_free and user_center_id.
     * Throws IllegalArgumentException when genPayParams returns null.
     */
    public static final PayParams buildPayParams(int amount, int freeAmount, Context context) {
        ArrayList<PayParams.Products> productList = new ArrayList<>();
        PayParams.Products products = new PayParams.Products();
        LiveConfig liveConfig = LiveSdk.config;
        if (liveConfig == null) {
            // With no SDK config set, a LiveConfig built from these arguments is used, so the
            // field read below does not fail on null.
            liveConfig = new LiveConfig(null, null, null, null, null, false, 0L, null, 0, null, false, null, 4095);
        }
        products.setId(liveConfig.coinPoint);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("_amount", Integer.valueOf(amount));
        jsonObject.addProperty("_amount_free", Integer.valueOf(freeAmount));
        LoginMsgHandler msgHandler = LoginMsgHandler.getMsgHandler();
        jsonObject.addProperty("user_center_id", msgHandler.getUserCenterId());
        products.setParameters(jsonObject);
        productList.add(products);
        LiveConfig liveConfig2 = LiveSdk.config;
        if (liveConfig2 == null) {
            liveConfig2 = new LiveConfig(null, null, null, null, null, false, 0L, null, 0, null, false, null, 4095);
        }
        PayParams genPayParams = PayParams.genPayParams(context, liveConfig2.v3AppId, "ingots", "user", new RecordModel(), productList);
        if (genPayParams == null) {
            throw new IllegalArgumentException("payParams 不能为null".toString());
        }
        // The user id is set only when this login-manager check passes; otherwise the params keep
        // whatever genPayParams gave them.
        if (AppHelpers.checkManagerReady("LoginMsgHandler.getMsgHandler()")) {
            LoginMsgHandler msgHandler2 = LoginMsgHandler.getMsgHandler();
            genPayParams.setUserId(msgHandler2.getUserCenterId());
        }
        // The product list is serialized into productString and then cleared, so the request
        // carries the products as one JSON string rather than a list.
        genPayParams.setProductString(GsonUtils.toJsonString(genPayParams.getProducts()));
        genPayParams.setProducts(null);
        genPayParams.setExtendInfo("{\"mission\":[{\"name\":\"ingots\",\"data\":{}}]}");
        return genPayParams;
    }

    public static final void startOrderPay(Activity activity, int amount, int freeAmount, PayChannelModel payChannelModel, float rate, Function2<? super Integer, ? super Integer, Unit> callback) {
        PayParams payParams = buildPayParams(amount, freeAmount, activity);
        // The custom amount is the amount scaled by rate, for example amount 60 and rate 0.1 give
        // 6.0; the amount passed on to the result callback stays unscaled.
        payParams.setCustomAmount(amount * rate);
        boolean debug = LogUtil.debug;
        // The callback holds the same params object, so the order id it sets later is on the
        // params that startPay receives.
        OrderApi.createOrderWithInstallation(activity, "", payParams, new OrderCallback(activity, payParams, payChannelModel, callback, amount));
    }

    public static final void startPointPay(int amount, int freeAmount, Context context, Function1<? super PayPointModel, Unit> callBack) {
        // Whatever the point fetch returns, including null, is handed to callBack unchanged
        // through PointCallbackAdapter.
        OrderApi.fetchProductPoints(context, "", buildPayParams(amount, freeAmount, context), new PointCallbackAdapter(callBack));
    }

    // Handles the created order and starts the payment on the chosen channel.
    static final class OrderCallback implements ResultCallback {
        final Activity activity;
        final PayParams params;
        final PayChannelModel channel;
        final Function2<? super Integer, ? super Integer, Unit> callback;
        final int amount;

        OrderCallback(Activity activity, PayParams params, PayChannelModel channel,
                Function2<? super Integer, ? super Integer, Unit> callback, int amount) {
            this.activity = activity;
            this.params = params;
            this.channel = channel;
            this.callback = callback;
            this.amount = amount;
        }

        @Override
        public void onResult(Object obj) {
            PayOrderModel payOrderModel = (PayOrderModel) obj;
            // A null order shows a network-error toast and ends the flow, so the caller's callback
            // is never invoked in this case.
            if (payOrderModel == null) {
                PrefUtil.showToast(this.activity, R.string.pay_net_error);
            } else {
                this.params.setOrderId(payOrderModel.getOrderId());
                PayChannelModel payChannelModel = this.channel;
                // With no channel, the order id is stored but no payment starts and the callback
                // is not invoked.
                if (payChannelModel != null) {
                    // ALIPAY is the starting value: only "wechat_app" and "wechat_h5" switch to
                    // WEIXIN, while "alipay_app", "alipay_wap" and any unrecognised mark stay
                    // ALIPAY. For example, "wechat_h5" gives WEIXIN and "unionpay" gives ALIPAY.
                    MMCV3Pay.PayWay payWay = MMCV3Pay.PayWay.ALIPAY;
                    if (Intrinsics.areEqual("alipay_app", payChannelModel.getMark())) {
                        payWay = MMCV3Pay.PayWay.ALIPAY;
                    } else if (Intrinsics.areEqual("wechat_app", payChannelModel.getMark()) || Intrinsics.areEqual("wechat_h5", payChannelModel.getMark())) {
                        payWay = MMCV3Pay.PayWay.WEIXIN;
                    } else if (Intrinsics.areEqual("alipay_wap", payChannelModel.getMark())) {
                        payWay = MMCV3Pay.PayWay.ALIPAY;
                    }
                    MMCV3Pay.InstanceHolder.instance.startPay(this.activity, this.params, payWay, new PayResultCallback(this));
                }
            }
        }
    }
}
