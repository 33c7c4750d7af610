/*
 * Receives row long clicks from ItemLongClickAction, with the data position that excludes header
 * rows.
 */
package ui.recycler.adapter;

import android.view.View;

public interface OnItemLongClickListener {
    void onItemLongClick(View view, int position);
}
