/*
 * Receives the charge string for an MMCV3Pay order and closes the loading dialog if it is showing.
 * It then starts the payment through PayManager, choosing the method from the channel mark in
 * pay.extraData. An empty charge fails the payment, and the outcome of a started payment comes
 * back through ChargeResultListener.
 */
package x.p.b.singlepay;

import android.text.TextUtils;

import com.talvavan.pay.R;
import com.talvavan.pay.singlepay.MMCV3Pay;

import app.util2.CommonUtils;
import pay.ui.PayManager;
import pay.ui.ResultCallback;

/**
 * <pre>
 *   desc   : 请求收银台回调
 * </pre>
 */
public class ChargeCallback implements ResultCallback {
  public final MMCV3Pay pay;

  public ChargeCallback(MMCV3Pay pay) {
    this.pay = pay;
  }

  @Override public void onResult(Object data) {
    String charge = (String) data;
    if (CommonUtils.isActivityDestroyed(pay.activity)) {
      return;
    }
    if (pay.loadingDialog != null && pay.loadingDialog.isShowing()) {
      pay.loadingDialog.dismiss();
    }
    if (TextUtils.isEmpty(charge)) {
      MMCV3Pay.handleFail(pay, pay.activity.getString(R.string.pay_gm_charge_fail));
    } else {
      PayManager manager = new PayManager();
      ChargeResultListener listener = new ChargeResultListener(this);
      // The marks map as follows: "wechat_app" uses the WeChat app, "wechat_h5" the browser,
      // "alipay_app" the Alipay app and "alipay_wap" the charge URL. Any other mark returns
      // without starting a payment or reporting any result.
      if ("wechat_app".equals(pay.extraData)) {
        manager.payWeChat(pay.activity, charge, listener);
      } else if ("wechat_h5".equals(pay.extraData)) {
        manager.payByBrowser(pay.activity, charge, listener);
      } else if ("alipay_app".equals(pay.extraData)) {
        manager.payAlipay(pay.activity, charge, listener);
        // Only the Alipay app path leaves isPaying false. The other three paths set it to true
        // below.
        pay.isPaying = false;
        return;
      } else if ("alipay_wap".equals(pay.extraData)) {
        manager.payChargeUrl(pay.activity, charge, listener);
      } else {
        return;
      }
      pay.isPaying = true;
    }
  }
}
