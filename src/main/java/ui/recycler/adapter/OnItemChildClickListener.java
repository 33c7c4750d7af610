package ui.recycler.adapter;

import android.view.View;

/**
 * Receives child-view clicks from ItemChildClickAction, with the data position rather than the
 * adapter position.
 */
public interface OnItemChildClickListener {
    void onItemChildClick(View view, int position);
}
