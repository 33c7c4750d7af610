/*
 * Contact-service button of the retry dialog. It shows the globally registered PayStateListener
 * for the activity if one exists, then resets the payment and logs the click. pay.callback
 * receives no result on this path.
 */
package x.p.b.singlepay;

import android.content.DialogInterface;

import com.talvavan.pay.singlepay.MMCV3Pay;

import app.support.AnalyticsHelper;
import pay.ui.PayManager;
import pay.ui.PayStateListener;

public class ServiceContactListener implements DialogInterface.OnClickListener {
  public final MMCV3Pay pay;

  public ServiceContactListener(MMCV3Pay pay) {
    this.pay = pay;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    PayStateListener contextListener = PayManager.contextListener;
    // contextListener is a static field on PayManager. When none is registered, the click only
    // resets and logs.
    if (contextListener != null) {
      contextListener.onShow(pay.activity);
    }
    pay.reset();
    AnalyticsHelper.logEventWithValue(pay.activity, "mmc_v3_pay", "重试弹框--点击联系客服");
  }
}
