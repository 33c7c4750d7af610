/*
 * ImageSpan that draws its drawable vertically centred on the text's ascent-to-descent box instead
 * of sitting on the baseline.
 */
package app.live.enter.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 图文对齐
 */
public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Example: baseline y 100, ascent -30, descent 10 gives a text middle of (110 + 70) / 2 =
        // 90. A drawable with bounds bottom 40 gets trY 90 - 20 = 70, so it spans 70 to 110.
        // bounds.bottom serves as the height, which relies on the bounds starting at 0.
        int trY = (y + fm.descent + y + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
        // save and restore keep the translation from shifting whatever the canvas draws next.
        canvas.save();
        canvas.translate(x, trY);
        drawable.draw(canvas);
        canvas.restore();
    }

}
