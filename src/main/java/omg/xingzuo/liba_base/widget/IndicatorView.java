/*
 * Holds the sizing and selection state for a row of round dots laid along the longer side of the
 * view. onMeasure takes the dot radius from the shorter side and sets maxCount to how many
 * diameters fit along the longer side. setTotalCount and setSelectPosition store their values and
 * invalidate, and the selection is clamped against totalCount and maxCount.
 */
package omg.xingzuo.liba_base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

//指示器
public final class IndicatorView extends View {
    //测量后的长宽
    public int measuredWidth;
    public int measuredHeight;

    //每个小圆点的半径
    public float radius;

    //最多可以展示的个数
    public int maxCount;

    //总的个数
    public int totalCount;

    //选择位置
    public int selectedPosition;

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int totalCount = this.totalCount;
        // A count of zero or less draws nothing.
        if (totalCount <= 0) return;

        // Counts above the measured capacity are cut down to maxCount. This writes the field
        // itself, so the larger value is lost.
        if (totalCount > maxCount) {
            this.totalCount = maxCount;
        }

        if (this.totalCount > 0) {
            throw null;
        }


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


        // The radius is half the shorter side. Without an exact spec, both sides are 0, so radius
        // and maxCount are both 0.
        radius = (float) Math.min(measuredWidth, measuredHeight) / 2f;

        float itemWidth = radius * 2f + 0;
        float width = (float) Math.max(measuredWidth, measuredHeight) - radius * 2f;

        int fillInt = (int) (width / itemWidth);
        // The first diameter holds one dot, and each further full diameter holds one more. For
        // example, 100x20 gives radius 10 and a remaining length of 80; 80/20 = 4, so maxCount is
        // 5.
        maxCount = itemWidth > 0f ? fillInt + 1 : 0;

        setMeasuredDimension(measuredWidth, measuredHeight);

    }

    /**
     * 设置数量
     */
    public final void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
        invalidate();
    }

    /**
     * 设置选择位置
     */
    public final void setSelectPosition(int selectPosition) {
        // A position at or past totalCount is clamped to the last index, or to maxCount - 1 if
        // totalCount exceeds maxCount. For example, totalCount 8, maxCount 5 and position 9 give
        // 4. Negative positions pass through unchanged.
        int i = totalCount;
        if (selectPosition >= i) {
            if (i > maxCount) {
                selectPosition = maxCount - 1;

            } else {
                selectPosition = i - 1;

            }
        }

        selectedPosition = selectPosition;
        invalidate();
    }
}
