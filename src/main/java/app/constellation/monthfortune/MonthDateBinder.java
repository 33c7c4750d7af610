/*
 * Binds a horizontal month picker. Each bind builds the labels "1" to "12", selects and scrolls to
 * the item's month, and either reuses the holder's MonthSelectAdapter or creates one on the first
 * bind. Taps go through a new MonthDateClickListener to the binder's listener field, which
 * receives the tapped position plus one as the month.
 */
package app.constellation.monthfortune;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.constellation.adapter.MonthSelectAdapter;
import ui.recycler.adapter.RainViewHolder;

import java.util.ArrayList;

import omg.xingzuo.liba_core.R;

import kotlin.jvm.internal.Intrinsics;

public final class MonthDateBinder extends com.drakeet.multitype.ItemViewBinder<MonthDateBinder.MonthDateItem, RainViewHolder> {
    /**
     * May be null, and MonthDateClickListener checks it before each call. It is read at click
     * time, so reassigning it affects rows that are already bound.
     */
    public MonthDateSelectListener listener;

    public MonthDateBinder(MonthDateSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RainViewHolder holder, MonthDateItem item) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Intrinsics.checkParameterIsNotNull(item, "item");

        Context context = holder.itemView.getContext();
        Activity activity = context instanceof Activity ? (Activity) context : null;

        RecyclerView rvDate = (RecyclerView) holder.findChildView(R.id.vRvDate);
        ArrayList<String> list = new ArrayList<>();

        // Bounds of 1 to 12 inclusive give twelve labels, so adapter position p shows month p + 1.
        for (int i = 1; i < 13; i++) {
            list.add(String.valueOf(i));
        }

        Intrinsics.checkExpressionValueIsNotNull(rvDate, "rvDate");
        RecyclerView.Adapter adapter = rvDate.getAdapter();

        MonthSelectAdapter mAdapter = adapter instanceof MonthSelectAdapter
                ? (MonthSelectAdapter) adapter : null;

        if (mAdapter != null) {
            // Converts the month to a zero-based position: month 3 selects and scrolls to position
            // 2, and a month outside 1..12 gives a position outside the twelve labels.
            rvDate.scrollToPosition(item.month - 1);
            mAdapter.selectedPosition = item.month - 1;
            // On reuse, the scroll and the selection are set before the data refresh; on the first
            // bind, the adapter is configured before setAdapter attaches it.
            mAdapter.setData(list);
        } else {
            rvDate.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
            mAdapter = new MonthSelectAdapter(activity, list);
            mAdapter.selectedPosition = item.month - 1;
            rvDate.scrollToPosition(item.month - 1);
            rvDate.setAdapter(mAdapter);
        }

        // Replaced on every bind; the listener holds only the binder, not the item.
        mAdapter.itemClickListener = new MonthDateClickListener(this);
    }

    @Override
    public RainViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "layoutInflater");
        Intrinsics.checkParameterIsNotNull(viewGroup, "viewGroup");
        return new RainViewHolder(layoutInflater.inflate(R.layout.constellation_binder_month_fortune_date, viewGroup, false));
    }

    /**
     * month is one-based; equals uses it alone, and hashCode returns it directly.
     */
    public static final class MonthDateItem {
        public int month;

        public MonthDateItem(int month) {
            this.month = month;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof MonthDateItem) {
                    MonthDateItem other = (MonthDateItem) o;
                    if (month == other.month) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return month;
        }

        @Override
        public String toString() {
            return "Item(month=" + month + ")";
        }
    }
}
