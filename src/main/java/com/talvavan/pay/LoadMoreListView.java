/*
 * ListView that holds a load-more listener, a FooterView and a loading flag. setLoadMoreView
 * stores the footer and attaches a click handler that reads the loading flag at click time.
 */
package com.talvavan.pay;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class LoadMoreListView extends ListView {

    public interface LoadMoreListener {

    }

    public LoadMoreListener loadMoreListener;

    public FooterView loadMoreView;

    public boolean loading;

    protected LoadMoreListView() {
        super(null);
    }


    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setScrollListener(AbsListView.OnScrollListener listener) {

    }

    /**
     * The view must be non-null, because a click listener is set on it straight away.
     */
    public void setLoadMoreView(FooterView view) {
        this.loadMoreView = view;
        loadMoreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loading) {
                    return;
                }
            }
        });
    }
}
