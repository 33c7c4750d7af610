/*
 * RainAdapter posts this with an 800 ms delay; run calls the adapter's loadMoreListener as it
 * stands at that moment.
 */
package ui.recycler.adapter;

public class LoadMoreRunnable implements Runnable {

    public final RainAdapter adapter;

    public LoadMoreRunnable(RainAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.loadMoreListener.onLoadMore();
    }
}
