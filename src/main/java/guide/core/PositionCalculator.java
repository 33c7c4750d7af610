package guide.core;

import android.graphics.RectF;

/**
 * Places a guide view relative to the highlighted rect (w and h are the guide view's size).
 */
public interface PositionCalculator {
    void calculate(float w, float h, RectF rect, PositionInfo info);
}
