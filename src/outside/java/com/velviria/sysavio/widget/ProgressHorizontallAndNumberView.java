/*
 * Draws a horizontal progress bar with a label that moves with the fill. The constructor sets
 * colours, corner radius, text size and padding from defaults, overrides them with XML attributes
 * and copies them into three paints. onMeasure stores the size in the width and height fields, and
 * onDraw reads those fields. So a measure pass must run before a draw gives correct geometry.
 * setProgress$default is the shown way to change progress: it clamps the value and can request a
 * redraw.
 */
package com.velviria.sysavio.widget;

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

import app.util2.CommonUtils;
import com.example.sysavio_lib.R;

/**
 * 水平的进度View，带数值
 */
public final class ProgressHorizontallAndNumberView extends View {
    /**
     * Used by onMeasure whenever a measure mode is not EXACTLY.
     */
    public int defaultHeight;
    /**
     * Written by onMeasure and read by onDraw. Both this and width stay 0 until the view is
     * measured, so the bar is empty before then.
     */
    public int height;
    public int defaultWidth;
    public int width;
    public Paint progressPaint;
    public Paint bgPaint;
    public TextPaint textPaint;
    public float roundRadius;
    public String text;
    public int bgColor;
    public int finishColor;
    public int textColor;
    public float textSize;
    public float textPadding;
    /**
     * Percent of the inner width to fill. It starts at 0, and setProgress$default keeps it within
     * 0..100.
     */
    public int progress;
    /**
     * One Rect is reused on every draw and overwritten by getTextBounds.
     */
    public Rect textBounds;

    /**
     * Defaults are set first and then replaced by any XML attributes.
     */
    public ProgressHorizontallAndNumberView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The default radius equals the default height, so the default bar has fully round ends.
        this.defaultHeight = CommonUtils.dipToPx(this.getContext(), 15.0F);
        this.defaultWidth = CommonUtils.dipToPx(this.getContext(), 130.0F);
        this.progressPaint = new Paint();
        this.bgPaint = new Paint();
        this.textPaint = new TextPaint();
        this.roundRadius = CommonUtils.dipToPx(this.getContext(), 15.0F);
        this.text = "";
        this.bgColor = Color.parseColor("#F1F1F1");
        this.finishColor = Color.parseColor("#D2A771");
        // As an ARGB colour int, -1 is opaque white.
        this.textColor = -1;
        this.textSize = CommonUtils.dipToPx(this.getContext(), 10.0F);
        this.textPadding = CommonUtils.dipToPx(this.getContext(), 5.0F);
        this.textBounds = new Rect();
        // Each lookup below falls back to the same default assigned above. So a view with no
        // custom attributes looks the same as one built from the defaults.
        TypedArray array = this.getContext().obtainStyledAttributes(attributeSet,
                R.styleable.CustomProgressAndNumberStyle);
        this.bgColor = array.getColor(R.styleable.CustomProgressAndNumberStyle_ProgressBgColor,
                Color.parseColor("#F1F1F1"));
        this.finishColor = array.getColor(R.styleable.CustomProgressAndNumberStyle_ProgressFinishColor,
                Color.parseColor("#D2A771"));
        this.textColor = array.getColor(R.styleable.CustomProgressAndNumberStyle_ProgressTextColor,
                -1);
        String progressText = array.getString(R.styleable.CustomProgressAndNumberStyle_ProgressText);
        if (progressText != null) {
            this.text = progressText;
        }

        this.roundRadius = array.getDimension(R.styleable.CustomProgressAndNumberStyle_ProgressRoundRadius,
                CommonUtils.dipToPx(this.getContext(), 15.0F));
        this.textSize = array.getDimension(R.styleable.CustomProgressAndNumberStyle_ProgressTextSize,
                CommonUtils.dipToPx(this.getContext(), 10.0F));
        this.textPadding = array.getDimension(R.styleable.CustomProgressAndNumberStyle_ProgressTextPadding,
                CommonUtils.dipToPx(this.getContext(), 5.0F));
        array.recycle();
        // The paints get their colour and size values here, after the attributes are read. Later
        // changes to bgColor, finishColor, textColor or textSize do not reach the paints.
        this.progressPaint.setColor(this.finishColor);
        this.progressPaint.setAntiAlias(true);
        this.bgPaint.setColor(this.bgColor);
        this.bgPaint.setAntiAlias(true);
        this.textPaint.setTextSize(this.textSize);
        this.textPaint.setColor(this.textColor);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setStyle(Paint.Style.FILL);
    }

    // mask 含位 2 时 reDraw 取默认值 false；进度限制在 0..100
    public static void setProgress$default(ProgressHorizontallAndNumberView view, int progress, boolean reDraw,
                                           int mask) {
        if ((mask & 2) != 0) {
            reDraw = false;
        }

        // Clamped to 0..100. Example: -5 gives 0 and 150 gives 100.
        if (progress < 0) {
            progress = 0;
            view.progress = progress;
        } else if (progress > 100) {
            view.progress = 100;
        } else {
            view.progress = progress;
        }

        // With reDraw false the new value is stored but appears only when something else triggers
        // a draw.
        if (reDraw) {
            view.invalidate();
        }

    }

    /**
     * width and height come from onMeasure, not getWidth()/getHeight().
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // If the canvas is null, nothing is drawn and the fields are left untouched.
        if (canvas != null) {
            // The background is drawn first so the progress fill covers it. Both rectangles use
            // the same radius and vertical span.
            canvas.drawRoundRect((float) this.getPaddingLeft(), (float) this.getPaddingTop(),
                    (float) this.width - (float) this.getPaddingRight(),
                    (float) this.height - (float) this.getPaddingBottom(), this.roundRadius,
                    this.roundRadius, this.bgPaint);
            // Fill end is the inner width / 100 * progress. Example: width 260, no padding,
            // progress 50 gives x = 130.
            canvas.drawRoundRect((float) this.getPaddingLeft(), (float) this.getPaddingTop(),
                    (float) this.getPaddingLeft() + (float) (this.width - this.getPaddingLeft()
                            - this.getPaddingRight()) / 100.0F * (float) this.progress,
                    (float) this.height - (float) this.getPaddingBottom(), this.roundRadius, this.roundRadius,
                    this.progressPaint);
            // Cleared first so an empty text leaves zero bounds, not the previous text's bounds.
            this.textBounds.setEmpty();
            // With the default empty text, the bounds stay zero, so the label takes no width and
            // drawText draws nothing.
            this.textPaint.getTextBounds(this.text, 0, this.text.length(), this.textBounds);
            // 文字右对齐到进度末端，垂直居中
            float textX = (float) this.getPaddingLeft() + (float) (this.width - this.getPaddingLeft() - this.getPaddingRight()) / 100.0F
                    * (float) this.progress - (float) this.textBounds.width() - this.textPadding;
            // Integer division. Example: height 45, no padding, text height 15 gives textTop 15
            // and a baseline at 30.
            int textTop = (this.height - this.getPaddingTop() - this.getPaddingBottom()
                    - this.textBounds.height()) / 2;
            // The y value is the baseline: the top padding plus textTop plus the text height. This
            // puts the glyph bounds in the middle of the inner height. If progress is small, textX
            // can fall left of the bar start. Example: width 260, no padding, progress 10 gives a
            // fill end of 26. With text width 40 and padding 5, textX is -19.
            canvas.drawText(this.text, textX,
                    (float) (this.getPaddingTop() + textTop) + (float) this.textBounds.height(), this.textPaint);
        }

    }

    @Override
    @SuppressLint({"SwitchIntDef"})
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size of AT_MOST is ignored. Only EXACTLY uses the parent's size; otherwise the 130dp
        // default is used.
        switch (MeasureSpec.getMode(widthMeasureSpec)) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                this.width = this.defaultWidth;
                break;
            case MeasureSpec.EXACTLY:
                this.width = MeasureSpec.getSize(widthMeasureSpec);
        }

        // Height follows the same rule, with a 15dp default.
        switch (MeasureSpec.getMode(heightMeasureSpec)) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                this.height = this.defaultHeight;
                break;
            case MeasureSpec.EXACTLY:
                this.height = MeasureSpec.getSize(heightMeasureSpec);
        }

        // This call is required to finish onMeasure. It reports the same values that onDraw later
        // reads from the fields.
        this.setMeasuredDimension(this.width, this.height);
    }
}
