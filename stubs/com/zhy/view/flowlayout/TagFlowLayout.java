// Stand-in for FlowLayout's TagFlowLayout (com.zhy.view.flowlayout, not served): a small working
// tag layout. It lays the adapter's tag views in rows; a tap toggles a tag's selection (within
// the max select count, -1 meaning no limit), tells the adapter through onSelected/unSelected,
// then calls the OnTagClickListener.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter adapter;
    private OnTagClickListener onTagClickListener;
    private int maxSelectCount = -1;
    /** Selected positions. */
    public final Set<Integer> selectedViews = new HashSet<>();

    public TagFlowLayout(Context context) {
        super(context);
    }

    /**
     * The max_select attribute is not read here, unlike in the library's TagFlowLayout, so the
     * limit stays -1 (no limit) until setMaxSelectCount is called.
     */
    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        if (adapter != null) {
            adapter.onDataChangedListener = this;
        }
        selectedViews.clear();
        refreshViews();
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    public void setMaxSelectCount(int count) {
        maxSelectCount = count;
        if (count >= 0 && selectedViews.size() > count) {
            selectedViews.clear();
            refreshViews();
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    @Override
    public void onChanged() {
        selectedViews.clear();
        refreshViews();
    }

    /** Rebuilds the tag views from the adapter and marks its preset positions selected. */
    @SuppressWarnings("unchecked")
    public void refreshViews() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        Set<Integer> preset = adapter.selectedList;
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View tag = adapter.getView(this, i, adapter.getItem(i));
            // The adapter's view is added as it is. The library wraps each tag in a checkable
            // TagView, so there a selector drawable keyed on the checked state follows the
            // selection. Here only onSelected and unSelected change how a tag looks.
            addView(tag);
            if (preset.contains(i) && (maxSelectCount < 0 || selectedViews.size() < maxSelectCount)) {
                selectedViews.add(i);
                adapter.onSelected(i, tag);
            }
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(position, tag);
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(tag, position, TagFlowLayout.this);
                    }
                }
            });
        }
    }

    private void toggle(int position, View tag) {
        if (selectedViews.contains(position)) {
            selectedViews.remove(position);
            adapter.unSelected(position, tag);
            return;
        }
        if (maxSelectCount == 0) {
            return;
        }
        if (maxSelectCount == 1 && selectedViews.size() == 1) {
            Iterator<Integer> it = selectedViews.iterator();
            int old = it.next();
            it.remove();
            adapter.unSelected(old, getChildAt(old));
        } else if (maxSelectCount > 0 && selectedViews.size() >= maxSelectCount) {
            return;
        }
        selectedViews.add(position);
        adapter.onSelected(position, tag);
    }
}
