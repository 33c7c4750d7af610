/*
 * Lets a scrollable ViewPager2 nested inside this layout keep gestures that an outer ViewPager2
 * would otherwise take. On each intercepted touch it finds the nearest ancestor ViewPager2, and
 * only if the first ViewPager2 child can scroll along that ancestor's orientation does it act. It
 * saves the down position, then on move events tells the parent chain whether it may intercept.
 * downX and downY carry state from the down event to later moves, and this view never intercepts
 * beyond what ConstraintLayout itself does.
 */
package oms.mmc.fastpager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import kotlin.jvm.internal.Intrinsics;

public class NestedScrollableHost extends ConstraintLayout {
    public float downX;
    public float downY;
    public int touchSlop;

    public NestedScrollableHost(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        ViewConfiguration viewConfiguration = ViewConfiguration.get(getContext());
        Intrinsics.checkNotNullExpressionValue(viewConfiguration, "ViewConfiguration.get(context)");
        this.touchSlop = viewConfiguration.getScaledTouchSlop();
    }

    /**
     * Returns the first direct child that is a ViewPager2, or null; canScroll and the touch
     * handling both measure this child.
     */
    private final View getChild() {
        View view;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            view = getChildAt(i);
            if (view instanceof ViewPager2) {
                return view;
            }
        }
        view = null;
        return view;
    }

    /**
     * Climbs the parent chain until it reaches a ViewPager2 or a parent that is not a View,
     * returning null in the latter case.
     */
    private final ViewPager2 getParentViewPager() {
        ViewPager2 viewPager2;
        ViewParent parent = getParent();
        ViewParent viewParent;
        if (parent instanceof View) {
            viewParent = parent;
        } else {
            viewParent = null;
        }
        View view = (View) viewParent;
        while (true) {
            if (view == null || (view instanceof ViewPager2)) {
                if (view instanceof ViewPager2) {
                    viewPager2 = (ViewPager2) view;
                } else {
                    viewPager2 = null;
                }
                return viewPager2;
            }
            viewParent = view.getParent();
            if (viewParent instanceof View) {
                view = (View) viewParent;
            } else {
                view = null;
            }
        }
    }

    public final boolean canScroll(int i, float f) {
        // The delta is finger movement, so its sign is flipped to get a scroll direction: a finger
        // moving right by 40 gives -1, which asks whether the child can scroll toward its start,
        // and a delta of 0 gives 0.
        int direction = -((int) Math.signum(f));
        // Orientation 0 checks horizontal scrolling and 1 checks vertical, matching the ViewPager2
        // orientation values; any other value throws.
        if (i == 0) {
            View child = getChild();
            if (child != null) {
                return child.canScrollHorizontally(direction);
            }
            return false;
        } else if (i == 1) {
            View child2 = getChild();
            if (child2 != null) {
                return child2.canScrollVertically(direction);
            }
            return false;
        } else {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        float f;
        boolean isHorizontal;
        Intrinsics.checkNotNullParameter(motionEvent, "e");
        ViewPager2 parentViewPager = getParentViewPager();
        if (parentViewPager != null) {
            int orientation = parentViewPager.getOrientation();
            if (canScroll(orientation, -1.0f) || canScroll(orientation, 1.0f)) {
                // Action 0 is ACTION_DOWN. The down point is saved for later moves, and a down
                // inside the child's vertical span stops ancestors from intercepting, so the child
                // gets the start of the gesture.
                if (motionEvent.getAction() == 0) {
                    this.downX = motionEvent.getX();
                    this.downY = motionEvent.getY();
                    if (getChild() != null) {
                        View child = getChild();
                        Intrinsics.checkNotNull(child);
                        int top = child.getTop();
                        View child2 = getChild();
                        Intrinsics.checkNotNull(child2);
                        int bottom = child2.getBottom();
                        float f2 = this.downY;
                        if (f2 > top && f2 < bottom) {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    }
                } else if (motionEvent.getAction() == 2) {
                    // Action 2 is ACTION_MOVE. Travel along the outer pager's axis is halved
                    // before the comparison. With a horizontal outer pager, dx 40 and dy 15 weigh
                    // 20 against 15, so with a slop of 8 the gesture counts as horizontal. If the
                    // child can scroll for dx 40, ancestors stay blocked; otherwise they may take
                    // over.
                    float dx = motionEvent.getX() - this.downX;
                    float dy = motionEvent.getY() - this.downY;
                    if (orientation == 0) {
                        isHorizontal = true;
                    } else {
                        isHorizontal = false;
                    }
                    if (isHorizontal) {
                        f = 0.5f;
                    } else {
                        f = 1.0f;
                    }
                    float abs = Math.abs(dx) * f;
                    float abs2 = Math.abs(dy);
                    f = isHorizontal ? 1.0f : 0.5f;
                    float abs3 = abs2 * f;
                    float f3 = this.touchSlop;
                    if (abs > f3 || abs3 > f3) {
                        // A gesture dominated by the cross axis, or one the child cannot follow,
                        // lets the ancestors intercept.
                        if (isHorizontal == (abs3 > abs) || !canScroll(orientation, isHorizontal ? dx : dy)) {
                            getParent().requestDisallowInterceptTouchEvent(false);
                        } else {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    }
                }
                return super.onInterceptTouchEvent(motionEvent);
            }
        }
        return super.onInterceptTouchEvent(motionEvent);
    }
}
