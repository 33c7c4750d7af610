/*
 * Called by LoadMoreRunnable when RainAdapter binds its load-more row with loadMorePending set.
 */
package ui.recycler.adapter;

public interface LoadMoreListener {
    void onLoadMore();
}
