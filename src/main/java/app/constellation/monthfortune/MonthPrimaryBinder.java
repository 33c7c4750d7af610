/*
 * Binds the month-fortune main card, a vertical list of primary key days inside vRvMain. Each bind
 * copies the item's key days into a new list, which is empty when the item has no primaryData or
 * that data has no key days. The list goes to the holder's existing MonthFortuneMainAdapter, or on
 * the first bind a new adapter is created with a LinearLayoutManager.
 */
package app.constellation.monthfortune;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.constellation.adapter.MonthFortuneMainAdapter;
import ui.recycler.adapter.RainViewHolder;

import java.util.ArrayList;
import java.util.List;

import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.MonthFortunePrimaryData;
import omg.xingzuo.liba_core.bean.MonthFortunePrimaryKeyDay;

import kotlin.jvm.internal.Intrinsics;

public final class MonthPrimaryBinder extends com.drakeet.multitype.ItemViewBinder<MonthPrimaryBinder.MonthPrimaryItem, RainViewHolder> {
    @Override
    public void onBindViewHolder(RainViewHolder holder, MonthPrimaryItem item) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Intrinsics.checkParameterIsNotNull(item, "item");
        Context context = holder.itemView.getContext();
        // Null if the view's context is not an Activity; it is passed as it is to the layout
        // manager and adapter constructors.
        Activity activity = context instanceof Activity ? (Activity) context : null;

        RecyclerView vRvMain = (RecyclerView) holder.findChildView(R.id.vRvMain);
        // A new list is built on every bind, so the adapter does not hold the bean's own list, and
        // an empty list is still passed on when the item has no key days.
        ArrayList<MonthFortunePrimaryKeyDay> mKeyDays = new ArrayList<MonthFortunePrimaryKeyDay>();

        MonthFortunePrimaryData fortunePrimaryData = item.primaryData;
        if (fortunePrimaryData != null) {
            List<MonthFortunePrimaryKeyDay> keyDay = fortunePrimaryData.getKeyDay();
            if (keyDay != null){
                mKeyDays.addAll(keyDay);
            }
        }


        Intrinsics.checkExpressionValueIsNotNull(vRvMain, "vRvMain");

        // If the current adapter is missing or is not a MonthFortuneMainAdapter, mAdapter stays
        // null, and a new adapter and layout manager are installed.
        RecyclerView.Adapter adapter = vRvMain.getAdapter();
        MonthFortuneMainAdapter mAdapter = adapter instanceof MonthFortuneMainAdapter
                ? (MonthFortuneMainAdapter) adapter : null;

        if (mAdapter != null){
            mAdapter.setData(mKeyDays);
        }else {
            vRvMain.setLayoutManager(new LinearLayoutManager(activity));
            mAdapter = new MonthFortuneMainAdapter(activity, mKeyDays);
            vRvMain.setAdapter(mAdapter);
        }


    }

    @Override
    public RainViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {

        Intrinsics.checkParameterIsNotNull(layoutInflater, "layoutInflater");
        Intrinsics.checkParameterIsNotNull(viewGroup, "viewGroup");
        return new RainViewHolder(layoutInflater.inflate(R.layout.constellation_binder_month_fortune_main, viewGroup, false));
    }

    /**
     * Item model wrapping one nullable MonthFortunePrimaryData; equals and hashCode defer to that
     * object's own equals and hashCode, and a null hashes to 0.
     */
    public static final class MonthPrimaryItem {
        public MonthFortunePrimaryData primaryData;

        public MonthPrimaryItem(MonthFortunePrimaryData primaryData){
            this.primaryData = primaryData;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof MonthPrimaryItem) {
                    MonthPrimaryItem other = (MonthPrimaryItem) o;
                    if (Intrinsics.areEqual(primaryData, other.primaryData)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return primaryData != null ? primaryData.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "Item(monthFortunePrimaryData=" + primaryData + ")";
        }
    }
}
