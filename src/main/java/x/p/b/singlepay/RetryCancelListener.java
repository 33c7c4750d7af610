/*
 * Cancel button of the retry dialog: the caller is told the payment was cancelled, the MMCV3Pay
 * state is reset and the click is logged.
 */
package x.p.b.singlepay;

import android.content.DialogInterface;

import com.talvavan.pay.singlepay.MMCV3Pay;

import app.support.AnalyticsHelper;

public class RetryCancelListener implements DialogInterface.OnClickListener {
  public final MMCV3Pay pay;

  public RetryCancelListener(MMCV3Pay pay) {
    this.pay = pay;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    pay.callback.onCancel();
    pay.reset();
    AnalyticsHelper.logEventWithValue(pay.activity, "mmc_v3_pay", "重试弹框--点击取消");
  }
}
