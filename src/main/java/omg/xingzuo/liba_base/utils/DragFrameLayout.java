/*
 * A FrameLayout that follows the finger within its parent and then glides to the nearer horizontal
 * edge when the finger lifts. A down event caches the parent's size and the start point. Each move
 * adds the raw-coordinate delta to x and y, kept inside the parent's bounds. Lifting the finger
 * animates x to 0 or to the right edge. The touch result depends on isSideThereby, which lets
 * FrameLayout's own handling run only while the layout sits on a side.
 */
package omg.xingzuo.liba_base.utils;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

public class DragFrameLayout extends FrameLayout {

    /**
     * Parent size is refreshed on every ACTION_DOWN; the values stay 0 until the first down, and
     * ACTION_MOVE does nothing while they are 0.
     */
    public int parentHeight;
    public int parentWidth;
    public int lastRawX;
    public int lastRawY;
    public boolean isDragging;

    public DragFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 是否在边界顶着
     *
     * @return true在边界
     */
    public final boolean isSideThereby() {
        // True only when no drag is in progress and x equals exactly 0 or parentWidth minus this
        // width.
        return !isDragging && (getX() == 0 || getX() == (parentWidth - getWidth()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                isDragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                lastRawX = rawX;
                lastRawY = rawY;
                //获取父布局宽高
                if (getParent() != null) {
                    ViewGroup viewGroup = (ViewGroup) getParent();
                    parentHeight = viewGroup.getHeight();
                    parentWidth = viewGroup.getWidth();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                //计算手指移动了多少
                if (parentHeight > 0 && parentWidth != 0) {
                    isDragging = true;
                    int dx = rawX - lastRawX;
                    int dy = rawY - lastRawY;
                    //移动的距离
                    int distance = (int) Math.sqrt(dx * dx + dy * dy);
                    // Both integer deltas must be zero for the rounded distance to be 0; in that
                    // case nothing moves and the last raw point is kept.
                    if (distance == 0) {
                        isDragging = false;
                    } else {
                        float x = getX() + dx;
                        float y = getY() + dy;
                        //检测是否到达边缘 左上右下
                        x = x < 0 ? 0 : x > parentWidth - getWidth() ? parentWidth - getWidth() : x;
                        // Example: parent 1920 tall, layout 200 tall, y 1800 plus dy 10 would
                        // overflow to 2010 at the bottom, so y becomes 1720.
                        y = y < 0 ? 0 : y + getHeight() > parentHeight ? parentHeight - getHeight() : y;
                        setX(x);
                        setY(y);
                        lastRawX = rawX;
                        lastRawY = rawY;
                    }
                } else {
                    isDragging = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!isSideThereby()) {
                    setPressed(false);
                    // A release with raw x at or beyond half the parent width animates right by
                    // the gap to parentWidth minus width; otherwise ObjectAnimator drives x to 0
                    // over 500 ms.
                    if (rawX >= parentWidth / 2) {
                        //靠右吸附
                        this.animate().setInterpolator(new DecelerateInterpolator())
                                .setDuration(500).xBy(parentWidth - getWidth() - getX()).start();
                    } else {
                        //靠左吸附
                        ObjectAnimator oa = ObjectAnimator.ofFloat(this, "x", getX(),
                                0f);
                        oa.setInterpolator(new DecelerateInterpolator());
                        oa.setDuration(500);
                        oa.start();
                    }
                }
                break;
        }
        // Returns true without calling super unless the layout rests on a side, where
        // FrameLayout's result is used.
        return !isSideThereby() || super.onTouchEvent(event);
    }

}
