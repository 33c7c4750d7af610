package omg.xingzuo.liba_base.base.baserainadapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import omg.xingzuo.liba_base.R;
import ui.recycler.adapter.LoadMoreViewListener;

/**
 * The load-more row of RainAdapter: one of three states shows at a time, loading, failed (with a
 * retry button) and end.
 */
public class RainLoadMoreView extends FrameLayout {

    public final View loadingView;
    public final View failedView;
    public final View endView;
    public final View retryView;

    public RainLoadMoreView(Context context) {
        super(context);
        inflate(context, R.layout.rain_load_more_view, this);
        loadingView = findViewById(R.id.rain_load_more_loading);
        failedView = findViewById(R.id.rain_load_more_failed);
        endView = findViewById(R.id.rain_load_more_end);
        retryView = findViewById(R.id.rain_load_more_retry);
        reset();
    }

    /**
     * Back to the loading state, as before the first page ends.
     */
    public void reset() {
        loadingView.setVisibility(View.VISIBLE);
        failedView.setVisibility(View.GONE);
        endView.setVisibility(View.GONE);
    }

    /**
     * Routes taps on the failed view, its retry button and the end view to the listener; null
     * clears them.
     */
    public void setAdapterLoadMoreClickListener(final LoadMoreViewListener listener) {
        if (listener == null) {
            failedView.setOnClickListener(null);
            retryView.setOnClickListener(null);
            endView.setOnClickListener(null);
            return;
        }
        failedView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLoadFailedClick();
            }
        });
        retryView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRetryClick();
            }
        });
        endView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLoadEndClick();
            }
        });
    }
}
