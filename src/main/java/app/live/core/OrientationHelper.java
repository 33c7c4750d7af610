/*
 * Defines list-layout measurements in axis-neutral terms, so one layout routine can serve both
 * horizontal and vertical lists. Each subclass maps the main axis and the other axis onto the
 * width or height of the shared layout manager.
 */
package app.live.core;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * OrientationHelper
 */
public abstract class OrientationHelper {

    private final Rect mTmpRect;

    public final RecyclerView.LayoutManager layoutManager;

    public OrientationHelper(RecyclerView.LayoutManager layoutManager) {
        super();
        this.mTmpRect = new Rect();
        this.layoutManager = layoutManager;
    }

    public abstract int getDecoratedMeasurement(View view);

    public abstract int getDecoratedMeasurementInOther(View view);

    public abstract int getStartAfterPadding();

    public abstract int getTotalSpace();

    public abstract int getTotalSpaceInOther();
}
