/*
 * Extends NestedScrollView to tell one listener whether the user is touching it. onTouchEvent
 * tracks the state in isTouching, reporting true on down and move and false on up and cancel.
 * onScrollChanged reports false only while isTouching is false. As a result, scrolling that goes
 * on after the finger lifts keeps sending false.
 */
package omg.xingzuo.liba_base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

public class MyNestedScrollView extends NestedScrollView {

    public OnTouchChangedListener scrollListener;

    /**
     * Written by onTouchEvent and read by onScrollChanged.
     */
    private boolean isTouching;

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    /**
     *  当滚动变化的时候通知外面的view
     */

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Scroll changes report false only while the user is not touching the view.
        super.onScrollChanged(l, t, oldl, oldt);

        if (scrollListener != null && !isTouching) {
            scrollListener.onTouchChanged(false);
        }

    }



    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        //将当前触摸状态上报给监听者
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isTouching = true;
                if (scrollListener != null) {
                    // Reported on every move event, so the listener receives repeated true values
                    // during a drag.
                    this.scrollListener.onTouchChanged(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                isTouching = true;
                if (scrollListener != null) {
                    this.scrollListener.onTouchChanged(true);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            // Cancel is handled like up so the state does not stay true when a gesture is taken
            // away from this view.
            case MotionEvent.ACTION_UP:
                isTouching = false;
                if (scrollListener != null) {
                    this.scrollListener.onTouchChanged(false);
                }
            break;
            default:
                break;
        }

        // 事件交给父类处理
        return super.onTouchEvent(ev);
    }


    /**
     * touch 事件监听
     */
    public void setOnTouchChanged(OnTouchChangedListener listener) {
        // Only one listener is kept, and setting another replaces it. Passing null stops all
        // reports, because every call site checks for null.
        this.scrollListener = listener;
    }


    public interface OnTouchChangedListener{
        void onTouchChanged(boolean isTouch);
    }


}
