/*
 * Places the guide tip relative to the highlighted rectangle: horizontally 170 dp left of the
 * rectangle's centre, and vertically half the rectangle's height below its bottom edge.
 */
package app.fortune.cesuan.ui;

import android.graphics.RectF;

import app.support2.AppHelpers;
import guide.core.PositionCalculator;
import guide.core.PositionInfo;

public final class GuideHighlightCallback implements PositionCalculator {
    public static final GuideHighlightCallback INSTANCE = new GuideHighlightCallback();

    public GuideHighlightCallback() {
    }

    @Override
    public final void calculate(float w, float h, RectF rectF, PositionInfo positionInfo) {
        float left = rectF.left;
        float width = rectF.width();
        float half = 2;
        // For example, with density 2, left 100 and width 200, x = 100 + 100 - (int)(340.5) =
        // -140.
        positionInfo.x = width / half + left - (int) (AppHelpers.displayMetrics("it.resources").density * 170.0F + 0.5F);
        float top = rectF.top;
        float bottom = rectF.height() + top;
        // For example, with top 50 and height 40, y = 20 + 90 = 110.
        positionInfo.y = rectF.height() / half + bottom;
    }
}
