/*
 * A RealtimeBlurView whose blurred bitmap is clipped to a rounded rectangle before the parent
 * draws it. The constructor reads the corner radius, blur radius, downsample factor and overlay
 * colour from XML attributes, falling back to 14 dp, 10 dp, 4 and a fixed colour.
 */
package omg.xingzuo.liba_core.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.github.mmin18.widget.RealtimeBlurView;

import omg.xingzuo.liba_core.R;

import app.support2.AppHelpers;

public final class RoundBlurView extends RealtimeBlurView {
   public float cornerRadius;
   public Path clipPath;
   public RectF roundRect;
    public Paint paint;




    @Override
    public void drawBlurredBitmap(Canvas canvas, Bitmap mBlurredBitmap, int overlayColor) {
        // The rectangle spans (0, 0) to the current size and is rebuilt on every draw, so it
        // follows size changes.
        this.roundRect.right = (float)this.getWidth();
        this.roundRect.bottom = (float)this.getHeight();
        // Resetting first stops rounded rectangles from piling up in the reused path across draws.
        this.clipPath.reset();
        Path path = this.clipPath;
        path.addRoundRect(this.roundRect, this.cornerRadius, this.cornerRadius, Path.Direction.CW);
        if (canvas != null) {
            canvas.clipPath(this.clipPath);
        }

        super.drawBlurredBitmap(canvas, mBlurredBitmap, overlayColor);
    }

    public final void setCornerRadius(float cornerRadius) {
        // Zero or negative values are ignored, but the view is still invalidated.
        if (cornerRadius > 0.0F) {
            this.cornerRadius = cornerRadius;
        }

        this.invalidate();
    }

    public RoundBlurView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.cornerRadius = (float)((int) (AppHelpers.displayMetrics("it.resources").density * 14.0F+ 0.5F));
        this.clipPath = new Path();
        this.roundRect  = new RectF();
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        TypedArray array = context.obtainStyledAttributes(attributeSet, R.styleable.RoundBlurView);
        float dimension1 = array.getDimension(R.styleable.RoundBlurView_roundRadius, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14.0F, context.getResources().getDisplayMetrics()));
        float dimension2 = array.getDimension(R.styleable.RoundBlurView_realtimeBlurRadius, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0F, context.getResources().getDisplayMetrics()));
        float dimension3 = array.getFloat(R.styleable.RoundBlurView_realtimeDownsampleFactor, 4.0F);
        int color = array.getColor(R.styleable.RoundBlurView_realtimeOverlayColor, -1426063361);
        array.recycle();
        this.setBlurRadius(dimension2);
        this.setDownsampleFactor(dimension3);
        this.setOverlayColor(color);
        // This replaces the rounded 14 dp set earlier with the attribute value, or with the
        // unrounded 14 dp default.
        this.cornerRadius = dimension1;
    }
}
