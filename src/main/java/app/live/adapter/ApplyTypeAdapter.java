/*
 * Shows apply types as selectable text items and keeps exactly one highlighted. convert writes
 * each type's name, records which position each view shows, and restyles views as they are
 * rebound. selectItem moves the highlight to a clicked or rebound view and updates
 * selectedPosition. selectedPosition and selectedView are shared by both methods and must stay
 * consistent as views are recycled.
 */
package app.live.adapter;

import ui.recycler.adapter.RainAdapter;
import ui.recycler.adapter.RainViewHolder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.WeakHashMap;

import omg.xingzuo.liba_live.R;
import omg.xingzuo.liba_live.bean.Item;

public final class ApplyTypeAdapter extends RainAdapter {
    /**
     * Starts at 0, so the first item is highlighted when first bound.
     */
    public int selectedPosition;
    public TextView selectedView;
    /**
     * Last position bound to each view. Weak keys let RecyclerView drop views without this map
     * keeping them alive.
     */
    private final WeakHashMap<View, Integer> boundPositions = new WeakHashMap<>();

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.xz_live_adapter_live_apply_type;
    }

    @Override
    public void convert(RainViewHolder holder, Object item, int position) {
        Item applyType = (Item) item;
        if (applyType != null) {
            View itemView = holder != null ? holder.itemView : null;
            TextView textView = itemView instanceof TextView ? (TextView) itemView : null;
            if (textView != null) {
                textView.setText(applyType.getCate_name());
                boundPositions.put(textView, position);
            }
            // highlight the selected position whenever it is bound, and clear a recycled selected view
            if (position == selectedPosition) {
                selectItem(holder != null ? holder.itemView : null);
            } else if (textView != null && textView == this.selectedView) {
                textView.setBackgroundResource(R.drawable.xz_live_shape_apply_round_464864);
                textView.setTextColor(this.activity.getResources().getColor(R.color.xz_live_color_hint_text));
                this.selectedView = null;
            }
        }
    }

    public final void selectItem(View view) {
        // Does nothing for null or for the view already highlighted. The view must be a TextView
        // because of the cast below.
        if (view != null && !Intrinsics.areEqual(view, this.selectedView)) {
            Integer boundPosition = boundPositions.get(view);
            if (boundPosition != null) {
                selectedPosition = boundPosition;
            }
            view.setBackgroundResource(R.drawable.xz_live_shape_manager_confirm);
            TextView textView = (TextView) view;
            // -1 is the ARGB int for opaque white.
            textView.setTextColor(-1);
            TextView textView2 = this.selectedView;
            if (textView2 != null) {
                textView2.setBackgroundResource(R.drawable.xz_live_shape_apply_round_464864);
            }
            TextView textView3 = this.selectedView;
            if (textView3 != null) {
                Activity activity = this.activity;
                Intrinsics.checkExpressionValueIsNotNull(activity, "mActivity");
                textView3.setTextColor(activity.getResources().getColor(R.color.xz_live_color_hint_text));
            }
            this.selectedView = textView;
        }
    }

    public ApplyTypeAdapter(Activity activity, List list) {
        super(activity, list);
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(list, "list");
    }
}
