/*
 * Base RecyclerView adapter that lays out header views, data rows, footer views and an optional
 * trailing load-more row, or, when the empty view is enabled and there are no items, headers,
 * footers and one empty row. Header, footer, empty and load-more rows are ready-made views; data
 * rows are inflated from getItemLayout and filled by the subclass's convert. Each bind attaches
 * new click actions carrying the data position, which read the adapter's listener fields when
 * fired. showLoadMoreLoading and showLoadMoreFailed switch the load-more row's state.
 */
package ui.recycler.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import omg.xingzuo.liba_base.base.baserainadapter.RainLoadMoreView;

public abstract class RainAdapter<T> extends RecyclerView.Adapter<RainViewHolder> {
    /**
     * A header's view type is its adapter position plus 8000, so header 1 is 8001, and
     * onCreateViewHolder subtracts the base to get the index back.
     */
    public final int headerTypeBase = 8000;
    /**
     * A footer's view type is its adapter position plus 9000; mapping back also subtracts the
     * header and data count.
     */
    public final int footerTypeBase = 9000;
    public Activity activity;
    public List<T> items = new ArrayList<>();
    public List<View> headerViews = new ArrayList<>();
    /**
     * Every type getItemViewType has returned for a header, appended on each call, repeats
     * included; onCreateViewHolder only checks membership.
     */
    public List<Integer> headerViewTypes = new ArrayList<>();
    public List<View> footerViews = new ArrayList<>();
    public List<Integer> footerViewTypes = new ArrayList<>();
    /**
     * A RainLoadMoreView when an activity was given, otherwise null, in which case no load-more
     * row is ever counted.
     */
    public View loadMoreView;


    /**
     * loadMoreVisible adds the trailing row to the count; loadMorePending makes binding that row
     * post the load-more call. Both show methods set the first and clear the second.
     */
    public boolean loadMoreVisible = false;
    public boolean loadMorePending = false;
    public View emptyView;
    public boolean emptyEnabled = false;

    public OnItemClickListener itemClickListener;
    public OnItemLongClickListener itemLongClickListener;
    /**
     * Ids of child views inside each data row that get child click and long-click actions on bind;
     * an id missing from a row is skipped.
     */
    public int[] childClickViewIds;
    public OnItemChildClickListener itemChildClickListener;
    public OnItemChildLongClickListener itemChildLongClickListener;
    public LoadMoreViewListener loadMoreViewListener;
    public LoadMoreListener loadMoreListener;

    public RainAdapter(Activity activity) {
        this.activity = activity;
        if (this.activity != null) {
            loadMoreView = new RainLoadMoreView(this.activity);
        }
    }

    public RainAdapter(Activity activity, List<T> list) {
        this.activity = activity;
        this.items = list;
        if (this.activity != null) {
            loadMoreView = new RainLoadMoreView(this.activity);
        }
    }

    /**
     * Shows only the loading state of a RainLoadMoreView and counts the row; clearing pending
     * means binding it posts no further load call.
     */
    public void showLoadMoreLoading() {
        if (loadMoreView != null && loadMoreView instanceof RainLoadMoreView) {
            RainLoadMoreView loadMoreView = (RainLoadMoreView) this.loadMoreView;
            loadMoreView.loadingView.setVisibility(View.VISIBLE);
            loadMoreView.failedView.setVisibility(View.GONE);
            loadMoreView.endView.setVisibility(View.GONE);
        }
        loadMoreVisible = true;
        loadMorePending = false;
    }

    /**
     * Same as showLoadMoreLoading but shows only the failed state.
     */
    public void showLoadMoreFailed() {
        if (loadMoreView != null && loadMoreView instanceof RainLoadMoreView) {
            RainLoadMoreView loadMoreView = (RainLoadMoreView) this.loadMoreView;
            loadMoreView.loadingView.setVisibility(View.GONE);
            loadMoreView.failedView.setVisibility(View.VISIBLE);
            loadMoreView.endView.setVisibility(View.GONE);
        }
        loadMoreVisible = true;
        loadMorePending = false;
    }

    public int getFullItemCount() {
        // Example: 1 header, 3 items, 2 footers and a visible load-more view give 1 + 3 + 2 + 1 =
        // 7.
        return headerViews.size() + items.size() + footerViews.size() + getLoadMoreCount();
    }

    public int getHeaderAndDataCount() {
        return headerViews.size() + items.size();
    }

    public boolean isLoadMorePosition(int position) {
        // True only for the last adapter position, and only while the load-more row is counted.
        return loadMoreView != null && loadMoreVisible && position >= getItemCount() - 1;
    }

    public int getLoadMoreCount() {
        return loadMoreView != null && loadMoreVisible ? 1 : 0;
    }

    // Header and footer view types are the adapter position offset by their base; they are recorded for onCreateViewHolder.
    @Override
    public int getItemViewType(int position) {
        if (position < headerViews.size()) {
            int t = position + headerTypeBase;
            headerViewTypes.add(t);
            return t;
        } else if (position > getHeaderAndDataCount() - 1 && position < getFullItemCount() - getLoadMoreCount()) {
            // Footers occupy positions from the header and data count up to just before the
            // load-more row. Example: with 2 headers and 3 items, position 5 is the first footer,
            // type 9005.
            int t = position + footerTypeBase;
            footerViewTypes.add(t);
            return t;
        } else if (isEmptyShown()) {
            // With the empty view shown, every position that is neither header nor footer is the
            // empty row.
            return EMPTY_VIEW;
        } else if (isLoadMorePosition(position)) {
            return LOAD_MORE_VIEW;
        } else {
            // RecyclerView.Adapter's default is 0, so all data rows share type 0, and
            // getItemLayout receives 0 unless a subclass overrides this method.
            return super.getItemViewType(position);
        }
    }

    @NonNull
    @Override
    public RainViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == EMPTY_VIEW) {
            view = emptyView;
        } else if (headerViewTypes.contains(viewType)) {
            // Example: type 8001 gives headerViews index 1.
            view = headerViews.get(viewType - headerTypeBase);
        } else if (footerViewTypes.contains(viewType)) {
            // Example: with 2 headers and 3 items, type 9005 gives 9005 - 9000 - 5 = index 0.
            view = footerViews.get(viewType - footerTypeBase - getHeaderAndDataCount());
        } else if (viewType == LOAD_MORE_VIEW) {
            view = loadMoreView;
        } else {
            // Data rows inflate the layout from getItemLayout through the activity, or the parent's
            // context without one, without attaching to parent.
            view = LayoutInflater.from(activity != null ? activity : parent.getContext()).inflate(getItemLayout(viewType), parent, false);
        }
        // Header, footer, empty and load-more rows reuse the single view instance the adapter
        // holds.
        return new RainViewHolder(view);
    }

    @Override
    public int getItemCount() {
        if (isEmptyShown()) {
            // Example: 2 headers, 1 footer, empty shown: the count is 4; positions 0 and 1 are
            // headers, 2 is the footer (its range is computed with zero items), and 3 is the empty
            // row.
            return 1 + headerViews.size() + footerViews.size();
        } else {
            return getFullItemCount();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RainViewHolder holder, int position) {
        // Calling getItemViewType here also appends header or footer types again; the empty row
        // gets no binding.
        if (getItemViewType(position) != EMPTY_VIEW) {
            if (position < headerViews.size()) {
                // Header and footer views are supplied already filled, so they need no binding.
                return;
            }
            if (position > getHeaderAndDataCount() - 1 && position < getFullItemCount() - getLoadMoreCount()) {
                return;
            }
            if (isLoadMorePosition(position)) {
                if (loadMoreView != null && loadMoreView instanceof RainLoadMoreView) {
                    ((RainLoadMoreView) loadMoreView).setAdapterLoadMoreClickListener(loadMoreViewListener);
                }
                // While pending, every bind of this row posts another LoadMoreRunnable 800 ms
                // later, until a show method clears the flag.
                if (loadMorePending) {
                    if (loadMoreListener != null) {
                        handler.postDelayed(new LoadMoreRunnable(this), 800);
                    }
                }
                return;
            }
            // Example: with 1 header, position 3 is data index 2.
            int dataPosition = position - headerViews.size();
            // New listener objects are set on every bind, so each carries the position of the item
            // bound now.
            holder.itemView.setOnClickListener(new ItemClickAction(this, dataPosition));
            holder.itemView.setOnLongClickListener(new ItemLongClickAction(this, dataPosition));
            if (childClickViewIds != null && childClickViewIds.length > 0) {
                for (Integer childViewId : childClickViewIds) {
                    if (holder.findChildView(childViewId) != null) {
                        holder.findChildView(childViewId).setOnClickListener(new ItemChildClickAction(this, dataPosition));
                        holder.findChildView(childViewId).setOnLongClickListener(new ItemChildLongClickAction(this, dataPosition));
                    }
                }
            }
            // convert receives the adapter position, headers included, while the click actions
            // receive dataPosition.
            convert(holder, items.get(dataPosition), position);
        }
    }

    /**
     * Created with the looper of the thread that builds the adapter, so the delayed load-more call
     * runs on that thread.
     */
    public Handler handler = new Handler();

    /**
     * Both are negative, so neither can equal a header type, a footer type or the default data
     * type 0.
     */
    private static final int EMPTY_VIEW = -10000;
    private static final int LOAD_MORE_VIEW = -40000;


    public boolean isEmptyShown() {
        // A null list counts as empty.
        if (emptyView != null && emptyEnabled) {
            if (items != null) {
                return items.size() == 0;
            }
            return true;
        }
        return false;
    }

    public abstract void convert(RainViewHolder holder, T item, int position);

    public abstract int getItemLayout(int viewType);

    public void setData(List<T> items) {
        if (items != null) {
            // Replaces the reference rather than copying; a null argument leaves both the data and
            // the display unchanged.
            this.items = items;
            notifyDataSetChanged();
        }
    }

    /**
     * The backing list itself, not a copy.
     */
    public List<T> getDataList() {
        return items;
    }

    /**
     * Appends the rows to the backing list and redraws the list; null is ignored.
     */
    public void addData(List<T> data) {
        if (data != null) {
            items.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * The number of data rows, without headers, footers or the load-more row.
     */
    public int dataCount() {
        return items.size();
    }

    /**
     * Off by default; ItemChildLongClickAction forwards only when this is true.
     */
    public boolean childLongClickEnabled = false;
}
