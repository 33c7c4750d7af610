/*
 * A ViewPager that measures itself twice. Between the two passes, while it has children and
 * measured is false, it treats its first child as a RecyclerView and measures that child with the
 * pager's width spec and an unspecified height. The cachedCount and measured fields are public, so
 * outside code decides whether the extra step runs.
 */
package com.velviria.pagerCard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

public class SelfViewPagerView extends ViewPager {

    public int cachedCount;
    public boolean measured = false;

    public SelfViewPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDetachedFromWindow() {

        super.onDetachedFromWindow();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The step is skipped when the pager has no children, and skipped on every pass once a
        // caller sets measured to true.
        if (getChildCount() != 0&&!measured){
            View child = getChildAt(0);
            // This cast assumes the first child is a RecyclerView; any other view type throws
            // ClassCastException here.
            RecyclerView recyclerView = (RecyclerView) getChildAt(0);
            if (cachedCount == -1) {
                cachedCount = recyclerView.getAdapter().getItemCount() / 0;
            }
            // An UNSPECIFIED height spec with size 0 lets the child report its content height
            // instead of being limited to the pager's height.
            child.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(
                    0, View.MeasureSpec.UNSPECIFIED));
            if (recyclerView !=null && recyclerView.getChildCount()!= 0) {
                recyclerView.getChildAt(0).getHeight();
            }
          
        }
        // This second super call comes after the child is measured, so the pager measures again
        // with the child's new size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
