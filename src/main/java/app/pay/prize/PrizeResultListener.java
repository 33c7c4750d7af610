/*
 * Receives the coupon-list reply for the page the prize activity last requested. State 1 counts as
 * success: page 1 replaces the list and ends the refresh, while later pages are appended and end
 * the load-more. Any other state sets page 1 to the error list or steps the page back, ends both
 * indicators and shows a no-network toast.
 */
package app.pay.prize;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import app.constellation2.BaseApplication;
import oms.mmc.R;
import oms.mmc.pay.MMCPayController;
import oms.mmc.pay.prize.MMCPrizeActivity;

public class PrizeResultListener implements MMCPayController.PrizeListener {
    public final MMCPrizeActivity activity;

    public PrizeResultListener(MMCPrizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String data, int state) {
        if (state == 1) {
            if (activity.page == 1) {
                activity.setPrizeData(data, false, false);
                activity.refreshLayout.refreshComplete();
            } else {
                activity.adapter.items.addAll(activity.parsePrizes(data));
                activity.adapter.notifyDataSetChanged();
                activity.loadMoreContainer.loadMoreFinish(TextUtils.isEmpty(data),
                        activity.page != activity.totalPage);
            }
        } else {
            if (activity.page == 1) {
                activity.setPrizeData(null, false, true);
            } else {
                // Stepping page back makes the next load-more request the same page again; a
                // failed page 3 leaves page at 2.
                activity.page--;
            }
            activity.refreshLayout.refreshComplete();
            activity.loadMoreContainer.loadMoreFinish(false, true);

            Context applicationContext = activity.delegate.context.getApplicationContext();
            Toast.makeText(applicationContext instanceof BaseApplication ? (BaseApplication) applicationContext : null,
                    R.string.oms_mmc_web_net_no, Toast.LENGTH_SHORT).show();
        }
    }
}
