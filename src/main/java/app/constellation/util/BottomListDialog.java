/*
 * Shows a list of strings in a Material bottom sheet. The constructor inflates the sheet layout
 * and gives its RecyclerView a vertical LinearLayoutManager and a BottomListAdapter that shares
 * the items list. setItems refills that list and hands it to the adapter, and setListener attaches
 * a click listener to the adapter. show and dismiss act only when the sheet's showing state calls
 * for it.
 */
package app.constellation.util;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.constellation2.ConstellationApp;
import ui.recycler.adapter.OnItemClickListener;
import ui.recycler.adapter.RainAdapter;
import ui.recycler.adapter.RainViewHolder;
import omg.xingzuo.liba_base.R;

public final class BottomListDialog {
    public Activity activity;
    public BottomListAdapter adapter;
    /**
     * Owned by this dialog and given to the adapter at construction; setItems changes it in place
     * rather than replacing it.
     */
    public ArrayList<String> items;
    public com.google.android.material.bottomsheet.BottomSheetDialog dialog;
    public RecyclerView recyclerView;

    public static final class BottomListAdapter extends RainAdapter<String> {
        /**
         * Row position to highlight; -1 matches no position, so no row is highlighted until a
         * caller sets it.
         */
        public int selectedIndex = -1;

        public BottomListAdapter(Activity activity, List<String> list) {
            super(activity, list);
        }

        @Override
        public int getItemLayout(int viewType) {
            return R.layout.item_bottom_list;
        }

        @Override
        public void convert(RainViewHolder rainViewHolder, String entity, int position) {
            int color;
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(rainViewHolder, "h");
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(entity, "entity");
            // Rows are recycled, so both branches set the colour explicitly; otherwise a row that
            // was once selected would keep the green text after it is reused for another item.
            if (this.selectedIndex == position) {
                TextView textView = rainViewHolder.getTextView(R.id.tv_title);
                if (textView != null) {
                    // Resources.getColor(int, Theme) exists only from API 23, so older devices use
                    // the one-argument form; passing a null theme resolves the colour without
                    // theme attributes.
                    if (Build.VERSION.SDK_INT < 23) {
                        color = ConstellationApp.getInstance().getResources().getColor(R.color.constellation_color_2BC06F);
                    } else {
                        color = ConstellationApp.getInstance().getResources().getColor(R.color.constellation_color_2BC06F, null);
                    }
                    textView.setTextColor(color);
                }
            } else {
                TextView textView2 = rainViewHolder.getTextView(R.id.tv_title);
                if (textView2 != null) {
                    if (Build.VERSION.SDK_INT < 23) {
                        color = ConstellationApp.getInstance().getResources().getColor(R.color.constellation_color_333333);
                    } else {
                        color = ConstellationApp.getInstance().getResources().getColor(R.color.constellation_color_333333, null);
                    }
                    textView2.setTextColor(color);
                }
            }
            TextView textView3 = rainViewHolder.getTextView(R.id.tv_title);
            if (textView3 != null) {
                textView3.setText(entity);
            }
        }
    }

    public BottomListDialog(Activity activity) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(activity, "mContext");
        this.activity = activity;
        this.items = new ArrayList<>();
        // Theme id 0 lets the dialog use its default bottom-sheet theme.
        this.dialog = new com.google.android.material.bottomsheet.BottomSheetDialog(this.activity, 0);
        View inflate = LayoutInflater.from(this.activity).inflate(R.layout.dialog_list_noraml, null);
        this.recyclerView = (RecyclerView) inflate.findViewById(R.id.rv);
        com.google.android.material.bottomsheet.BottomSheetDialog bottomSheetDialog = this.dialog;
        if (bottomSheetDialog != null) {
            bottomSheetDialog.setContentView(inflate);
        }
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 != null) {
            recyclerView2.setLayoutManager(new LinearLayoutManager(this.activity));
        }
        // The adapter receives the same items instance, so later refills made by setItems are seen
        // through it.
        this.adapter = new BottomListAdapter(this.activity, this.items);
        RecyclerView recyclerView3 = this.recyclerView;
        if (recyclerView3 != null) {
            recyclerView3.setAdapter(this.adapter);
        }
    }

    /**
     * Replaces any listener set earlier; when it fires is up to the adapter.
     */
    public final void setListener(OnItemClickListener onItemClickListener) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(onItemClickListener, "listener");
        BottomListAdapter bottomListAdapter = this.adapter;
        if (bottomListAdapter != null) {
            bottomListAdapter.itemClickListener = onItemClickListener;
        }
    }

    public final void dismiss() {
        com.google.android.material.bottomsheet.BottomSheetDialog bottomSheetDialog = this.dialog;
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
        }
    }

    public final void setItems(List<String> list) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(list, "list");
        // Clearing and refilling keeps the instance the adapter was built with; an empty list
        // leaves the sheet empty.
        this.items.clear();
        this.items.addAll(list);
        BottomListAdapter bottomListAdapter = this.adapter;
        if (bottomListAdapter != null) {
            bottomListAdapter.setData(this.items);
        }
    }

    public final void show() {
        Dialog currentDialog = this.dialog;
        // The isShowing guard makes repeated show calls harmless; dismiss uses the mirror check.
        if (currentDialog != null && !currentDialog.isShowing()) {
            currentDialog.show();
        }
    }
}
