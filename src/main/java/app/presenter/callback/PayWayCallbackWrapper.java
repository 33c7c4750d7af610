/*
 * Starts payment for a monthly fortune record once the user picks a payment way in
 * FortunePayDialog. It logs the choice and builds PayParams from the parent MonthPayCallback's
 * activity and recordId. It adds the user id when the login handler is ready and the channel name
 * when AppConfig has one. It then calls MMCV3Pay.startPay with an inner PayCallback. That callback
 * toasts on cancel or failure. On success it marks the order list for reload, sets the record paid
 * and shows it at once, and after a 6-second background wait it runs RefreshAction on the UI
 * thread.
 */
package app.presenter.callback;

import android.app.Activity;
import android.os.SystemClock;

import com.talvavan.pay.http.GsonUtils;
import com.talvavan.pay.model.PayParams;
import com.talvavan.pay.model.PayOrderModel;
import com.talvavan.pay.singlepay.MMCV3Pay;

import app.login.LoginMsgHandler;
import app.config.AppConfig;
import app.constellation.OrderListRepository;
import app.constellation.util.ThreadPoolManager;
import app.constellation2.ConstellationApp;
import app.constellation2.PayParamsFactory;
import app.dialog2.FortunePayDialog;
import app.presenter.view.MonthFortuneView;
import app.support.AnalyticsHelper;
import app.support2.AppHelpers;
import app.ui.base.BaseView;
import common.util.log.LogUtil;
import kotlin.jvm.internal.Intrinsics;
import omg.xingzuo.liba_core.bean.MonthRecordBean;
import x.p.b.singlepay.PayCallback;

public final class PayWayCallbackWrapper implements FortunePayDialog.PayCallback {
    public final MonthRecordBean monthRecord;
    /**
     * Supplies the activity, the presenter whose view receives results, and the recordId sent to
     * the payment library.
     */
    public final MonthPayCallback parent;

    public PayWayCallbackWrapper(MonthRecordBean monthRecordBean, PayOrderModel payOrderModel, MonthPayCallback monthPayCallback) {
        this.monthRecord = monthRecordBean;
        this.parent = monthPayCallback;
    }

    @Override
    public void onPayWaySelected(int i, MMCV3Pay.PayWay payWay) {
        Intrinsics.checkParameterIsNotNull(payWay, "payWay");
        AnalyticsHelper.logEventWithValue(ConstellationApp.getInstance(), "v110_sy_yueyunshi_pay：首页-每月运势-点击支付", payWay.toString());
        Activity it = this.parent.activity;
        Intrinsics.checkExpressionValueIsNotNull(it, "it1");
        String recordId = this.parent.recordId;
        PayCallback payCallback = new PayCallback() {
            @Override
            public void onCancel() {
                BaseView baseView = PayWayCallbackWrapper.this.parent.presenter.view;
                if (baseView != null) {
                    baseView.showToast("取消");
                }
            }

            @Override
            public void onFail(String s) {
                BaseView baseView = PayWayCallbackWrapper.this.parent.presenter.view;
                if (baseView != null) {
                    // The library's failure text is appended after the prefix, so an empty text
                    // still yields the prefix alone.
                    baseView.showToast("失败:" + s);
                }
            }

            @Override
            public void onSuccess(String payPoint) {
                // Clearing the repository's loaded flag makes its cached order list count as
                // stale.
                OrderListRepository.companion.getInstance().loaded = false;
                ThreadPoolManager instance = ThreadPoolManager.getInstance();
                Intrinsics.checkExpressionValueIsNotNull(instance, "ThreadPoolManager.getInstance()");
                // Refresh on the UI thread once the order has had time to register
                instance.getCachedExecutor().execute(new Runnable() {
                    @Override
                    public final void run() {
                        // The 6000 ms wait blocks a cached-executor thread, not the UI thread;
                        // only RefreshAction is posted back to the UI.
                        SystemClock.sleep(6000);
                        ThreadPoolManager.runOnUiThread(PayWayCallbackWrapper.this.parent.presenter.activity, RefreshAction.INSTANCE);
                    }
                });
                PayWayCallbackWrapper payWayCallbackWrapper = PayWayCallbackWrapper.this;
                // The record is updated locally and shown immediately, before the delayed refresh
                // runs.
                payWayCallbackWrapper.monthRecord.setPay(true);
                MonthFortuneView monthFortuneView = payWayCallbackWrapper.parent.presenter.view;
                if (monthFortuneView != null) {
                    monthFortuneView.showMonthRecord(true, payWayCallbackWrapper.monthRecord);
                }
            }
        };
        Intrinsics.checkParameterIsNotNull(it, "activity");
        Intrinsics.checkParameterIsNotNull(recordId, "recordId");
        Intrinsics.checkParameterIsNotNull(payWay, "payWay");
        Intrinsics.checkParameterIsNotNull(payCallback, "payCallback");
        Intrinsics.checkParameterIsNotNull(it, "activity");
        Intrinsics.checkParameterIsNotNull(recordId, "recordId");
        Intrinsics.checkParameterIsNotNull("PAY_PRODUCT_ID", "productId");
        PayParamsFactory payParamsFactory = PayParamsFactory.INSTANCE;
        PayParams payParams = PayParams.getPayParams(it, "PAY_APP_ID", "xingzuo", "PAY_PRODUCT_ID", recordId);
        Intrinsics.checkExpressionValueIsNotNull(payParams, "payParams");
        // The products are serialized to a JSON string and stored back on the same params.
        payParams.setProductString(GsonUtils.toJsonString(payParams.getProducts()));
        boolean debug = LogUtil.debug;
        // The user id is set only when the login handler check passes; otherwise payment starts
        // without it.
        if (AppHelpers.checkManagerReady("LoginMsgHandler.getMsgHandler()")) {
            LoginMsgHandler msgHandler = LoginMsgHandler.getMsgHandler();
            Intrinsics.checkExpressionValueIsNotNull(msgHandler, "LoginMsgHandler.getMsgHandler()");
            payParams.setUserId(msgHandler.getUserId());
        }
        String channelName = AppConfig.channelSuffix;
        // This is a static call, so the channel name is set on PayParams as a whole rather than on
        // this instance, and only when the suffix is non-empty.
        if (!(channelName == null || channelName.length() == 0)) {
            PayParams.setChannelName(AppConfig.channelSuffix);
        }
        // Called last so that products, user id and channel are all in place before the library
        // reads them.
        MMCV3Pay.InstanceHolder.instance.startPay(it, payParams, payWay, payCallback);
    }
}
