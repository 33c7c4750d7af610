/*
 * Draws a rounded horizontal bar whose filled part grows with a 0–100 progress value and carries a
 * text label at its right end. The constructor reads colours, radius, text and sizes from XML
 * attributes and bakes them into three paints. onMeasure stores the chosen size in measuredWidth
 * and measuredHeight, which onDraw then uses instead of getWidth and getHeight. The static
 * setProgress clamps the value and may trigger a redraw.
 */
package com.evnozo.tarot_lib.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.example.tarot_lib.R;

import app.util2.CommonUtils;

final public class ProgressHorizontallAndNumberView extends View {

    /**
     * Used by onMeasure whenever the spec is not EXACTLY, so wrap_content gives a 130dp × 15dp
     * bar.
     */
    public  int defaultHeight = CommonUtils.dipToPx(getContext(),15f);

    public  int defaultWidth = CommonUtils.dipToPx(getContext(),130f);

    public Paint progressPaint = new Paint();
    public Paint  backgroundPaint = new Paint();
    public TextPaint  textPaint= new TextPaint();

    /**
     * Set only in onMeasure; onDraw reads them, so drawing before the first measure uses zero.
     */
    public int measuredHeight ,measuredWidth ;

    public int progress ;

    public float roundRadius;

    public String progressText = "";

    @ColorInt
    public int backgroundColor  = Color.parseColor("#F1F1F1") ;
    @ColorInt
    public int finishColor  = Color.parseColor("#D2A771") ;

    public float textSize = CommonUtils.dipToPx(getContext(),10f);

    public float textPadding = CommonUtils.dipToPx(getContext(),5f);

    @ColorInt
    public int textColor = Color.WHITE ;

    public Rect textBounds = new Rect();

    /**
     * Paints are configured once at the end of this constructor, so changing the colour or size
     * fields afterwards does not alter what is drawn.
     */
    public ProgressHorizontallAndNumberView(@NonNull Context context, @NonNull AttributeSet attributeSet) {
        super(context, attributeSet);

        roundRadius = CommonUtils.dipToPx(getContext(),15f);


        TypedArray ta = context.obtainStyledAttributes(attributeSet, R.styleable.CustomProgressAndNumberStyle);

        backgroundColor = ta.getColor(R.styleable.CustomProgressAndNumberStyle_ProgressBgColor,Color.parseColor("#F1F1F1"));
        finishColor = ta.getColor(R.styleable.CustomProgressAndNumberStyle_ProgressFinishColor,Color.parseColor("#D2A771"));

        textColor = ta.getColor(R.styleable.CustomProgressAndNumberStyle_ProgressTextColor,Color.WHITE);

        String text = ta.getString(R.styleable.CustomProgressAndNumberStyle_ProgressText);

        // A missing attribute keeps the empty string, so getTextBounds and drawText never receive
        // null.
        if (text != null) {
            progressText = text;
        }

        roundRadius = ta.getDimension(R.styleable.CustomProgressAndNumberStyle_ProgressRoundRadius,CommonUtils.dipToPx(getContext(),15f));

        textSize = ta.getDimension(R.styleable.CustomProgressAndNumberStyle_ProgressTextSize,CommonUtils.dipToPx(getContext(),10f));

        textPadding = ta.getDimension(R.styleable.CustomProgressAndNumberStyle_ProgressTextPadding,CommonUtils.dipToPx(getContext(),5f));

        ta.recycle();

        progressPaint.setColor(finishColor);
        progressPaint.setAntiAlias(true);

        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setAntiAlias(true);

        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);

    }

    /**
     * Sets the progress clamped to 0..100; bit 2 of {@code defaults} resets {@code invalidate} to false.
     */
    public static void setProgress(ProgressHorizontallAndNumberView view, int progress, boolean invalidate, int defaults) {
        // For example, defaults 2 or 3 forces no redraw even when invalidate is true, while
        // defaults 1 leaves the flag as passed.
        if ((defaults & 2) != 0) {
            invalidate = false;
        }
        // For example, 150 is stored as 100 and -5 as 0.
        if (progress < 0) {
            view.progress = 0;
        } else if (progress > 100) {
            view.progress = 100;
        } else {
            view.progress = progress;
        }
        if (invalidate) {
            view.invalidate();
        }
    }

    /**
     * The fill's right edge is paddingLeft plus the inner width times progress/100. For example,
     * width 200 with paddings of 10 gives an inner width of 180, so progress 25 ends at 10 + 45 =
     * 55.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (canvas != null) {

            // draw background
            canvas.drawRoundRect(getPaddingLeft(),
                getPaddingTop(),
                measuredWidth - getPaddingRight(),
                measuredHeight - getPaddingBottom(),
                roundRadius,roundRadius,
                backgroundPaint);


            //draw progress area
            canvas.drawRoundRect(getPaddingLeft(),
                getPaddingTop(),
                (getPaddingLeft()+(measuredWidth - getPaddingLeft() - getPaddingRight()) / 100f * progress ),
                measuredHeight - getPaddingBottom(),
                roundRadius,roundRadius,
                progressPaint);

            // draw text at the end of the progress area

           textBounds.setEmpty();

           textPaint.getTextBounds(progressText,0,progressText.length(),textBounds);

           // The text's right edge sits textPadding before the fill's end; at progress 0 x becomes
           // paddingLeft − textWidth − textPadding. The baseline centres the text bounds
           // vertically: with height 40, no padding and text height 10, (40 − 10)/2 + 10 = 25.
           canvas.drawText(progressText,
               ((measuredWidth - getPaddingLeft() - getPaddingRight()) / 100f * progress  + getPaddingLeft() - textBounds.width()  - textPadding ),
               ((float) ((measuredHeight - getPaddingTop() - getPaddingBottom() - textBounds.height()) / 2  + getPaddingTop()) + textBounds.height()),
               textPaint);

        }

    }

    /**
     * Only EXACTLY honours the given size; AT_MOST ignores the parent's limit and uses the
     * defaults, even if they are larger.
     */
    @Override
    @SuppressLint("SwitchIntDef")
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        switch (widthMode) {
            case MeasureSpec.EXACTLY:
                measuredWidth = widthSize;
                break;

            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                measuredWidth = defaultWidth;
                break;
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                measuredHeight = heightSize;
                break;

            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                measuredHeight = defaultHeight;
                break;
        }
        setMeasuredDimension(measuredWidth,measuredHeight);

    }

}
