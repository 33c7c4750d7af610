package omg.xingzuo.liba_base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import app.util2.CommonUtils;

/**
 * A rounded horizontal progress bar (0 to 100) with the percentage written at the end of the
 * filled part. The fortune cards colour the filled part and the track per score.
 */
public class ProgressHorizontalAndNumberView extends View {

    public int defaultWidth;
    public int defaultHeight;
    public int progress;
    public int bgColor = Color.parseColor("#F1F1F1");
    public int finishColor = Color.parseColor("#D2A771");
    public float roundRadius;
    public float textPadding;
    public Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public Rect textBounds = new Rect();

    public ProgressHorizontalAndNumberView(Context context) {
        this(context, null);
    }

    public ProgressHorizontalAndNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultWidth = CommonUtils.dipToPx(context, 130f);
        defaultHeight = CommonUtils.dipToPx(context, 15f);
        roundRadius = CommonUtils.dipToPx(context, 15f);
        textPadding = CommonUtils.dipToPx(context, 5f);
        bgPaint.setColor(bgColor);
        progressPaint.setColor(finishColor);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(CommonUtils.dipToPx(context, 10f));
    }

    /**
     * Keeps the progress within 0..100; with reDraw the bar shows it at once.
     */
    public void setProgress(int progress, boolean reDraw) {
        this.progress = Math.max(0, Math.min(100, progress));
        if (reDraw) {
            invalidate();
        }
    }

    /** Colour of the filled part, as "#RRGGBB" or "#AARRGGBB". */
    public void setFinishColor(String color) {
        setFinishColor(color, true);
    }

    public void setFinishColor(String color, boolean reDraw) {
        finishColor = Color.parseColor(color);
        progressPaint.setColor(finishColor);
        if (reDraw) {
            invalidate();
        }
    }

    /** Colour of the track behind the filled part. */
    public void setBgColor(String color) {
        setBgColor(color, true);
    }

    public void setBgColor(String color, boolean reDraw) {
        bgColor = Color.parseColor(color);
        bgPaint.setColor(bgColor);
        if (reDraw) {
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        canvas.drawRoundRect(left, top, right, bottom, roundRadius, roundRadius, bgPaint);
        float end = left + (right - left) / 100f * progress;
        canvas.drawRoundRect(left, top, end, bottom, roundRadius, roundRadius, progressPaint);
        String text = progress + "%";
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        // The number sits inside the filled end, vertically centred; at low progress it starts at
        // the left edge instead of leaving the bar.
        float x = Math.max(left + textPadding, end - textBounds.width() - textPadding);
        float y = top + (bottom - top + textBounds.height()) / 2f;
        canvas.drawText(text, x, y, textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(widthMeasureSpec) : defaultWidth;
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : defaultHeight;
        setMeasuredDimension(width, height);
    }
}
