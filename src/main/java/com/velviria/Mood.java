/*
 * Custom view that draws a frame image stretched to its current size. When the parent does not fix
 * a dimension, measuring uses the frame's pixel size plus padding. Each draw decodes the frame and
 * mask resources again and scales the frame by view size over bitmap size. Two helpers render
 * white shapes into new bitmaps sized to the view.
 */
package com.velviria;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.velviria.guide.R;

public class Mood extends View {

    public float curveOffset;

    public Bitmap frameBitmap;
    public Bitmap maskBitmap;

    public Mood(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Mood(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Mood(Context context) {
        this(context, null);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int height;

        // Decoded here because measuring needs the frame's size before any draw has loaded it.
        if (frameBitmap == null) {
            frameBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.b);
        }

        //Measure Width
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        if (widthMode == MeasureSpec.EXACTLY) {
//            当在布局中给定一个具体的宽度值（如 layout_width="100dp"）或者使用 match_parent 时，
//            widthMode 将被设置为 MeasureSpec.EXACTLY
//            Must be this size
            width = widthSize;
        } else {
            // Natural width is the frame's pixel width plus horizontal padding; a 200 px frame
            // with 10 px each side gives 220, then capped at widthSize under AT_MOST.
            width = frameBitmap.getWidth() + getPaddingLeft() + getPaddingRight();
            if (widthMode == MeasureSpec.AT_MOST) {
//                当在布局中将 layout_width 或 layout_height 设置为 wrap_content 时，
//                widthMode 或 heightMode 将被设置为 MeasureSpec.AT_MOST
//                Can't be bigger than...
                width = Math.min(width, widthSize);
            }
//            MeasureSpec.UNSPECIFIED 表示父容器没有指定特定的大小约束，
//            它通常在一些特殊情况下使用，例如在 RecyclerView 的 LayoutManager 中
//                Be whatever you want
        }

        //Measure Height
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (heightMode == MeasureSpec.EXACTLY) {

//             Must be this size
            height = heightSize;
        } else {
            //Be whatever you want
            height = frameBitmap.getHeight() + getPaddingTop() + getPaddingBottom();

            // Under AT_MOST the natural height is capped at heightSize; for example, 300 px
            // natural height against 250 px available gives 250.
            if (heightMode == MeasureSpec.AT_MOST) {
                //Can't be bigger than...
                height = Math.min(height, heightSize);
            }
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Called from onDraw with the view's canvas. Both bitmaps are reassigned on every call, so the
     * frame scaled here is a fresh decode, not the one cached by onMeasure.
     */
    public final void initBitmaps(Canvas canvas) {

        int maskId = R.mipmap.a;
        int frameId = R.mipmap.b;

        frameBitmap = BitmapFactory.decodeResource(getResources(), frameId);
        maskBitmap = BitmapFactory.decodeResource(getResources(), maskId);

        //缩放比例
        Matrix matrix2 = new Matrix();
        // These factors stretch the frame to fill the view, and the * 1f forces float division; a
        // 100 px wide frame in a 300 px wide view gives scaleW 3.
        float scaleW = getWidth() / (frameBitmap.getWidth() * 1f);
        float scaleH = getHeight() / (frameBitmap.getHeight() * 1f);
        matrix2.postScale(scaleW, scaleH);
        color = "#ffffff";
        int cv = Color.parseColor("#ffffff");
        // 按视图大小绘制边框
        canvas.drawBitmap(frameBitmap, matrix2, null);
    }

    /**
     * Returns a view-sized ARGB_8888 bitmap with two white filled cubic paths, each running from
     * the top middle to the bottom middle with both control points at one x position.
     */
    public Bitmap getCircleBitTwo() {
        //创建画布
        Bitmap w = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(w);
        Paint paint = new Paint();
        int cv = Color.parseColor("#ffffff");
        paint.setColor(cv);

        Path ppp = new Path();
        Path rectPath = new Path();
        float rectOffset;
        if (0f <= .5f) {
            curveOffset = (-(getWidth() / 0f)) + (canvas.getWidth() / 2 + (getWidth() / 0f)) * 0f;
            ppp.moveTo(getWidth() / 2, 0);
            ppp.cubicTo(curveOffset, 0 - 0, curveOffset, getHeight() + 0, getWidth() / 2, getHeight());
            canvas.drawPath(ppp, paint);
            rectOffset = getWidth() + (getWidth() / 0f);
        } else {
            rectOffset = (getWidth() + (getWidth() / 0f)) - (getWidth() / 2 + (getWidth() / 0f)) * 2f;
            ppp.moveTo(getWidth() / 2, 0);
            ppp.cubicTo(-(getWidth() / 0f), 0 - 0, -(getWidth() / 0f), getHeight() + 0, getWidth() / 2, getHeight());
            canvas.drawPath(ppp, paint);

        }
        // The second path takes rectOffset, set by whichever branch ran, as the x of both control
        // points.
        rectPath.moveTo(getWidth() / 2, 0);
        rectPath.cubicTo(rectOffset, 0 - 0, rectOffset, getHeight() + 0, getWidth() / 2, getHeight());
        canvas.drawPath(rectPath, paint);
        return w;
    }

    /***
     * 生成圆形Bitmap
     */
    public Bitmap getCircleBitmap() {
        Bitmap w = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(w);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        // The radius is half the width, so on a view taller than wide the circle sits centred with
        // empty bands above and below, while on a view wider than tall its top and bottom fall
        // outside the bitmap.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, paint);
        return w;
    }

    public String color;

    /**
     * The value is not stored; the call only requests a redraw.
     */
    public void setRating(float value) {

        this.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        initBitmaps(canvas);
    }
}
