/*
 * Draws two concentric filled circles in one color: the outer one half transparent, and the inner
 * one opaque and smaller by ringGap. A bold label is centered on them. The constructor and
 * onMeasure set the size fields, and onDraw takes the radius from measuredWidth alone, so the
 * height plays no part in the radius.
 */
package omg.xingzuo.liba_base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import app.support2.AppHelpers;

public final class InnerAndOuterShaderCircleView extends View {
    public InnerAndOuterShaderCircleView(@NonNull Context context, @NonNull AttributeSet attributeSet) {
        super(context, attributeSet);

        //默认的长宽
        defaultWidth = (int) (60 * AppHelpers.displayMetrics("it.resources").density + 0.5f);
        defaultHeight = (int) (60 * AppHelpers.displayMetrics("it.resources").density + 0.5f);

        // Evaluates to 0 at any density, so the circles start right at the padding.
        offset = (int) (0 * AppHelpers.displayMetrics("it.resources").density + 0.5f);

        // Field initializers run before this body, so ringColor, textColor and textSize already
        // hold their values when they are copied into the paints here.
        outerPaint.setAntiAlias(true);
        outerPaint.setColor(ringColor);
        outerPaint.setStyle(Paint.Style.FILL);
        outerPaint.setStrokeWidth(0F);


        textPaint.setAntiAlias(true);
        textPaint.setFakeBoldText(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
    }

    //测量后的长宽
    public int measuredWidth;
    public int measuredHeight;

    public int defaultWidth;
    public int defaultHeight;

    public int offset;


    //环的半径
    public float radius;
    //环的内半径
    public float innerRadius;

    public Paint outerPaint = new Paint();

    public Paint textPaint = new Paint();
    public Rect textBounds = new Rect();


    //环的颜色
    public int ringColor = Color.parseColor("#D2A771");

    //间距大小
    public int ringGap = (int) (5 * AppHelpers.displayMetrics("it.resources").density + 0.5f);

    //文字内容
    public String text = "青绿";

    //文字大小
    public float textSize = (int) (10 * AppHelpers.displayMetrics("it.resources").density + 0.5f);

    //文字颜色
    public int textColor = Color.parseColor("#3E5229");


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (canvas != null) {
            // For example, width 180, no padding and offset 0 give radius 90. With ringGap 15 the
            // inner radius is 75, which leaves a 15px half-transparent band.
            radius = ((float) measuredWidth - getPaddingStart() - getPaddingEnd() - offset * 2) / 2F;

            innerRadius = radius - ringGap;


            // The alpha is set after the color because setColor would overwrite it. It is restored
            // to 255 before the inner circle is drawn.
            outerPaint.setAlpha(125);

//外环
            canvas.drawCircle(getPaddingStart() + offset + radius, getPaddingTop() + offset + radius, radius, outerPaint);
            outerPaint.setAlpha(255);


//内环
            canvas.drawCircle(getPaddingStart() + offset + radius, getPaddingTop() + offset + radius, innerRadius, outerPaint);

            // An empty text skips both measuring and drawing.
            if (text.length() > 0) {
                textPaint.getTextBounds(text, 0, text.length(), textBounds);


                // Centers the text by moving it half its bounds width left and half its height
                // down from the center. It is then shifted up and left by 1 scaled by density.
                canvas.drawText(text, getPaddingStart() + offset + radius - (textBounds.width() / 2) - (int) (1 * AppHelpers.displayMetrics("it.resources").density + 0.5f), getPaddingTop() + offset + radius + (textBounds.height() / 2) - (int) (1 * AppHelpers.displayMetrics("it.resources").density + 0.5f), textPaint);
            }
        }
    }

    /**
     * Without an exact spec, the view takes the default 60 by 60 scaled by density, which is 180
     * by 180 at density 3.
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
}
