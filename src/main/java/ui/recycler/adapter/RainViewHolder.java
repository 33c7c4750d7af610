/*
 * ViewHolder that caches findViewById results per id in a map, so repeated lookups in one row
 * search the hierarchy once; getImageView and getTextView are typed shortcuts.
 */
package ui.recycler.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

public class RainViewHolder extends RecyclerView.ViewHolder {

    public Map<Integer, View> viewCache;

    public RainViewHolder(@NonNull View itemView) {
        super(itemView);
        viewCache = new HashMap<>();
    }


    public ImageView getImageView(int resId){
        return findChildView(resId);
    }

    public TextView getTextView(int resId){
        return findChildView(resId);
    }

    public <T extends View> T findChildView(int resId) {
        View view = viewCache.get(resId);
        // A missing id stores null, so it is searched again on each call.
        if (view == null) {
            view = itemView.findViewById(resId);
            viewCache.put(resId, view);
        }
        // The cast is unchecked, so a wrong target type fails with ClassCastException where the
        // caller assigns the result.
        return (T) view;
    }
}
