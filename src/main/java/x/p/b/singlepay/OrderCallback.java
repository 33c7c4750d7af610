/*
 * Handles the lookup of an order whose id was already in payParams. A non-null order makes that id
 * the payment's order id and moves on to querying pay status. Null fails the payment with the
 * get-order message.
 */
package x.p.b.singlepay;

import com.talvavan.pay.R;
import com.talvavan.pay.model.PayOrderModel;
import com.talvavan.pay.singlepay.MMCV3Pay;

import app.util2.CommonUtils;
import pay.ui.ResultCallback;

/**
 * <pre>
 *   desc   : 请求订单信息回调
 * </pre>
 */
public class OrderCallback implements ResultCallback {
  public final MMCV3Pay pay;

  public OrderCallback(MMCV3Pay pay) {
    this.pay = pay;
  }

  @Override public void onResult(Object data) {
    PayOrderModel order = (PayOrderModel) data;
    if (CommonUtils.isActivityDestroyed(pay.activity)) {
      return;
    }
    if (order != null) {
      // The id comes from payParams, and the returned model is checked only for null.
      pay.orderId = pay.payParams.getOrderId();
      MMCV3Pay.queryPayStatus(pay);
    } else {
      MMCV3Pay.handleFail(pay, pay.activity.getString(R.string.pay_gm_get_order_fail));
    }
  }
}
