package omg.xingzuo.liba_base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list whose rows slide left to show the buttons at their end: a row is a ViewGroup whose last
 * child is the button area, laid out past the row's right edge. Releasing a row half open opens it
 * fully, else it closes; touching another row closes the open one. slideEnabled false (the sort
 * mode) keeps every row closed.
 */
public class SlideRecyclerView extends RecyclerView {
    public boolean slideEnabled = true;

    private final int touchSlop;
    private ViewGroup touchedRow;
    /** The row that is slid open, null when none is. */
    public ViewGroup slidingView;
    private float downX;
    private float downY;
    private float lastX;
    private boolean sliding;

    public SlideRecyclerView(Context context) {
        this(context, null);
    }

    public SlideRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private static int menuWidth(ViewGroup row) {
        return row.getChildCount() > 1 ? row.getChildAt(row.getChildCount() - 1).getWidth() : 0;
    }

    /** Closes the row that is open, if any. */
    private void closeMenu() {
        if (slidingView != null) {
            slidingView.scrollTo(0, 0);
            slidingView = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (!slideEnabled) {
            closeMenu();
            return super.onInterceptTouchEvent(e);
        }
        float x = e.getX();
        float y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                lastX = x;
                sliding = false;
                View child = findChildViewUnder(x, y);
                touchedRow = child instanceof ViewGroup ? (ViewGroup) child : null;
                if (slidingView != null && slidingView != touchedRow) {
                    closeMenu();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - downX;
                float dy = y - downY;
                if (touchedRow != null && menuWidth(touchedRow) > 0
                        && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    sliding = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!sliding || touchedRow == null) {
            return super.onTouchEvent(e);
        }
        int menu = menuWidth(touchedRow);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                int scroll = touchedRow.getScrollX() + (int) (lastX - e.getX());
                touchedRow.scrollTo(Math.max(0, Math.min(menu, scroll)), 0);
                lastX = e.getX();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchedRow.getScrollX() * 2 >= menu) {
                    touchedRow.scrollTo(menu, 0);
                    slidingView = touchedRow;
                } else {
                    touchedRow.scrollTo(0, 0);
                    if (slidingView == touchedRow) {
                        slidingView = null;
                    }
                }
                sliding = false;
                return true;
            default:
                return true;
        }
    }
}
