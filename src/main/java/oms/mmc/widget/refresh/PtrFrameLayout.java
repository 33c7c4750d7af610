/*
 * Adapts SmartRefreshLayout to the PtrHandler contract. setPtrHandler turns a refresh start into
 * onRefreshBegin and asks checkCanDoRefresh whether the content may be pulled, while the layout's
 * own load-more stays off. The refresh indicator stays until refreshComplete is called.
 */
package oms.mmc.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider;

/**
 * Pull-to-refresh frame over SmartRefreshLayout: its PtrHandler decides whether the content may be
 * pulled down and starts the refresh; refreshComplete() ends it.
 */
public class PtrFrameLayout extends SmartRefreshLayout {
    public PtrFrameLayout(Context context) {
        super(context);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPtrHandler(final PtrHandler handler) {
        // Only pull-down refresh is used here, and canLoadMore below also always says no.
        setEnableLoadMore(false);
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                handler.onRefreshBegin(PtrFrameLayout.this);
            }
        });
        setScrollBoundaryDecider(new ScrollBoundaryDecider() {
            @Override
            public boolean canRefresh(View content) {
                // Without a header, the handler gets null for it.
                RefreshHeader header = getRefreshHeader();
                return handler.checkCanDoRefresh(PtrFrameLayout.this, content, header == null ? null : header.getView());
            }

            @Override
            public boolean canLoadMore(View content) {
                return false;
            }
        });
    }

    /**
     * Ends the refresh that onRefreshBegin started; until then the header stays in its refreshing
     * state.
     */
    public void refreshComplete() {
        finishRefresh();
    }
}
