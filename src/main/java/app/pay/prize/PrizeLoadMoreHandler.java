/*
 * Load-more callback for the prize list that advances the activity's shared page counter and
 * requests that page, or ends loading when no pages remain.
 */
package app.pay.prize;

import oms.mmc.pay.prize.MMCPrizeActivity;
import oms.mmc.widget.loadmore.LoadMoreContainer;
import oms.mmc.widget.loadmore.LoadMoreHandler;

public class PrizeLoadMoreHandler implements LoadMoreHandler {
    public final MMCPrizeActivity activity;

    public PrizeLoadMoreHandler(MMCPrizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {

        // With page 3 of 3 nothing is fetched and the second argument to loadMoreFinish is false;
        // it is true only when page differs from totalPage.
        if (activity.page < activity.totalPage) {
            activity.page++;
            MMCPrizeActivity.loadPrizes(activity, activity.page);
        } else {
            activity.loadMoreContainer.loadMoreFinish(false,
                    activity.page != activity.totalPage);
        }
    }
}
