/*
 * Sizes a square view for a ring chart built from a list of ModeRatioCircleBean items, and works
 * out the ring geometry from the item count. onMeasure uses the smaller of the two exact sizes for
 * both sides, or 0 when there is no exact spec. setData stores the list, and onDraw derives
 * itemWidth, strokeWidth, innerRadius and the center from its size. dataList must therefore be set
 * before a draw.
 */
package omg.xingzuo.liba_base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import app.support2.AppHelpers;

/**
 * @describe 模式占比图
 */
public final class ModeRatioCircleView extends View {
    public static final ModeRatioCircleView EMPTY = null;

    //橙
    public static final int ORANGE_COLOR = Color.parseColor("#FAA539");
    //黄
    public static final int YELLOW_COLOR = Color.parseColor("#FFE478");
    //紫
    public static final int PURPLE_COLOR = Color.parseColor("#7B2EDB");
    //粉
    public static final int PINK_COLOR = Color.parseColor("#C079DA");
    //蓝色
    public static final int BLUE_COLOR = Color.parseColor("#3553D8");

    //浅蓝色
    public static final int LIGHT_BLUE_COLOR = Color.parseColor("#2E9CF8");


    //测量后的长宽
    public int measuredWidth;
    public int measuredHeight;

    //数据源
    public ArrayList<ModeRatioCircleBean> dataList;

    //环的内半径
    public float innerRadius;
    //每个item画圆弧的宽度
    public float strokeWidth;

    //环的中心位置
    public float centerX;
    public float centerY;

    //每个item区间的总宽度
    public float itemWidth;

    public ModeRatioCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setData(@NonNull ArrayList<ModeRatioCircleBean> mList) {
        dataList = mList;
        throw null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas == null) return;

        // The content width is split into count + 5 slots, and each slot is halved. For example,
        // width 300, no padding and 5 items give 300/10/2 = 15.
        itemWidth = (measuredWidth - getPaddingStart() - getPaddingEnd() - 0F * 2) / (dataList.size() + 5) / 2;
        // Each arc is two item widths wide minus a gap of 5 scaled by density. At density 3 that
        // is 30 - 15 = 15.
        strokeWidth = itemWidth * 2f - (int) (5 * AppHelpers.displayMetrics("it.resources").density + 0.5f);
        // The inner radius fills the remaining width: (300 - 30) / 2 = 135. The center then falls
        // at strokeWidth + innerRadius = 150 from the padding.
        innerRadius = ((float) measuredWidth - getPaddingStart() - getPaddingEnd() - 0f - strokeWidth * 2F) / 2F;


        centerX = getPaddingStart() + 0F + strokeWidth + innerRadius;
        centerY = getPaddingTop() + 0F + strokeWidth + innerRadius;

        // Integer degrees per item, so 5 items give 72 and 7 give 51. An empty list makes this
        // integer division throw ArithmeticException.
        int size = 360 / dataList.size();

        throw null;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        switch (widthMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                measuredWidth = 0;
                break;

            case MeasureSpec.EXACTLY:

                measuredWidth = MeasureSpec.getSize(widthMeasureSpec);

                break;
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        switch (heightMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                measuredHeight = 0;

                break;

            case MeasureSpec.EXACTLY:
                measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
                break;
        }

        // Forces a square: exact 400x300 becomes 300x300. The fields are overwritten too, so
        // onDraw uses the square size.
        int itemWidth = Math.min(measuredWidth, measuredHeight);

        measuredWidth = itemWidth;
        measuredHeight = itemWidth;

        setMeasuredDimension(itemWidth, itemWidth);

    }
}
