package omg.xingzuo.liba_live.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that the finger does not move: touches are not taken, so they reach the parent
 * (a tap on the row is a tap on the view around it). The code still scrolls it.
 */
public final class RecyclerNotMoveView extends RecyclerView {

    public RecyclerNotMoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return false;
    }
}
