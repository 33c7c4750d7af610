/*
 * Draws a filled rounded rectangle over the inset highlight rect. A SOLID blur halo is added when
 * blurRadius is positive.
 */
package guide.shape;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import guide.core.HighlightInfo;

public class RoundRectShape extends HighlightShape {
    public float cornerRadiusX = 6f;
    public float cornerRadiusY = 6f;

    /**
     * Offsets and blur go to HighlightShape. The two corner radii become the x and y radii given
     * to drawRoundRect.
     */
    public RoundRectShape(float offsetX, float offsetY, float radius, float cornerRadiusX, float cornerRadiusY) {
        super(offsetX, offsetY, radius);
        this.cornerRadiusX = cornerRadiusX;
        this.cornerRadiusY = cornerRadiusY;
    }

    @Override
    public void drawShape(Bitmap bitmap, HighlightInfo info) {
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true);
        paint.setAntiAlias(true);
        if ((double) blurRadius > 0d) {
            paint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.SOLID));
        }
        // Draws exactly the rect left by applyInset. For example, offsets 4 and 4 turn a 100x50
        // rect into 92x42.
        canvas.drawRoundRect(info.rect, cornerRadiusX, cornerRadiusY, paint);
    }

    @Override
    public void applyInset(RectF rectF, float dx, float dy) {
        rectF.inset(dx, dy);
    }
}
