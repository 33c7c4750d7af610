/*
 * An ImageView that the user drags inside its parent and that slides to the nearer left or right
 * edge on release. onTouchEvent stores the finger position and parent size on ACTION_DOWN, shifts
 * the view by each raw delta on ACTION_MOVE, and animates x on ACTION_UP. The public fields carry
 * this state from event to event, so a move can only work after a down has measured the parent.
 */
package omg.xingzuo.liba_base.utils;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class DragButton extends ImageView {

    public int parentHeight;
    public int parentWidth;
    public int lastRawX;
    public int lastRawY;
    public boolean isDragging;


    /**
     * 是否在边界顶着
     *
     * @return true在边界
     */
    public final boolean isSideThereby() {
        // Float x is compared exactly with the two edge positions, so a view still partway through
        // a snap animation is not counted as resting at a side.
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
                    if (distance == 0) {
                        isDragging = false;
                    } else {
                        float x = getX() + dx;
                        float y = getY() + dy;
                        //检测是否到达边缘 左上右下
                        x = x < 0 ? 0 : x > parentWidth - getWidth() ? parentWidth - getWidth() : x;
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
                    // rawX is the finger's screen coordinate, checked against half the parent
                    // width: with a 1080 parent, a release at 600 slides right and a release at
                    // 500 slides left.
                    if (rawX >= parentWidth / 2) {
                        //靠右吸附
                        this.animate().setInterpolator(new DecelerateInterpolator())
                                .setDuration(500).xBy(parentWidth - getWidth() - getX()).start();
                    } else {
                        //靠左吸附
                        ObjectAnimator oa = ObjectAnimator.ofFloat(this, "x", getX(), 0f);
                        oa.setInterpolator(new DecelerateInterpolator());
                        oa.setDuration(500);
                        oa.start();
                    }
                }
                break;
        }
        // Away from an edge the event is consumed without calling super; at an edge the result of
        // ImageView's handling is returned, so clicks go through there.
        return !isSideThereby() || super.onTouchEvent(event);
    }

    public DragButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
