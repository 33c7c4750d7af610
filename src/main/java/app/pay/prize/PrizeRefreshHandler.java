/*
 * Pull-to-refresh handler for the prize list: it resets paging to the first page, re-enables
 * load-more and reloads, so PrizeResultListener replaces the list instead of appending.
 */
package app.pay.prize;

import android.view.View;

import oms.mmc.pay.prize.MMCPrizeActivity;
import oms.mmc.widget.refresh.PtrDefaultHandler;
import oms.mmc.widget.refresh.PtrFrameLayout;
import oms.mmc.widget.refresh.PtrHandler;

public class PrizeRefreshHandler implements PtrHandler {
    public final MMCPrizeActivity activity;

    public PrizeRefreshHandler(MMCPrizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // The pull-down check uses the activity's list view, not the content view passed in.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, activity.listView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        activity.page = 1;
        activity.loadMoreContainer.setHasMore(true);
        MMCPrizeActivity.loadPrizes(activity, activity.page);
    }
}
