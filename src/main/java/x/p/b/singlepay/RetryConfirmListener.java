/*
 * Retry button of the retry dialog: another payment check is scheduled through delayedPayCheck and
 * the click is logged. Pay state is left intact, so the payment continues.
 */
package x.p.b.singlepay;

import android.content.DialogInterface;

import com.talvavan.pay.singlepay.MMCV3Pay;

import app.support.AnalyticsHelper;

public class RetryConfirmListener implements DialogInterface.OnClickListener {
  public final MMCV3Pay pay;

  public RetryConfirmListener(MMCV3Pay pay) {
    this.pay = pay;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    pay.delayedPayCheck();
    AnalyticsHelper.logEventWithValue(pay.activity, "mmc_v3_pay", "重试弹框--点击重试");
  }
}
