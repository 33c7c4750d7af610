/*
 * Drag callback for the record list that reorders the activity adapter's items while a row is
 * dragged, keeping the first row in place. Each accepted move updates the data, tells the adapter
 * which row moved, puts the adapter into select mode and writes a debug line.
 */
package app.constellation.ui;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.constellation.adapter.RecordManageAdapter;
import app.support2.AppHelpers;

import com.brivirel.liba_arouter_service.bean.RecordData;

import common.util.log.LogUtil;

import omg.xingzuo.liba_core.ui.activity.RecordManageActivity;

/**
 * 实现拖动排序效果时的回调监听器
 */
public final class RecordManageItemTouchCallback extends ItemTouchHelper.SimpleCallback {
    public final RecordManageActivity activity;

    public RecordManageItemTouchCallback(RecordManageActivity recordManageActivity, int flag, int dragDirs, int swipeDirs) {
        super(dragDirs, swipeDirs);
        this.activity = recordManageActivity;
    }

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // 第一项固定，不参与拖动排序
        if (!(viewHolder.getAdapterPosition() == 0 || target.getAdapterPosition() == 0)) {
            RecordManageAdapter recordManageAdapter = this.activity.adapter;
            // With no adapter set yet, the drag changes no data.
            if (recordManageAdapter != null) {
                // The entry is shifted, not swapped, so the data matches notifyItemMoved for any
                // distance: 1 to 3 in [A, B, C, D] gives data [A, C, D, B], as the view shows.
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();
                RecordData fromData = (RecordData) recordManageAdapter.items.get(fromPosition);
                recordManageAdapter.items.remove(fromPosition);
                recordManageAdapter.items.add(toPosition, fromData);
                recordManageAdapter.notifyItemMoved(fromPosition, toPosition);
                // Set after every accepted move; nothing in this class resets it.
                recordManageAdapter.selectMode = true;
                // Both positions are at least 1 here, so the list holds at least two entries and
                // index 1 exists for this log line.
                LogUtil.debug(AppHelpers.buildWithTwoInts("RecordManageAdapter:", fromPosition, ":", toPosition, ":").append(recordManageAdapter.items.size()).append(":").append(((RecordData) recordManageAdapter.items.get(1)).getName()).append(((RecordData) AppHelpers.elementFromEnd(recordManageAdapter.items, 1)).getName()).toString());
            }
        }
        // Returning false means ItemTouchHelper does not call onMoved, so the whole reorder is
        // done in this method.
        return false;
    }

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
