/*
 * Receives child-view long clicks from ItemChildLongClickAction, with the row's data position.
 */
package ui.recycler.adapter;

import android.view.View;

public interface OnItemChildLongClickListener {
    void onItemChildLongClick(View view, int position);
}
