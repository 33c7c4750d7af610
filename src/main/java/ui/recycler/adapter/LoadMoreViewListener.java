/*
 * Taps on the load-more row's states; RainAdapter hands it to RainLoadMoreView when binding that
 * row.
 */
package ui.recycler.adapter;

public interface LoadMoreViewListener {
    void onLoadEndClick();

    void onLoadFailedClick();

    void onRetryClick();
}
