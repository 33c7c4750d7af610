/*
 * A LinearLayout subclass whose pager methods do no pager work. Measuring and detaching only defer
 * to the superclass, setCurrentPager only logs an error, getPagerSize reports zero, and the type
 * and listener setters store nothing.
 */
package com.velviria.pagerCard.view;

import android.util.Log;
import android.widget.LinearLayout;

import sdk.kit.pager.PagerChangeListener;

/**
 * The viewpager container.
 */
public class PagerCardView extends LinearLayout {

    /**
     * Passes a null Context to the LinearLayout constructor, so this type is only created from
     * subclasses or the same package.
     */
    protected PagerCardView() {
        super(null);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
       
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public interface PagerCardListener<T> {

    }

    /**
     * The position argument is ignored, and every call writes the same message to the error log
     * under the KitError tag.
     */
    public void setCurrentPager(int position) {
        Log.e("KitError", "PagerCard：viewpager can not be null");
        return;
    }

    public int getPagerSize() {
        return 0;
    }

    public void setType(Type type) {

    }

    public void setPagerChangeListener(PagerChangeListener listener) {
    }

    public void setPagerCardListener(PagerCardListener listener) {
        }

}
