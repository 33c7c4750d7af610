/*
 * Supplies the orientation measurements for a horizontal list, where the main axis is width and
 * the other axis is height. Every value is read from the shared layout manager at call time, so
 * results follow any later resize or padding change.
 */
package app.live.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * HorizontalHelper
 */
public final class HorizontalHelper extends OrientationHelper {
    public HorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        super(layoutManager);
    }

    /**
     * 获取DecoratedMeasurement
     */
    @Override
    public int getDecoratedMeasurement(View view) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        // The decorated width already includes item-decoration insets, and the margins are added
        // on top, e.g. 200 + 8 + 8 = 216. The cast requires the view to be a RecyclerView child.
        return this.layoutManager.getDecoratedMeasuredWidth(view) + params.leftMargin + params.rightMargin;
    }

    /**
     * 获取DecoratedMeasurement
     */
    @Override
    public int getDecoratedMeasurementInOther(View view) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        return this.layoutManager.getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin;
    }

    /**
     * StartAfterPadding
     */
    @Override
    public int getStartAfterPadding() {
        return this.layoutManager.getPaddingLeft();
    }

    /**
     * getTotalSpace
     */
    @Override
    public int getTotalSpace() {
        // This is the usable main-axis length inside the padding, e.g. 1080 - 16 - 16 = 1048.
        return this.layoutManager.getWidth() - this.layoutManager.getPaddingLeft() - this.layoutManager.getPaddingRight();
    }

    /**
     * getTotalSpaceInOther
     */
    @Override
    public int getTotalSpaceInOther() {
        return this.layoutManager.getHeight() - this.layoutManager.getPaddingTop() - this.layoutManager.getPaddingBottom();
    }
}
