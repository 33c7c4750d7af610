/*
 * Handles the order created for an MMCV3Pay payment. The new order's id is stored on the pay
 * object, and pay status is queried next.
 */
package x.p.b.singlepay;

import android.text.TextUtils;

import com.talvavan.pay.R;
import com.talvavan.pay.model.PayOrderModel;
import com.talvavan.pay.singlepay.MMCV3Pay;

import app.util2.CommonUtils;
import pay.ui.ResultCallback;

/**
 * <pre>
 *   desc   : 请求订单ID回调
 * </pre>
 */
public class OrderIdCallback implements ResultCallback {
  public final MMCV3Pay pay;

  public OrderIdCallback(MMCV3Pay pay) {
    this.pay = pay;
  }

  @Override public void onResult(Object data) {
    PayOrderModel order = (PayOrderModel) data;
    if (CommonUtils.isActivityDestroyed(pay.activity)) {
      return;
    }
    if (order != null) {
      pay.orderId = order.getOrderId();
      // A null model and an order with an empty id both fall through to the same request-order
      // failure below.
      if (!TextUtils.isEmpty(pay.orderId)) {
        MMCV3Pay.queryPayStatus(pay);
        return;
      }
    }
    MMCV3Pay.handleFail(pay, pay.activity.getString(R.string.pay_gm_request_order_fail));
  }
}
