/*
 * Runs the blocking Alipay SDK pay call off the UI thread, then hands the raw result string and
 * order id to the AlipayController's handler as a Message. AlipayHelper.handleAlipayResult creates
 * and starts it after the server order has been verified.
 */
package app.alipay;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import common.util.log.LogUtil;

/**
 * 进行支付宝支付页面调用逻辑的Runnable实现类.
 */
public class AlipayTask implements Runnable {
    public final String orderInfo;
    public final String orderId;
    public final Activity activity;
    public final AlipayController owner;

    /**
     * 定义任务参数.
     *
     * @param activity  Activity
     * @param orderInfo 订单字符串
     * @param orderId   订单号
     */
    public AlipayTask(final AlipayController owner,
                      final Activity activity, final String orderInfo, final String orderId) {
        this.owner = owner;
        this.activity = activity;
        this.orderInfo = orderInfo;
        this.orderId = orderId;
    }

    /**
     * 调用支付宝支付, 并把结果和订单号发送给Handler.
     */
    @Override
    public void run() {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(this.activity);
        // 调用支付接口，获取支付结果
        String resultMsg = alipay.pay(this.orderInfo, true);
        LogUtil.debug(AlipayController.TAG, "[AliPay] alipay orderid 订单ID : " + orderId);
        LogUtil.debug(AlipayController.TAG, "[AliPay] alipay orderinfo 订单信息 : " + this.orderInfo);

        Message msg = new Message();
        // AlipayHandler maps statuses only for what == 1.
        msg.what = 1;
        msg.obj = resultMsg;
        Bundle b = new Bundle();
        // The key action_id is the one AlipayHandler reads the order id from.
        b.putString("action_id", this.orderId);
        msg.setData(b);
        // The handler belongs to the Looper thread on which AlipayController was built, so
        // AlipayHandler runs there rather than on this worker thread.
        owner.handler.sendMessage(msg);
    }
}
