/*
 * Binds a CareItem into a horizontal strip of teacher cards and reports child clicks along with
 * the bound item. Each bind sets the row height, then reuses or creates the CareTeacherAdapter on
 * the inner RecyclerView. It then attaches a new CareClickListener, which calls clickChildListener
 * with the tapped position and this CareItem.
 */
package app.live.binder;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Objects;

import app.live.adapter.CareTeacherAdapter;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import ui.recycler.adapter.RainAdapter;
import ui.recycler.adapter.RainViewHolder;
import omg.xingzuo.liba_live.R;
import omg.xingzuo.liba_live.bean.LiveCareTeacherData;

/**
 * Binds CareItem as a horizontal strip of teacher cards. An empty list collapses the row to zero
 * height.
 */
public final class CareBinder extends com.drakeet.multitype.ItemViewBinder<CareBinder.CareItem, RecyclerView.ViewHolder> {

    /**
     * Receives the tapped child position and the CareItem bound when the click happened.
     * CareClickListener reads it at click time.
     */
    public final Function2<Integer, CareItem, Unit> clickChildListener;

    @SuppressWarnings("unchecked")
    public CareBinder(Function2<? super Integer, ? super CareItem, Unit> clickChildListener) {
        super();
        // The cast only narrows the wildcard generics. The listener is always invoked with an
        // Integer and a CareItem.
        this.clickChildListener = (Function2<Integer, CareItem, Unit>) clickChildListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, CareItem data) {
        RainViewHolder holder = (RainViewHolder) viewHolder;
        CareItem item = data;

        // Height is set on every bind, so a recycled holder that was collapsed grows again once
        // its list has entries. Example: an empty cardList gives height 0, and one entry gives
        // WRAP_CONTENT.
        holder.itemView.setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, item.cardList.isEmpty() ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT));

        Context context = holder.itemView.getContext();
        // This is null when the context is not an Activity. It goes to the layout manager and to
        // the new adapter.
        Activity activity = context instanceof Activity ? (Activity) context : null;
        RecyclerView careRecycleView = (RecyclerView) holder.findChildView(R.id.vRvCare);

        // A recycled holder keeps its CareTeacherAdapter and gets only new data. The first bind
        // adds a horizontal, non-reversed LinearLayoutManager and a new adapter.
        RecyclerView.Adapter adapter = careRecycleView.getAdapter();
        RainAdapter anchorAdapter = adapter instanceof CareTeacherAdapter ? (CareTeacherAdapter) adapter : null;
        if (anchorAdapter != null) {
            anchorAdapter.setData(item.cardList);
        } else {
            careRecycleView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
            careRecycleView.setAdapter(new CareTeacherAdapter(activity, item.cardList));
        }

        // Reattached on every bind so a child click reports the CareItem bound now, not one from an
        // earlier bind.
        RecyclerView.Adapter currentAdapter = careRecycleView.getAdapter();
        RainAdapter clickAdapter = currentAdapter instanceof CareTeacherAdapter ? (CareTeacherAdapter) currentAdapter : null;
        if (clickAdapter != null) {
            clickAdapter.itemClickListener = new CareClickListener(this, item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // The view is inflated without attaching it, because RecyclerView adds it to parent
        // itself.
        return new RainViewHolder(
                inflater.inflate(
                        R.layout.xz_live_binder_live_care,
                        parent,
                        false
                )
        );
    }

    /**
     * Row model holding the teacher cards. equals and hashCode depend only on cardList, so items
     * with equal lists are equal.
     */
    public static final class CareItem {
        public List<LiveCareTeacherData> cardList;

        public CareItem(List<LiveCareTeacherData> cardList) {
            this.cardList = cardList;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof CareItem) {
                    CareItem other = (CareItem) o;
                    if (Objects.equals(cardList, other.cardList)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return cardList != null ? cardList.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "CareItem(cardList=" + cardList + ")";
        }
    }
}
