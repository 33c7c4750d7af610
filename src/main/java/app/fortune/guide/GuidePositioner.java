/*
 * Computes where a guide tip sits vertically next to its highlighted anchor rectangle, and writes
 * only the y field of the position info it is given. Three shared instances pick the formula by
 * their variant, which is read on every call. The pixel offsets come from the application's screen
 * density.
 */
package app.fortune.guide;

import android.content.res.Resources;
import android.graphics.RectF;

import app.constellation2.ConstellationApp;
import guide.core.PositionCalculator;
import guide.core.PositionInfo;

import kotlin.jvm.internal.Intrinsics;

public final class GuidePositioner implements PositionCalculator {
    public static final GuidePositioner BELOW_ANCHOR = new GuidePositioner(0);
    public static final GuidePositioner ABOVE_ANCHOR = new GuidePositioner(1);
    public static final GuidePositioner ABOVE_ANCHOR_ALT = new GuidePositioner(2);

    @Override
    public final void calculate(float right, float bottom, RectF rectF, PositionInfo marginInfo) {
        // Variant 0 reduces to rectF.top minus 10dp. With top 200, bottom 300, a bottom argument
        // of 50 and density 3, offset is 150 and y = 350 - (150 + 30) = 170.
        int i = this.variant;
        if (i == 0) {
            float offset = rectF.height() + bottom;
            Resources resources = ConstellationApp.getInstance().getResources();
            Intrinsics.checkExpressionValueIsNotNull(resources, "it.resources");
            // 10dp rounded to whole pixels
            // offset is the tip's margin from the layer's bottom (rectF.bottom + bottom is the layer's height)
            marginInfo.y = rectF.bottom + bottom - (offset + (int) (resources.getDisplayMetrics().density * 10.0F + 0.5F));
            return;
        }
        if (i == 1) {
            float offset = rectF.top + rectF.height();
            Resources resources = ConstellationApp.getInstance().getResources();
            Intrinsics.checkExpressionValueIsNotNull(resources, "it.resources");
            // top + height equals rectF.bottom, so y sits 5dp above the anchor's bottom edge. At
            // density 2.75, 13.75 + 0.5 truncates to 14px.
            marginInfo.y = offset - (int) (resources.getDisplayMetrics().density * 5.0F + 0.5F);
        } else {
            if (i != 2) {
                throw null;
            }
            float offset = rectF.top + rectF.height();
            Resources resources = ConstellationApp.getInstance().getResources();
            Intrinsics.checkExpressionValueIsNotNull(resources, "it.resources");
            marginInfo.y = offset - (int) (resources.getDisplayMetrics().density * 5.0F + 0.5F);
        }
    }

    public GuidePositioner(int i) {
        this.variant = i;
    }

    public final int variant;
}
