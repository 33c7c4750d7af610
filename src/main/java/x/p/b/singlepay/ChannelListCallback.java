/*
 * Handles the channel list fetched for an MMCV3Pay payment. It takes the first channel whose mark
 * fits the selected pay way and has a non-empty id, and stores that id and mark on the pay object.
 * It then fetches the existing order or creates a new one. A null or empty list, or no suitable
 * channel, fails the payment with the channel error message.
 */
package x.p.b.singlepay;

import android.text.TextUtils;

import com.talvavan.pay.R;
import com.talvavan.pay.model.PayChannelModel;
import com.talvavan.pay.model.ResultModel;
import com.talvavan.pay.singlepay.MMCV3Pay;

import app.util2.CommonUtils;
import pay.order.OrderApi;
import pay.ui.ResultCallback;

/**
 * <pre>
 *   desc   : 获取渠道列表回调
 * </pre>
 */
public class ChannelListCallback implements ResultCallback {
  public final MMCV3Pay pay;

  public ChannelListCallback(MMCV3Pay pay) {
    this.pay = pay;
  }

  @Override public void onResult(Object data) {
    @SuppressWarnings("unchecked")
    ResultModel<PayChannelModel> result = (ResultModel<PayChannelModel>) data;
    if (CommonUtils.isActivityDestroyed(pay.activity)) {
      return;
    }
    // Both fields are cleared first, so values left by an earlier attempt cannot look like a match
    // in this list.
    pay.tradeNo = "";
    pay.extraData = "";
    if (result != null && result.getList() != null && !result.getList().isEmpty()) {
      for (PayChannelModel channel : result.getList()) {
        // WEIXIN accepts "wechat_app" or "wechat_h5", and ALIPAY accepts "alipay_app" or
        // "alipay_wap". Any other pay way never matches.
        if (((pay.payWay == MMCV3Pay.PayWay.WEIXIN) && ("wechat_app".equals(channel.getMark()) ||
            "wechat_h5".equals(channel.getMark())))
            || ((pay.payWay == MMCV3Pay.PayWay.ALIPAY) && ("alipay_app".equals(channel.getMark()) ||
            "alipay_wap".equals(channel.getMark())))) {
          pay.tradeNo = channel.getId();
          pay.extraData = channel.getMark();
        }
        if (!TextUtils.isEmpty(pay.tradeNo) && !TextUtils.isEmpty(pay.extraData)) {
          // If payParams already carries an order id, that order is fetched through OrderCallback.
          // Otherwise a new order is created and OrderIdCallback receives it.
          if (!TextUtils.isEmpty(pay.payParams.getOrderId())) {
            OrderApi.fetchOrder(pay.activity, "MMCV3Pay",pay.payParams.getOrderId(), pay.payParams.getUserId(),
                new OrderCallback(pay));
          } else {
            OrderApi.createOrderWithInstallation(pay.activity, "MMCV3Pay", pay.payParams, new OrderIdCallback(pay));
          }
          break;
        }
      }
      // Returns only when a tradeNo was set. Every other outcome reaches handleFail below.
      if (!TextUtils.isEmpty(pay.tradeNo)) {
        return;
      }
    }
    MMCV3Pay.handleFail(pay, pay.activity.getString(R.string.pay_gm_pay_channel_fail));
  }
}
