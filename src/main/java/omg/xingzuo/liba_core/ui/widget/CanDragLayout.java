/*
 * A RelativeLayout in which the child with id vCanDragContent can be dragged through a
 * ViewDragHelper driven by CanDragCallback. It also reports a short tap as a click. Touches flow
 * from onInterceptTouchEvent and onTouchEvent into the helper, and computeScroll keeps redrawing
 * while the helper settles a released child. The content view is looked up in onFinishInflate, so
 * it must exist before the first touch.
 */
package omg.xingzuo.liba_core.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.customview.widget.ViewDragHelper;

import app.ui.motion.CanDragCallback;

import omg.xingzuo.liba_core.R;

/**
 * 实现思路：
 * 1.重写 onTouchEvent 方法，将事件分发给 ViewDragHelper。
 * 2.重写 onInterceptTouchEvent 方法，判断触摸点是否在子 View 上，如果是，则让 ViewDragHelper 处理事件的拦截。
 * 3.重写 computeScroll 方法，用于处理 ViewDragHelper 过程中的滑动。
 * 4.在构造方法中初始化 ViewDragHelper 并设置回调。
 * 5.在 onFinishInflate 方法中获取子 View contentView。
 * 6.在 onLayout 方法中调用 super.onLayout 方法。
 */

public class CanDragLayout extends RelativeLayout {
    /**
     此属性用于存储 ViewDragHelper 实例，它用于处理子视图的拖动操作。
     */
    public ViewDragHelper dragHelper;
    /**
     * The maximum finger travel, in pixels, that still counts as a click.
     */
    public int clickSlop = 40;
    public Point autoPoint = new Point();
    /**
     * Read from the prohibit attribute of this layout, defaulting to 0.
     */
    public int prohibit = 0;
    public View contentView;


    /**
     * Recorded on each ACTION_DOWN and compared against ACTION_UP to tell a tap from a drag.
     */
    public long downTime;
    public float downX, downY;

    /**
      * 拖动点击
      */
    public interface OnDragClickListener {
        void onClick();
    }

    public CanDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
//这个代码块用于获取自定义属性。
        final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CanDragLayout, 0, 0);
        prohibit = a.getInt(R.styleable.CanDragLayout_prohibit, 0);
        a.recycle();
// 参数分别是：父布局、sensitivity（灵敏度）、callback（回调接口）
        dragHelper = ViewDragHelper.create(this, 1f, new CanDragCallback(this));
    }
    @Override
    public void computeScroll() {
        // continueSettling(true) advances the settle animation by one step. Invalidating keeps
        // computeScroll running each frame until it returns false.
        if (dragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        //contentView是可以滑动的视图

        contentView = findViewById(R.id.vCanDragContent);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // A down is passed to the helper only when it lands inside contentView; later events are
        // always passed so the helper can start a drag, otherwise RelativeLayout's default applies.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (isInsideView(contentView, event)) {
                return dragHelper.shouldInterceptTouchEvent(event);
            }
        } else if (dragHelper.shouldInterceptTouchEvent(event)) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //如果按下的时候
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downTime = System.currentTimeMillis();
            downX = event.getX();
            downY = event.getY();
        }
        //如果抬起
      else  if (event.getAction() == MotionEvent.ACTION_UP) {
            // The up event is seen only when the down was handled here, which happens when the
            // down landed inside contentView (see the return below).
            long upTime = System.currentTimeMillis();
            float upX = event.getX();
            float upY = event.getY();
            long deltaTime = upTime - downTime;
            PointF downPoint = new PointF(downX, downY);
            PointF upPoint = new PointF(upX, upY);
            float distance = (float)
                    Math.sqrt(
                            Math.pow(downPoint.x -upPoint.x, 2)+
                                      Math.pow(downPoint.y -upPoint.y, 2))
                                          ;
        //如果按压时间小于1s，并且按下的位置移动不大于clickSlop
            if (deltaTime < 1000 && distance <= clickSlop) {
            //如果监听不为空
                if (clickListener != null) {
                    clickListener.onClick();
                }
            }
        }
        // 拖拽行为处理,不断向Helper类发送触摸事件变化
        dragHelper.processTouchEvent(event);

        // Consuming events inside contentView keeps the rest of the gesture coming to this layout.
        if (isInsideView(contentView, event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }


    /**
     * Raw screen coordinates are compared with the view's on-screen position, so the test holds
     * however the layouts are nested. The edges count as inside.
     */
    public static boolean isInsideView(View view, MotionEvent ev) {
        // 获取View在屏幕上的位置
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];

        // 如果触摸点的坐标不在View的范围内，则返回false
        if (ev.getRawX() < left) {
            return false;
        }
        if (ev.getRawX() > left + view.getWidth()) {
            return false;
        }
        if (ev.getRawY() < top) {
            return false;
        }
        if (ev.getRawY() > top + view.getHeight()) {
            return false;
        }

        // 触摸点的坐标在View的范围内，则返回true
        return true;
    }

    public Point getAutoPoint() {
        return autoPoint;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public OnDragClickListener clickListener;

    public void setOnDragLayoutClickListener(OnDragClickListener listener) {
        clickListener = listener;
    }
}
