/*
 * Receives row clicks from ItemClickAction, with the data position that excludes header rows.
 */
package ui.recycler.adapter;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
