package guide.core;

import android.graphics.RectF;

/**
 * One highlighted area: its bounds on the overlay.
 */
public class HighlightInfo {
    public RectF rect = new RectF();
}
