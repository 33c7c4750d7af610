/*
 * Draws one vertical bar whose height is a percentage of the available height, with the label
 * printed just above the bar's top. The constructor loads colors from resources, using
 * AppHelpers.getThemedColor on API 23 and later and getColorRes below that. onMeasure stores the
 * size in measuredWidth and measuredHeight, and onDraw uses these fields instead of getWidth and
 * getHeight. setProgress stores the value, clears the cached label and invalidates, and onDraw
 * rebuilds the label lazily.
 */
package omg.xingzuo.liba_base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import app.constellation2.ConstellationApp;

import omg.xingzuo.liba_base.R;

import app.support2.AppHelpers;

/**
 * @describe Histogram view
 */
public final class HistogramView extends View {

    public HistogramView(@NonNull Context context, @NonNull AttributeSet attributeSet) {
        super(context, attributeSet);

        int i = R.color.constellation_color_d2a771;
        histogramColor = Build.VERSION.SDK_INT >= 23
                ? AppHelpers.getThemedColor(ConstellationApp.getInstance().getResources(), i)
                : AppHelpers.getColorRes(i);


        int j = R.color.oms_mmc_white;
        textColor = Build.VERSION.SDK_INT >= 23
                ? AppHelpers.getThemedColor(ConstellationApp.getInstance().getResources(), j)
                : AppHelpers.getColorRes(j);

        progressText = "";

        //设置画笔样式
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);


        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        // Sets the text size to 11 times the display density, rounded by adding 0.5 before the int
        // cast. At density 3 this gives 33.
        textPaint.setTextSize((int) (11 * AppHelpers.displayMetrics("it.resources").density + 0.5f));
        textPaint.setColor(textColor);
    }

    //测量后的长宽
    public int measuredWidth;
    public int measuredHeight;

    //默认的长宽
    public int defaultWidth = (int) (25 * AppHelpers.displayMetrics("it.resources").density + 0.5f);
    public int defaultHeight = (int) (100 * AppHelpers.displayMetrics("it.resources").density + 0.5f);

    //柱状图的进度颜色
    public int histogramColor;

    //画笔
    public Paint fillPaint = new Paint();

    //当前的进度
    public int progress;

    //字体的相关
    public String progressText;
    public int textColor;
    public Rect textBounds = new Rect();
    public Paint textPaint = new Paint();

    /**
     * AT_MOST is handled like UNSPECIFIED, so a wrap_content bar takes the default size even when
     * the parent offers less space.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        switch (widthMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                measuredWidth = defaultWidth;
                break;
            case MeasureSpec.EXACTLY:
                measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
                break;
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        switch (heightMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                measuredHeight = defaultHeight;
                break;
            case MeasureSpec.EXACTLY:
                measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
                break;
        }
        setMeasuredDimension(measuredWidth, measuredHeight);

    }
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The label is built once for each progress set, when that progress is positive.
        if (progressText.isEmpty()) {
            // When progress is 0 or negative, the label stays empty and drawText draws nothing.
            if (progress > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                this.progressText = AppHelpers.appendIntChar(stringBuilder, progress, ((char) 37));
            }
        }

        // The stroke width equals the content width, so the line drawn down the horizontal center
        // fills the space between the paddings.
        fillPaint.setStrokeWidth(measuredWidth - getPaddingStart() - getPaddingEnd());
        fillPaint.setColor(histogramColor);
        textPaint.setColor(textColor);

        textPaint.getTextBounds(progressText, 0, progressText.length(), textBounds);

        if (canvas != null) {
            // The bar grows up from the bottom padding. Its full height is the content height
            // minus the text height and a gap of 5 scaled by density, and progress/100 of that is
            // used. For example, height 300, no padding, text height 30, gap 15 and progress 50
            // give 300 - 255*50/100, so the bar's top is at 172.5.
            canvas.drawLine((measuredWidth - getPaddingStart() - getPaddingEnd()) / 2 + getPaddingStart(), measuredHeight - getPaddingBottom(), (measuredWidth - getPaddingStart() - getPaddingEnd()) / 2 + getPaddingStart(), (float) (measuredHeight - getPaddingBottom()) - (float) ((measuredHeight - getPaddingTop() - getPaddingBottom() - textBounds.height() - (int) (5 * AppHelpers.displayMetrics("it.resources").density + 0.5f)) * progress) / 100F, fillPaint);
        }
        if (canvas != null) {
            // The text is centered horizontally within the content area. Its baseline sits one gap
            // above the bar's top, so in the example above it is at 172.5 - 15 = 157.5.
            canvas.drawText(progressText, getPaddingStart() + (measuredWidth - getPaddingStart() - getPaddingEnd() - textBounds.width()) / 2, measuredHeight - getPaddingBottom() - (int) (5 * AppHelpers.displayMetrics("it.resources").density + 0.5f) - (float) ((measuredHeight - getPaddingTop() - getPaddingBottom() - textBounds.height() - (int) (5 * AppHelpers.displayMetrics("it.resources").density + 0.5f)) * progress) / 100F, textPaint);
        }


    }

    public final void setHistogramColor(@ColorInt int histogramColor) {
        this.histogramColor = histogramColor;
        invalidate();
    }


    /**
     * Clearing progressText makes onDraw rebuild the label for the new value.
     */
    public final void setProgress(int progress) {
        this.progress = progress;
        this.progressText = "";
        invalidate();
    }
}
