/*
 * Drag callback for the friend weather list that moves the dragged entry within the activity
 * adapter's items and marks the adapter as sortable. Every row, including the first, can be
 * dragged.
 */
package app.constellation.ui;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.constellation.adapter.FriendWeatherAdapter;

import com.brivirel.liba_arouter_service.bean.RecordData;

import java.util.List;

import omg.xingzuo.liba_core.ui.activity.FriendWeatherManageActivity;

/**
 * 实现拖动排序效果时的回调监听器
 */
public final class WeatherManageItemTouchCallback extends ItemTouchHelper.SimpleCallback {
    public final FriendWeatherManageActivity activity;

    public WeatherManageItemTouchCallback(FriendWeatherManageActivity friendWeatherManageActivity, int flag, int dragDirs, int swipeDirs) {
        super(dragDirs, swipeDirs);
        this.activity = friendWeatherManageActivity;
    }

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        FriendWeatherAdapter friendWeatherAdapter = this.activity.adapter;
        if (friendWeatherAdapter != null) {
            int fromPosition = viewHolder.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            List<RecordData> items = friendWeatherAdapter.items;
            // The entry is removed and reinserted, not swapped, so moving 0 to 2 in [A, B, C]
            // gives [B, C, A], which matches what notifyItemMoved shows.
            RecordData moved = items != null ? items.remove(fromPosition) : null;
            List<RecordData> currentItems = friendWeatherAdapter.items;
            // With a null list nothing moves in the data, yet the adapter is still told that a row
            // moved and is still marked sortable.
            if (currentItems != null) {
                currentItems.add(toPosition, moved);
            }
            friendWeatherAdapter.notifyItemMoved(fromPosition, toPosition);
            friendWeatherAdapter.sortable = true;
        }
        // Returning false keeps ItemTouchHelper from calling onMoved, so all the reordering
        // happens above.
        return false;
    }

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
