// Stand-in for RealtimeBlurView (com.github.mmin18.widget, not served): a plain view that does not
// blur what lies behind it; it only paints its overlay colour through drawBlurredBitmap, which
// subclasses may override.
package com.github.mmin18.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class RealtimeBlurView extends View {
    private int overlayColor = 0xAAFFFFFF;

    public RealtimeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No blur is computed, so the radius is not used. */
    public void setBlurRadius(float radius) {
    }

    /** No blur is computed, so the factor is not used. */
    public void setDownsampleFactor(float factor) {
    }

    public void setOverlayColor(int color) {
        if (overlayColor != color) {
            overlayColor = color;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBlurredBitmap(canvas, null, overlayColor);
    }

    /** Draws the bitmap (never given by the stand-in itself) stretched over the view, then the overlay colour. */
    protected void drawBlurredBitmap(Canvas canvas, Bitmap blurredBitmap, int overlayColor) {
        if (canvas == null) {
            return;
        }
        if (blurredBitmap != null) {
            canvas.drawBitmap(blurredBitmap, null, new Rect(0, 0, getWidth(), getHeight()), null);
        }
        canvas.drawColor(overlayColor);
    }
}
