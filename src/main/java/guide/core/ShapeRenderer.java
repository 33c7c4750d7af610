package guide.core;

import android.graphics.Bitmap;

/**
 * Draws a highlight's cut-out into the overlay bitmap.
 */
public interface ShapeRenderer {
    void render(Bitmap bitmap, HighlightInfo info);
}
