/*
 * Draws a single centred row of filled circle dots, one per item up to the number that fits, with
 * the dot at selectPosition in the selected colour. onMeasure fixes the view size, the dot radius
 * (half the shorter side) and maxPerRow, and onDraw depends on these values. setTotalCount and
 * setSelectPosition store state and request a redraw, and onDraw also caps totalCount to
 * maxPerRow.
 */
package omg.xingzuo.liba_live.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import live.sdk.LiveSdk;

public final class LiveIndicatorView extends View {
    public int maxSize;
    public int minSize;
    public int dotSpacing;
    public int normalColor;
    public int selectedColor;
    public Paint paint;
    public int totalCount;
    public int selectPosition;
    public int viewWidth;
    public int viewHeight;
    public float radius;
    public int maxPerRow;

    public LiveIndicatorView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.maxSize = (int) (100.0F * LiveSdk.application.getResources().getDisplayMetrics().density + 0.5F);
        this.minSize = (int) (LiveSdk.application.getResources().getDisplayMetrics().density * 5.0F + 0.5F);
        this.dotSpacing = (int) (5.0F * LiveSdk.application.getResources().getDisplayMetrics().density + 0.5F);
        this.normalColor = Color.parseColor("#4d9CC6E4");
        this.selectedColor = Color.parseColor("#F6D684");
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (this.totalCount <= 0) {
            return;
        }
        // The cap is written back to the field, so a count above maxPerRow stays reduced after the
        // first draw.
        if (this.totalCount > this.maxPerRow) {
            this.totalCount = this.maxPerRow;
        }
        for (int index = 0; index < this.totalCount; index++) {
            if (index == this.selectPosition) {
                this.paint.setColor(this.selectedColor);
            } else {
                this.paint.setColor(this.normalColor);
            }
            if (canvas != null) {
                // Centres the row. With width 300, radius 10, spacing 15 and 3 dots: 300-(60+30)
                // = 210, halved to 105. The centres then fall at 115, 150 and 185.
                float leftDistance = (viewWidth - (totalCount * radius * 2 + (totalCount - 1) * dotSpacing)) / 2;
                float cx = this.radius * 2 * index + (leftDistance + this.radius) + dotSpacing * index;
                // Each centre sits one radius from the top, so the dots touch the top edge and
                // fill the height when it is the shorter side.
                float cy = this.radius  ;
                canvas.drawCircle(cx, cy, this.radius, this.paint);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST ignores the offered size and uses the fixed 100dp maximum; UNSPECIFIED uses the
        // 5dp minimum.
        switch (MeasureSpec.getMode(widthMeasureSpec)) {
            case MeasureSpec.UNSPECIFIED:
                this.viewWidth = this.minSize;
                break;
            case MeasureSpec.EXACTLY:
                this.viewWidth = MeasureSpec.getSize(widthMeasureSpec);
                break;
            case MeasureSpec.AT_MOST:
                this.viewWidth = this.maxSize;
        }
        switch (MeasureSpec.getMode(heightMeasureSpec)) {
            case MeasureSpec.UNSPECIFIED:
                this.viewHeight = this.minSize;
                break;
            case MeasureSpec.EXACTLY:
                this.viewHeight = MeasureSpec.getSize(heightMeasureSpec);
                break;
            case MeasureSpec.AT_MOST:
                this.viewHeight = this.maxSize;
        }
        this.radius = (float) Math.min(this.viewWidth, this.viewHeight) / (float) 2;
        // Counts how many dots of diameter 2r with spacing fit along the longer side: width 300,
        // height 20 and spacing 15 give (300-20)/(20+15) + 1 = 9, and 9 dots use exactly 180 + 120
        // = 300.
        this.maxPerRow = (int) ((Math.max(this.viewWidth, this.viewHeight) - this.radius * 2) / (this.radius * 2 + this.dotSpacing)) + 1;
        setMeasuredDimension(this.viewWidth, this.viewHeight);
    }

    public final void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
        invalidate();
    }

    public final void setSelectPosition(int selectPosition) {
        // An index past the end selects the last visible dot: with 5 items and maxPerRow 3, index
        // 7 becomes 2. With no items it becomes -1, which matches no dot.
        this.selectPosition = selectPosition >= this.totalCount ? (this.totalCount > this.maxPerRow ? this.maxPerRow - 1 : this.totalCount - 1) : selectPosition;
        invalidate();
    }
}
