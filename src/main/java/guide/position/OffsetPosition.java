/*
 * Places a guide view just below the highlighted rectangle.
 */
package guide.position;

import android.graphics.RectF;

import guide.core.PositionCalculator;
import guide.core.PositionInfo;

public abstract class OffsetPosition implements PositionCalculator {
    public float offset;

    public OffsetPosition(float offset) {
        this.offset = offset;
    }

    @Override
    public void calculate(float w, float h, RectF rect, PositionInfo info) {
        // x takes w unchanged and h is not used. y is the rect's bottom plus offset: top 100,
        // height 40 and offset 8 give 148.
        info.x = w;
        info.y = rect.top + rect.height() + offset;
    }
}
