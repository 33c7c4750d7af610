package omg.xingzuo.liba_base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The chart's four quadrants as a 2×2 field, numbered as on a chart: 1 lower left, 2 lower right,
 * 3 upper right, 4 upper left. The chosen quadrant is filled brighter than the others; 0 (or any
 * other number) chooses none.
 */
public final class QuadrantBgView extends View {
    public int choosePosition;
    public final Paint paint = new Paint();
    public int normalColor = Color.parseColor("#33FFFFFF");
    public int chooseColor = Color.parseColor("#FFF55D7D");
    public int lineColor = Color.parseColor("#FFBCBEDF");

    public QuadrantBgView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        paint.setAntiAlias(true);
    }

    /** Highlights quadrant position (1 to 4) and redraws. */
    public void setChoosePosition(int position) {
        choosePosition = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float halfWidth = getWidth() / 2f;
        float halfHeight = getHeight() / 2f;
        // left, top of quadrants 1 to 4
        float[][] origins = {{0, halfHeight}, {halfWidth, halfHeight}, {halfWidth, 0}, {0, 0}};
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < 4; i++) {
            paint.setColor(choosePosition == i + 1 ? chooseColor : normalColor);
            canvas.drawRect(origins[i][0], origins[i][1], origins[i][0] + halfWidth, origins[i][1] + halfHeight, paint);
        }
        paint.setColor(lineColor);
        canvas.drawLine(halfWidth, 0, halfWidth, getHeight(), paint);
        canvas.drawLine(0, halfHeight, getWidth(), halfHeight, paint);
    }
}
