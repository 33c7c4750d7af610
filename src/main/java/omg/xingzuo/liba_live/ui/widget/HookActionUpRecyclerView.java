package omg.xingzuo.liba_live.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import live.sdk.LiveSdk;

/**
 * RecyclerView that withholds ACTION_UP from its own handling unless the finger moved past
 * touchSlop since ACTION_DOWN.
 */
public final class HookActionUpRecyclerView extends RecyclerView {
    public boolean moved;
    /**
     * 8dp rounded to whole pixels. At density 2 that is 16.5, giving 16.
     */
    public final float touchSlop = (int) (8.0F * LiveSdk.application.getResources().getDisplayMetrics().density + 0.5F);
    public float downX;
    public float downY;

    public HookActionUpRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float eventX = e.getX();
        float eventY = e.getY();
        // Compares raw getAction values, so pointer actions that carry index bits never match 0, 1
        // or 2.
        if (e.getAction() == 0) {
            this.moved = false;
            this.downX = eventX;
            this.downY = eventY;
        }

        if (e.getAction() == 2) {
            // Checked against the down point on every move; once set, the flag stays set until
            // the next ACTION_DOWN.
            this.moved = this.moved || ((Math.abs(eventX - this.downX) > this.touchSlop) || (Math.abs(eventY - this.downY) > this.touchSlop));
        } else if (e.getAction() == 1 && (!this.moved)) {
            // An ACTION_UP without movement beyond the slop is swallowed
            return false;
        }
        return super.onTouchEvent(e);
    }
}
