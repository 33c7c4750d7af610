/*
 * ViewHolder that caches child views by resource id, so repeated lookups on a recycled row skip
 * findViewById, and offers setText3 as a chainable text helper.
 */
package app.ui.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class ItemViewHolder extends RecyclerView.ViewHolder {

    public View itemView;
    public SparseArray<View> views;


    public ItemViewHolder(View itemView) {
        super(itemView);
        itemView.getContext();
        this.itemView = itemView;
        this.views = new SparseArray<>();
    }

    public <T extends View> T findView(int resID) {
        T view = (T) this.views.get(resID);
        // On a cache miss the row is searched and the result stored; a null result is stored too,
        // but it reads back as null, so a missing id is searched again on every call.
        if (view == null) {
            view = (T) this.itemView.findViewById(resID);
            this.views.put(resID, view);
            return view;
        }
        return view;
    }

    /**
     * Returns this so calls can be chained; the view at resID must be a TextView.
     */
    public ItemViewHolder setText3(int resID, String str) {
        ((TextView) findView(resID)).setText(str);
        return this;
    }
}
