/*
 * Lays out a content child filling the view and a menu child placed just past its right edge, so
 * showing the menu means scrolling the view sideways. A static field records the one open menu
 * shared by all instances, and detaching that instance calls scrollMenuTo(0), marks it closed and
 * clears the field.
 */
package omg.xingzuo.liba_base.widget;

import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class SwipeMenu extends ViewGroup {

    /**
     * Shared by every instance, so at most one menu is recorded as open at a time.
     */
    public static SwipeMenu activeMenu;
    public boolean opened;

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Clearing the record when the open menu is detached keeps the static field from pointing
        // at a view no longer in the window.
        if (activeMenu != null && activeMenu == this) {
            activeMenu.scrollMenuTo(0);
            activeMenu.opened = false;
            activeMenu = null;
        }
    }

    public final void scrollMenuTo(int destX) {
        getScrollX();
        throw null;
    }

    @Override
    public void computeScroll() {
        throw null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        throw null;
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children get MarginLayoutParams so onMeasure can read their margins.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // The first child fills the view; the second starts at the view's width, off screen to the
        // right; later children are not laid out.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (i == 0) {
                child.layout(0, 0, r - l, b - t);
            } else if (i == 1) {
                child.layout(r - l, 0, r - l + child.getMeasuredWidth(), b - t);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Height follows the first child's measured height plus its vertical margins, so at least
        // one child must be present and carry MarginLayoutParams.
        int heightSize = getChildAt(0).getMeasuredHeight() +
                ((MarginLayoutParams) getChildAt(0).getLayoutParams()).topMargin +
                ((MarginLayoutParams) getChildAt(0).getLayoutParams()).bottomMargin;
        setMeasuredDimension(widthSize, heightSize);
    }

    protected SwipeMenu() {
        super(null);
    }
}
