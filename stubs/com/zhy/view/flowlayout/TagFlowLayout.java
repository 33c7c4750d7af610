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
    /** Selected positions (callers name it h). */
    public final Set<Integer> h = new HashSet<>();

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        if (adapter != null) {
            adapter.b = this;
        }
        h.clear();
        b();
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    public void setMaxSelectCount(int count) {
        maxSelectCount = count;
        if (count >= 0 && h.size() > count) {
            h.clear();
            b();
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    @Override
    public void onChanged() {
        h.clear();
        b();
    }

    /** Rebuilds the tag views from the adapter and marks its preset positions selected. */
    @SuppressWarnings("unchecked")
    public void b() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        Set<Integer> preset = adapter.c;
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View tag = adapter.getView(this, i, adapter.getItem(i));
            addView(tag);
            if (preset.contains(i) && (maxSelectCount < 0 || h.size() < maxSelectCount)) {
                h.add(i);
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
        if (h.contains(position)) {
            h.remove(position);
            adapter.unSelected(position, tag);
            return;
        }
        if (maxSelectCount == 0) {
            return;
        }
        if (maxSelectCount == 1 && h.size() == 1) {
            Iterator<Integer> it = h.iterator();
            int old = it.next();
            it.remove();
            adapter.unSelected(old, getChildAt(old));
        } else if (maxSelectCount > 0 && h.size() >= maxSelectCount) {
            return;
        }
        h.add(position);
        adapter.onSelected(position, tag);
    }
}
