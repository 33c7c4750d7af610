// Stand-in for FlowLayout's TagAdapter (com.zhy.view.flowlayout, not served): the tags a
// TagFlowLayout shows, with hooks for how a tag looks when it is selected or unselected.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {

    public interface OnDataChangedListener {
        void onChanged();
    }

    private final List<T> data;
    /** Positions to show selected at the next refresh. */
    final HashSet<Integer> selectedList = new HashSet<>();
    /** The layout showing this adapter. */
    public OnDataChangedListener onDataChangedListener;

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

    /** Marks these positions selected and lets the layout rebuild its tags. */
    public void setSelectedList(Set<Integer> positions) {
        selectedList.clear();
        if (positions != null) {
            selectedList.addAll(positions);
        }
        notifyDataChanged();
    }

    public void notifyDataChanged() {
        if (onDataChangedListener != null) {
            onDataChangedListener.onChanged();
        }
    }
}
