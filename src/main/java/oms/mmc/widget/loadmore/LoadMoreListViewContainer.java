/*
 * Watches the scrolling of the ListView found among its children and calls the LoadMoreHandler
 * once the last row is visible. The loading flag blocks further calls until loadMoreFinish clears
 * it, and hasMore, set there or by setHasMore, stops them altogether. So each onLoadMore must be
 * followed by a loadMoreFinish call, or no later load happens.
 */
package oms.mmc.widget.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * Holds a ListView (its child in the layout) and asks the handler for more once the last row
 * shows, one load at a time, while there is more.
 */
public class LoadMoreListViewContainer extends LinearLayout implements LoadMoreContainer, AbsListView.OnScrollListener {
    public ListView listView;
    public LoadMoreHandler handler;
    public boolean hasMore = true;
    public boolean loading;

    public LoadMoreListViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only direct children are searched; without a ListView no scroll listener is set and no
        // load ever starts.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ListView) {
                listView = (ListView) getChildAt(i);
                listView.setOnScrollListener(this);
            }
        }
    }

    @Override
    public void setLoadMoreHandler(LoadMoreHandler handler) {
        this.handler = handler;
    }

    @Override
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        this.loading = false;
        this.hasMore = hasMore;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With 20 rows, the first visible at 12 and 8 visible, 12 + 8 reaches 20 and a load
        // starts; an empty list never asks.
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                && hasMore && !loading && handler != null) {
            loading = true;
            handler.onLoadMore(this);
        }
    }
}
