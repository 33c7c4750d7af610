package oms.mmc.widget.loadmore;

/**
 * A list that asks its LoadMoreHandler for more when scrolled to its end, while it has more.
 */
public interface LoadMoreContainer {
    void setLoadMoreHandler(LoadMoreHandler handler);

    void setHasMore(boolean hasMore);

    /** A load ended: whether it brought nothing, and whether more pages remain. */
    void loadMoreFinish(boolean emptyResult, boolean hasMore);
}
