/*
 * The vertical counterpart of the horizontal helper: the main axis is height and the other axis is
 * width. Main-axis padding comes from the top and bottom, and all values are read from the layout
 * manager at call time.
 */
package app.live.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * VerticalHelper
 */
public final class VerticalHelper extends OrientationHelper {

    public VerticalHelper(RecyclerView.LayoutManager layoutManager) {
        super(layoutManager);
    }

    /**
     * 获取DecoratedMeasurement
     */
    @Override
    public int getDecoratedMeasurement(View view) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        // The decorated height includes decoration insets, and the top and bottom margins are
        // added, e.g. 120 + 4 + 4 = 128.
        return layoutManager.getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin;
    }

    /**
     * 获取DecoratedMeasurement
     */
    @Override
    public int getDecoratedMeasurementInOther(View view) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        return layoutManager.getDecoratedMeasuredWidth(view) + params.leftMargin + params.rightMargin;
    }

    /**
     * StartAfterPadding
     */
    @Override
    public int getStartAfterPadding() {
        return layoutManager.getPaddingTop();
    }

    /**
     * getTotalSpace
     */
    @Override
    public int getTotalSpace() {
        // For example, a height of 1920 with 24 top and 24 bottom padding leaves 1872.
        return layoutManager.getHeight() - layoutManager.getPaddingTop() - layoutManager.getPaddingBottom();
    }

    /**
     * getTotalSpaceInOther
     */
    @Override
    public int getTotalSpaceInOther() {
        return layoutManager.getWidth() - layoutManager.getPaddingLeft() - layoutManager.getPaddingRight();
    }
}
