/*
 * Draws a ring of three coloured arcs whose sizes come from two percentages; the third arc fills
 * whatever is left of the circle. onMeasure stores the view size in viewWidth and viewHeight,
 * onDraw turns that size and strokeWidth into arcBounds, and setProgress updates the percentages
 * and the stroke width and then calls invalidate. The paint's stroke width is 0 until setProgress
 * runs.
 */
package omg.xingzuo.liba_base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.support2.AppHelpers;

/**
 * 自定义View
 * <p>
 * 绘制圆弧
 *
 */
public final class AnnulusView extends View {

    /**
     * The size in pixels is density times 180 plus 0.5, cast to int to round it: at density 3.0
     * that gives 540.
     */
    public int defaultWidth = (int) (AppHelpers.displayMetrics("it.resources").density * 180.0F + 0.5F);
    public int defaultHeight = (int) (AppHelpers.displayMetrics("it.resources").density * 180.0F + 0.5F);
    public float strokeWidth = 0f;
    public int firstProgress = 0;
    public int secondProgress = 0;
    public int viewWidth;
    public int viewHeight;
    public float radius;
    public RectF arcBounds = new RectF();
    public Paint paint = new Paint();
    public int firstColor = Color.parseColor("#2E9BF8");
    public int secondColor = Color.parseColor("#DB88FE");
    public int thirdColor = Color.parseColor("#FFE478");

    public AnnulusView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize, heightSize;
        // AT_MOST and UNSPECIFIED both ignore the offered size and use the 180dp default; only
        // EXACTLY takes the spec's size, which onDraw then reads from viewWidth and viewHeight.
        switch (MeasureSpec.getMode(widthMeasureSpec)) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                widthSize = defaultWidth;
                viewWidth = widthSize;
                break;
            case MeasureSpec.EXACTLY:
                widthSize = MeasureSpec.getSize(widthMeasureSpec);
                viewWidth = widthSize;
                break;
            default:
                break;
        }
        switch (MeasureSpec.getMode(heightMeasureSpec)) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                heightSize = defaultHeight;
                viewHeight = heightSize;
                break;
            case MeasureSpec.EXACTLY:
                heightSize = MeasureSpec.getSize(heightMeasureSpec);
                viewHeight = heightSize;
                break;
            default:
                break;
        }
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The integer halving happens before strokeWidth is taken off. Example: a 540 by 540 view
        // with a 90 px stroke gives radius 270 - 90 = 180 and bounds 90 to 450 on each axis.
        radius = Math.min(viewHeight, viewWidth) / 2 - strokeWidth;

        arcBounds.set(viewWidth / 2 - radius, viewHeight / 2 - radius, viewWidth / 2 + radius, viewHeight / 2 + radius);

        paint.setColor(firstColor);
        if (canvas != null) {
            // Arcs start at -90 degrees, the top of the circle, and sweep clockwise by percent/100
            // × 360.
            canvas.drawArc(arcBounds, -90f, (firstProgress / 100f) * 360f, false, paint);
        }

        paint.setColor(secondColor);
        if (canvas != null) {
            // The second arc starts where the first ends: with first 25 and second 50, it starts
            // at 0 degrees and sweeps 180.
            canvas.drawArc(arcBounds, -90f + (firstProgress / 100f) * 360f, (secondProgress / 100f) * 360f, false, paint);
        }

        paint.setColor(thirdColor);
        if (canvas != null) {
            // The sweep is 360 minus the first two sweeps, so in the 25/50 example the third arc
            // runs from 180 degrees for 90. thirdProgress is never read.
            canvas.drawArc(arcBounds, -90f + (firstProgress / 100f) * 360f + (secondProgress / 100f) * 360f, 360f - (firstProgress / 100f) * 360f - (secondProgress / 100f) * 360f, false, paint);
        }
    }


    /**
     * 设置三段进度（百分比），线宽使用默认的 30dp；第三段画满其余部分
     */
    public final void setProgress(int firstProgress, int secondProgress, int thirdProgress) {
        // Mask 8 makes the static method swap the 0f it receives for the 30dp width, so this
        // overload always draws a 30dp stroke.
        setProgress(this, firstProgress, secondProgress, thirdProgress, 0f, 8);
    }

    /**
     * 设置进度；defaultMask 第 4 位（8）置位时线宽使用默认的 30dp
     */
    public static void setProgress(AnnulusView view, int firstProgress, int secondProgress, int thirdProgress, float strokeWidth, int defaultMask) {
        // Example: at density 3.0 the width becomes 90 px, and the passed strokeWidth is
        // discarded.
        if ((defaultMask & 8) != 0) {
            strokeWidth = (int) (AppHelpers.displayMetrics("it.resources").density * 30.0F + 0.5F);
        }
        view.firstProgress = firstProgress;
        view.secondProgress = secondProgress;
        view.strokeWidth = strokeWidth;
        view.paint.setStrokeWidth(strokeWidth);
        // strokeWidth is stored on the view as well as on the paint, because onDraw takes it off
        // the radius.
        view.invalidate();
    }

}
