/*
 * Draws the track across the padded area, then the fill from its left edge to the clamped share of
 * that width. One paint serves both layers, so its colour is set right before each draw.
 */
package omg.xingzuo.liba_base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A rounded horizontal bar filled to progress (0 to 100) in progressColor over a light track. The
 * month fortune cards set progress and progressColor as fields, then invalidate.
 */
public class ProgressHorizontalRunView extends View {

    public int progress;
    public int progressColor = Color.parseColor("#D2A771");
    public int trackColor = Color.parseColor("#F1F1F1");
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ProgressHorizontalRunView(Context context) {
        this(context, null);
    }

    public ProgressHorizontalRunView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // Half the height as corner radius gives both ends semicircles.
        float radius = (bottom - top) / 2f;
        paint.setColor(trackColor);
        canvas.drawRoundRect(left, top, right, bottom, radius, radius, paint);
        // Clamping happens at draw time, so a field set to 150 draws a full bar and -5 draws none.
        int value = Math.max(0, Math.min(100, progress));
        paint.setColor(progressColor);
        // For example, a 200px track at value 40 ends the fill at left + 80.
        canvas.drawRoundRect(left, top, left + (right - left) * value / 100f, bottom, radius, radius, paint);
    }
}
