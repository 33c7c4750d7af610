/*
 * Draws an image view clipped to a rounded rectangle, with a rounded border stroked on top. The
 * constructor reads corner radii, border color and width, and a circle flag from XML attributes,
 * configures strokePaint, and fills cornerRadii through setCorners. onDraw rebuilds both paths
 * from the current size and cornerRadii, clips the canvas, lets the image draw, then strokes the
 * border. When the circle flag is set, it first overwrites cornerRadii with half of the larger
 * side.
 */
package omg.xingzuo.liba_base.widget;

import android.content.Context;
import kotlin.collections.ArraysKt;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import omg.xingzuo.liba_base.R;


import app.util2.CommonUtils;

public final class CornerImageView extends AppCompatImageView {

    /**
     * In setCorners, a non-zero cornerRadius overrides all four per-corner values.
     */
    public float cornerRadius;
    public float topLeftCorner;
    public float topRightCorner;
    public float bottomRightCorner;
    public float bottomLeftCorner;

    public int strokeColor;//border color

    public float strokeWeight = 1.0F;//border size


    public boolean enableCircle;//draw as a circle

    /**
     * Holds eight values in the order Path.addRoundRect expects: an x and y radius pair for each
     * corner, going clockwise from top-left.
     */
    public Float[] cornerRadii = new Float[]{0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F,};


    public final Path clipPath = new Path();
    public final Path strokePath = new Path();
    public final Paint strokePaint = new Paint();
    public final RectF clipRect = new RectF();
    public final RectF strokeRect = new RectF();

    public CornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        int[] def = R.styleable.CornerImageView;

        Context context1 = getContext();
        TypedArray a =
                context1.getTheme().obtainStyledAttributes(attrs, def, 0, 0);

        cornerRadius = a.getDimension(R.styleable.CornerImageView_siCorner, 0F);
        topLeftCorner = a.getDimension(R.styleable.CornerImageView_siTopLeftCorner, 0F);
        topRightCorner = a.getDimension(R.styleable.CornerImageView_siTopRightCorner, 0F);
        bottomLeftCorner = a.getDimension(R.styleable.CornerImageView_siBottomLeftCorner, 0F);
        bottomRightCorner = a.getDimension(R.styleable.CornerImageView_siBottomRightCorner, 0F);
        strokeColor = a.getColor(R.styleable.CornerImageView_siStrokeColor, Color.TRANSPARENT);
        strokeWeight = a.getDimension(R.styleable.CornerImageView_siStrokeWeight, CommonUtils.dipToPx(getContext(), 1f));
        enableCircle = a.getBoolean(R.styleable.CornerImageView_siEnableCircle, false);
        // The TypedArray is recycled after all reads, so it must not be read again after this
        // line.
        a.recycle();

        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(strokeWeight);
        // STROKE style makes drawPath outline the border instead of filling over the image.
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);

        setCorners(cornerRadius, topLeftCorner, topRightCorner, bottomLeftCorner, bottomRightCorner);
    }


    /**
     * The parameters put bottom-left before bottom-right, but the array stores bottom-right first.
     * For example, setCorners(0, 8, 8, 0, 0) gives {8,8,8,8,0,0,0,0}, which rounds only the top
     * corners. Any non-zero first argument, such as 12, sets all eight entries to 12. The method
     * does not invalidate, so changes appear on the next draw.
     */
    public final void setCorners(float cornerRadius, float topLeftCorner, float topRightCorner, float bottomLeftCorner, float bottomRightCorner) {
        if (cornerRadius != 0F) {
            cornerRadii[0] = cornerRadius;
            cornerRadii[1] = cornerRadius;
            cornerRadii[2] = cornerRadius;
            cornerRadii[3] = cornerRadius;
            cornerRadii[4] = cornerRadius;
            cornerRadii[5] = cornerRadius;
            cornerRadii[6] = cornerRadius;
            cornerRadii[7] = cornerRadius;

        } else {
            cornerRadii[0] = topLeftCorner;
            cornerRadii[1] = topLeftCorner;
            cornerRadii[2] = topRightCorner;
            cornerRadii[3] = topRightCorner;
            cornerRadii[4] = bottomRightCorner;
            cornerRadii[5] = bottomRightCorner;
            cornerRadii[6] = bottomLeftCorner;
            cornerRadii[7] = bottomLeftCorner;
        }
    }


    @Override
    public void onDraw(Canvas canvas) {

        if (enableCircle) {
            // Uses half of the larger side, so a 200x100 view gets radius 100 on every corner.
            // This writes into cornerRadii, so earlier per-corner radii are lost for good.
            setCorners(Math.max(getWidth(), getHeight()) / 2F, 0F, 0F, 0F, 0F);
        }
        clipRect.left = 0F;
        clipRect.top = 0F;
        clipRect.right = (float) getWidth();
        clipRect.bottom = (float) getHeight();

        // The border rect is inset by half the stroke width because the stroke is centered on the
        // path; the inset keeps it inside the clip. For example, a 2px stroke on a 100px view runs
        // from 1 to 99.
        strokeRect.left = 0F + strokePaint.getStrokeWidth() / 2F;
        strokeRect.top = 0F + strokePaint.getStrokeWidth() / 2F;
        strokeRect.right = (float) getWidth() - strokePaint.getStrokeWidth() / 2;
        strokeRect.bottom = (float) getHeight() - strokePaint.getStrokeWidth() / 2;
        // Both paths are rebuilt on every draw so they follow size changes and setCorners calls.
        clipPath.reset();
        clipPath.addRoundRect(clipRect, ArraysKt.toFloatArray(cornerRadii), Path.Direction.CW);

        // Clipping before super.onDraw keeps the image pixels inside the rounded shape. The border
        // is drawn afterwards, so it sits on top.
        canvas.clipPath(clipPath);

        super.onDraw(canvas);

        strokePath.reset();
        strokePath.addRoundRect(strokeRect, ArraysKt.toFloatArray(cornerRadii), Path.Direction.CW);
        canvas.drawPath(strokePath, strokePaint);

    }
}
