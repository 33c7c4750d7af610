// Stand-in for FlowLayout's TagAdapter (com.zhy.view.flowlayout, not served): the tags a
// TagFlowLayout shows, with hooks for how a tag looks when it is selected or unselected.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public abstract class TagAdapter<T> {

    public interface OnDataChangedListener {
        void onChanged();
    }

    private final List<T> data;
    /** Positions to show selected at the next refresh (callers name it c). */
    public final HashSet<Integer> c = new HashSet<>();
    /** The layout showing this adapter (callers name it b). */
    public OnDataChangedListener b;

    public TagAdapter(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public int getCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void onSelected(int position, View view) {
    }

    public void unSelected(int position, View view) {
    }

    public void notifyDataChanged() {
        if (b != null) {
            b.onChanged();
        }
    }
}
