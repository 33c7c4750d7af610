/*
 * Lets CanDragLayout's contentView be dragged within the layout's padding and, on release, snap
 * horizontally to an edge through the layout's ViewDragHelper. Only contentView can be captured,
 * and while it is dragged both axes are clamped. On release, the layout's prohibit value picks the
 * target side, the vertical position is kept, and the helper settles the view there.
 */
package app.ui.motion;

import android.graphics.Point;
import android.view.View;

import omg.xingzuo.liba_core.ui.widget.CanDragLayout;

import androidx.customview.widget.ViewDragHelper;

public class CanDragCallback extends ViewDragHelper.Callback {
    public final CanDragLayout layout;

    public CanDragCallback(CanDragLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        int leftBound = this.layout.getPaddingLeft();
        int rightBound = this.layout.getWidth() - this.layout.getPaddingRight() - this.layout.contentView.getWidth();
        // Keeps left between the left padding and the last position where the view still fits.
        // With a layout width of 1080, padding 20 on each side and a 200-wide view, left stays
        // within 20..860.
        return Math.min(Math.max(left, leftBound), rightBound);
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        int topBound = this.layout.getPaddingTop();
        int bottomBound = this.layout.getHeight() - this.layout.getPaddingBottom() - this.layout.contentView.getHeight();
        return Math.min(Math.max(top, topBound), bottomBound);
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        return child == this.layout.contentView;
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
    }

    @Override
    public void onViewReleased(View releaseChild, float xvel, float yvel) {
        if (releaseChild == this.layout.contentView) {
            switch (this.layout.prohibit) {
                case 0:
                    int left = releaseChild.getLeft();
                    // The view's centre decides the side. With the numbers above, left 500 gives a
                    // centre of 600, which is past 540, so the view snaps right to 860.
                    if (left + releaseChild.getWidth() / 2 > this.layout.getWidth() / 2) {
                        this.layout.autoPoint.x = this.layout.getWidth() - this.layout.getPaddingRight() - releaseChild.getWidth();
                    } else {
                        this.layout.autoPoint.x = this.layout.getPaddingLeft();
                    }
                    break;
                case -1:
                    this.layout.autoPoint.x = this.layout.getWidth() - this.layout.getPaddingRight() - releaseChild.getWidth();
                    break;
                case 1:
                    this.layout.autoPoint.x = this.layout.getPaddingLeft();
                    break;
            }
            this.layout.autoPoint.y = releaseChild.getTop();
            ViewDragHelper helper = this.layout.dragHelper;
            Point point = this.layout.autoPoint;
            // settleCapturedViewAt only starts the settle; invalidate then requests a redraw.
            helper.settleCapturedViewAt(point.x, point.y);
            this.layout.invalidate();
        }
    }
}
