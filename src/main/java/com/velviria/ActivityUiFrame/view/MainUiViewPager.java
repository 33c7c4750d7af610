/*
 * ViewPager whose swiping can be turned off: while canScroll is false, both interception and touch
 * handling return false, so swipes are neither captured nor consumed and pass on to other views.
 */
package com.velviria.ActivityUiFrame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class MainUiViewPager extends ViewPager {

    public MainUiViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Defaults to false, so swiping is off until setCanScorll(true) is called.
     */
    public boolean canScroll;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (canScroll){
            return super.onInterceptTouchEvent(ev);
        }else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (canScroll){
            return super.onTouchEvent(ev);
        }else {
            return false;
        }
    }

    public void setCanScorll(boolean scorll){
        canScroll = scorll;
    }
}
