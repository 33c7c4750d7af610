/*
 * Binds an AnchorItem row into a card that holds a load-state view, a title and a two-column grid
 * of anchors. The payload overload of onBindViewHolder does all the work. It chooses the load
 * view's state from isFinishLoad and the list, then either reuses the LiveAnchorAdapter already on
 * the inner RecyclerView or creates one on the first bind. Last, it attaches a fresh
 * AnchorClickListener that holds this binder and the current item, so a tapped grid position
 * becomes the matching LiveBaseAnchorData passed to clickListener.
 */
package app.live.binder;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Objects;

import app.live.adapter.LiveAnchorAdapter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import ui.recycler.adapter.RainAdapter;
import ui.recycler.adapter.RainViewHolder;
import omg.xingzuo.liba_live.R;
import omg.xingzuo.liba_live.bean.LiveBaseAnchorData;
import omg.xingzuo.liba_live.ui.widget.BaseLiveLoadView;

public final class AnchorCardBinder extends com.drakeet.multitype.ItemViewBinder<AnchorCardBinder.AnchorItem, RecyclerView.ViewHolder> {

    /**
     * Called with the anchor at the tapped grid position. AnchorClickListener reads this field at
     * click time, so replacing it changes where later clicks go.
     */
    public Function1<? super LiveBaseAnchorData, Unit> clickListener;

    public AnchorCardBinder(Function1<? super LiveBaseAnchorData, Unit> clickListener) {
        super();
        this.clickListener = clickListener;
    }

    /**
     * Left empty because all binding is done in the overload with payloads below, which ignores
     * the payload list.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, AnchorItem data) {
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, AnchorItem data, List<?> payloads) {
        // The cast holds because onCreateViewHolder always returns a RainViewHolder.
        RainViewHolder holder = (RainViewHolder) viewHolder;
        AnchorItem item = data;
        Context context = holder.itemView.getContext();
        // This is null when the view's context is not an Activity. It is passed to the grid layout
        // manager and the new adapter below.
        Activity activity = context instanceof Activity ? (Activity) context : null;
        RecyclerView liveRecycleView = (RecyclerView) holder.findChildView(R.id.vRvLive);
        BaseLiveLoadView mBaseLiveLoadView = (BaseLiveLoadView) holder.findChildView(R.id.vBaseLiveLoadView);

        // Retry is made visible on every bind, whatever state is shown next.
        mBaseLiveLoadView.setRetryVisible(true);
        // Only a finished load with no anchors shows the empty state; any other case clears all
        // state views. Example: AnchorItem(emptyList) has isFinishLoad false, so it takes the else
        // branch.
        if (item.isFinishLoad && item.list.isEmpty()) {//加载完成但没数据
            mBaseLiveLoadView.showEmpty(null, null, null);
        } else {
            mBaseLiveLoadView.hideAllStates();
        }

        RecyclerView.Adapter adapter = liveRecycleView.getAdapter();
        // A recycled holder keeps its LiveAnchorAdapter and gets only new data. A new holder gets
        // a two-column GridLayoutManager and a new adapter. The RainAdapter type gives access to
        // setData and itemClickListener.
        RainAdapter anchorAdapter = adapter instanceof LiveAnchorAdapter ? (LiveAnchorAdapter) adapter : null;
        if (anchorAdapter != null) {
            anchorAdapter.setData(item.list);
        } else {
            liveRecycleView.setLayoutManager(new GridLayoutManager(activity, 2));
            liveRecycleView.setAdapter(new LiveAnchorAdapter(activity, (List) item.list));
        }
        // The adapter is read again because the else branch may have just set it. The listener is
        // replaced on every bind so taps index into the list of the item bound now.
        RecyclerView.Adapter currentAdapter = liveRecycleView.getAdapter();
        RainAdapter clickAdapter = currentAdapter instanceof LiveAnchorAdapter ? (LiveAnchorAdapter) currentAdapter : null;
        if (clickAdapter != null) {
            clickAdapter.itemClickListener = new AnchorClickListener(this, item);
        }

        // The title shows only when the list has at least one anchor. A null list leaves the title
        // as the last bind set it.
        if (item.list != null) {

            if (item.list.size() > 0) {
                holder.getTextView(R.id.ll_living_title).setVisibility(View.VISIBLE);
            } else {
                holder.getTextView(R.id.ll_living_title).setVisibility(View.GONE);
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // The view is inflated with attachToRoot false because RecyclerView attaches it itself.
        return new RainViewHolder(
                inflater.inflate(
                        R.layout.xz_live_binder_live_card,
                        parent,
                        false
                )
        );
    }

    /**
     * Row model holding the anchors and whether loading has finished. Items with equal lists and
     * equal flags are equal.
     */
    public static final class AnchorItem {
        public List<LiveBaseAnchorData> list;
        public boolean isFinishLoad;

        /**
         * Only the bit with value 2 of defaults is read. Example: defaults 2 with isFinishLoad
         * true stores false, while defaults 0 keeps true.
         */
        public AnchorItem(List list, boolean isFinishLoad, int defaults) {
            // bit 2 of defaults: isFinishLoad falls back to false
            boolean finishLoad = (defaults & 2) != 0 ? false : isFinishLoad;
            this.list = list;
            this.isFinishLoad = finishLoad;
        }

        /**
         * A row that has not finished loading.
         */
        public AnchorItem(List<LiveBaseAnchorData> list) {
            this(list, false, 2);
        }

        /**
         * Both fields are stored as given, with no mask applied.
         */
        public AnchorItem(List<LiveBaseAnchorData> list, boolean isFinishLoad) {
            this.list = list;
            this.isFinishLoad = isFinishLoad;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof AnchorItem) {
                    AnchorItem other = (AnchorItem) o;
                    if (Objects.equals(list, other.list) && isFinishLoad == other.isFinishLoad) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Example: a null list with isFinishLoad true hashes to 0 * 31 + 1 = 1.
            int result = (list != null ? list.hashCode() : 0) * 31;
            return result + (isFinishLoad ? 1 : 0);
        }

        @Override
        public String toString() {
            return "Item(list=" + list + ", isFinishLoad=" + isFinishLoad + ")";
        }
    }
}
