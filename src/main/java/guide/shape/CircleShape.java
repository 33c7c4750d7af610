/*
 * Draws a filled circle covering the highlight rect onto the bitmap. The class declares no
 * constructor, so blurRadius stays 15 and both offsets stay 0.
 */
package guide.shape;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import guide.core.HighlightInfo;

public class CircleShape extends HighlightShape {
    @Override
    public void drawShape(Bitmap bitmap, HighlightInfo info) {
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true);
        paint.setAntiAlias(true);
        // A radius of 0 or less leaves the paint without a blur mask.
        if ((double) blurRadius > 0d) {
            paint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.SOLID));
        }
        RectF f = info.rect;
        // The centre is the rect's centre and the radius is half the longer side. An 80x40 rect
        // gives radius 40, so the circle reaches 20 past the top and bottom edges.
        canvas.drawCircle(f.left + f.width() / 2f, f.top + f.height() / 2f, Math.max(f.width(), f.height()) / 2f, paint);
    }

    @Override
    public void applyInset(RectF rectF, float dx, float dy) {
        rectF.inset(dx, dy);
    }
}
