/*
 * Gives a view a rounded-rectangle outline with the set radius, sized from the part of the view
 * that is visible on screen.
 */
package app.ui.motion;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class RoundOutlineProvider extends ViewOutlineProvider {
    public float radius;

    @Override
    public void getOutline(View view, Outline outline) {
        Rect rect = new Rect();
        if (view != null) {
            view.getGlobalVisibleRect(rect);
        }
        // Only the width and height of the global visible rect are kept, placed at 0,0. A view
        // partly off screen therefore gets a smaller outline, and a null view gets an empty one.
        Rect selfRact = new Rect(0, 0, rect.right - rect.left - 0, rect.bottom - rect.top - 0);
        if (outline != null) {
            outline.setRoundRect(selfRact, radius);
        }
        return;
    }

    public RoundOutlineProvider(float radius) {
        this.radius = radius;
    }
}
