/*
 * Base for highlight shapes. render insets the highlight rect by offsetX and offsetY, then has the
 * subclass draw onto the bitmap.
 */
package guide.shape;

import android.graphics.Bitmap;
import android.graphics.RectF;

import guide.core.HighlightInfo;
import guide.core.ShapeRenderer;

public abstract class HighlightShape implements ShapeRenderer {
    /**
     * The value 15 holds only with the no-argument constructor. Both subclasses skip the blur mask
     * when it is 0 or less.
     */
    public float blurRadius = 15f;

    public float offsetX;
    public float offsetY;

    public abstract void drawShape(Bitmap bitmap, HighlightInfo info);

    public abstract void applyInset(RectF rectF, float offsetX, float offsetY);

    public HighlightShape() {
    }

    public HighlightShape(float offsetX, float offsetY, float radius) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.blurRadius = radius;
    }

    @Override
    public void render(Bitmap bitmap, HighlightInfo info) {
        // RectF.inset changes info.rect in place, so the caller's rect is altered and a second
        // render insets it again. Positive offsets shrink the rect and negative ones grow it.
        applyInset(info.rect, offsetX, offsetY);
        drawShape(bitmap, info);
    }
}
