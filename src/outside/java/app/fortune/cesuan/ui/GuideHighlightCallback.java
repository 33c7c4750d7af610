package app.fortune.cesuan.ui;

import android.graphics.RectF;

import f0.a.a.a;

public final class GuideHighlightCallback implements a.e {
    public static final GuideHighlightCallback INSTANCE = new GuideHighlightCallback();

    public GuideHighlightCallback() {
    }

    /**
     * Centres the tip on the highlight, then moves it 170dp left. Its top edge sits half a height
     * below the highlight. Example: top 400, height 100 gives 550.
     */
    @Override
    public final void a(float f, float f2, RectF rectF, a.d positionInfo) {
        float left = rectF.left;
        float width = rectF.width();
        float half = 2;
        positionInfo.b = width / half + left - (int) (x.c.a.a.a.e0("it.resources").density * 170.0F + 0.5F);
        float top = rectF.top;
        float bottom = rectF.height() + top;
        positionInfo.a = rectF.height() / half + bottom;
    }
}
