/*
 * Draws a multi-column weather chart: each item in dataList gets an equal-width column with
 * centred day and time labels near the top, an optional weather bitmap, a score label, and a point
 * whose height follows its score, with a polyline joining the points. onMeasure stores the chosen
 * size in measuredWidth and measuredHeight, and onDraw splits that size into three equal bands and
 * the columns, so drawing relies on a measure pass having run first. setData replaces the list and
 * requests a redraw.
 */
package omg.xingzuo.liba_base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.support2.AppHelpers;

public final class SuperWeatherView extends View {

    public int measuredWidth;
    public int measuredHeight;
    /**
     * Sizes below convert dp to pixels by multiplying by the screen density and adding 0.5 before
     * truncating, which rounds to the nearest pixel; at density 2, 5dp gives 10.5, stored as 10px.
     */
    public int spacing = (int) (5 * AppHelpers.displayMetrics("it.resources").density + 0.5f);

    /**
     * Used by onMeasure whenever the parent does not give an exact size.
     */
    public int defaultWidth = (int) (340 * AppHelpers.displayMetrics("it.resources").density + 0.5f);
    public int defaultHeight = (int) (260 * AppHelpers.displayMetrics("it.resources").density + 0.5f);

    public int dayTextColor = Color.parseColor("#ffffff");
    public int timeTextColor = Color.parseColor("#666666");
    public int scoreTextColor = Color.parseColor("#666666");

    public int pointColor = Color.parseColor("#DE5D7D");
    public int pointInnerColor = Color.parseColor("#ffffff");
    public int lineColor = Color.parseColor("#69C3EC");

    public float dayTextSize = (int) (13 * AppHelpers.displayMetrics("it.resources").density + 0.5f);
    public float timeTextSize = (int) (11 * AppHelpers.displayMetrics("it.resources").density + 0.5f);
    public float scoreTextSize = (int) (13 * AppHelpers.displayMetrics("it.resources").density + 0.5f);

    public float outerRadius = (int) (4 * AppHelpers.displayMetrics("it.resources").density + 0.5f);
    public float innerRadius = (int) (2 * AppHelpers.displayMetrics("it.resources").density + 0.5f);
    public float strokeWidth = (int) (2 * AppHelpers.displayMetrics("it.resources").density + 0.5f);

    /**
     * unitHeight and columnWidth are recomputed on every onDraw from the measured size, and the
     * Rects, Path and paints below are reused on each draw rather than allocated there.
     */
    public float unitHeight;
    public float columnWidth;
    public Rect dayBounds = new Rect();
    public Rect timeBounds = new Rect();
    public Rect scoreBounds = new Rect();
    public Path linePath = new Path();
    public TextPaint textPaint = new TextPaint();
    public Paint paint = new Paint();

    public ArrayList<SuperWeatherData> dataList = new ArrayList<>();

    public SuperWeatherView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        paint.setAntiAlias(true);
        textPaint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas == null) return;

        // The content area, minus padding and one spacing on each side, is cut into three bands;
        // 520px high with no padding and spacing 10 gives (520 - 20) / 3 ≈ 166.7px. Points go in
        // the third band, and the score label and bitmap are placed against the band edges.
        unitHeight = (float) (measuredHeight - getPaddingTop() - getPaddingBottom() - 2 * spacing) / 3;
        // Each item gets an equal share of the inner width. Only the numerator is cast to float,
        // so an empty list yields an infinite width instead of an exception, and every loop below
        // is skipped, leaving nothing drawn.
        columnWidth = (float) (measuredWidth - getPaddingStart() - getPaddingEnd() - 2 * spacing) / dataList.size();

        for (int index = 0; index < dataList.size(); index++) {
            SuperWeatherData mSuperWeatherData = dataList.get(index);

            //day
            textPaint.setFakeBoldText(true);
            // textPaint is shared by all three labels, so bold, colour and size are set again
            // before each one; the measured bounds then centre the label in its column,
            // (columnWidth - textWidth) / 2 past the column's left edge.
            textPaint.setColor(dayTextColor);
            textPaint.setTextSize(dayTextSize);
            textPaint.getTextBounds(mSuperWeatherData.getMDayText(), 0, mSuperWeatherData.getMDayText().length(), dayBounds);
            // The baseline is placed one text-bounds height below the top spacing so the label
            // hangs just under it.
            canvas.drawText(
                    mSuperWeatherData.getMDayText(),
                    (float) (getPaddingStart() + spacing) + (columnWidth * index) + (columnWidth - dayBounds.width()) / 2,
                    (float) (getPaddingTop() + spacing) + dayBounds.height(),
                    textPaint
            );

            //time
            textPaint.setFakeBoldText(false);
            // Bold has to be cleared because the day label left it on in the shared paint. The
            // time label's baseline sits one spacing below the day label, offset by both labels'
            // heights.
            textPaint.setColor(timeTextColor);
            textPaint.setTextSize(timeTextSize);
            textPaint.getTextBounds(mSuperWeatherData.getMTimeText(), 0, mSuperWeatherData.getMTimeText().length(), timeBounds);
            canvas.drawText(
                    mSuperWeatherData.getMTimeText(),
                    (float) (getPaddingStart() + spacing) + (columnWidth * index) + (columnWidth - timeBounds.width()) / 2,
                    (float) (getPaddingTop() + spacing) + timeBounds.height() + dayBounds.height() + spacing,
                    textPaint
            );

            //score
            textPaint.setFakeBoldText(false);
            textPaint.setColor(scoreTextColor);
            textPaint.setTextSize(scoreTextSize);
            // The score label is bottom-aligned near the boundary between the second and third
            // bands: its baseline is 2 * unitHeight down, raised by its own height and two
            // spacings, which keeps it above the chart points.
            textPaint.getTextBounds(mSuperWeatherData.getMScoreText(), 0, mSuperWeatherData.getMScoreText().length(), scoreBounds);
            canvas.drawText(
                    mSuperWeatherData.getMScoreText(),
                    (float) (getPaddingStart() + spacing) + (columnWidth * index) + (columnWidth - scoreBounds.width()) / 2,
                    (float) (getPaddingTop() + spacing) + (unitHeight * 2) - scoreBounds.height() - spacing * 2,
                    textPaint
            );
        }
        //line
        linePath.reset();
        // The path is reset and rebuilt on every draw: the first point starts it, each later point
        // adds a segment, and it is stroked once, after the last point is added.
        for (int index = 0; index < dataList.size(); index++) {
            SuperWeatherData mSuperWeatherData = dataList.get(index);
            paint.setColor(lineColor);
            paint.setStrokeWidth(strokeWidth);
            paint.setStyle(Paint.Style.STROKE);
            float x = (float) (getPaddingStart() + spacing) + (columnWidth * index) + columnWidth / 2;
            // Score maps linearly into the third band: 100 lands on its top edge and 0 on its
            // bottom, so with unitHeight 160 a score of 75 sits 0.25 * 160 = 40px below the band's
            // top. Scores outside 0 to 100 fall outside the band.
            float y = ((float) (getPaddingTop() + spacing) + (unitHeight * 2)) + ((100.0F - mSuperWeatherData.getMScore()) / 100.0F * unitHeight);
            if (index == 0) {
                linePath.moveTo(x, y);
            } else {
                linePath.lineTo(x, y);
            }
            if (index == dataList.size() - 1) {
                canvas.drawPath(linePath, paint);
            }
        }
        //circle
        for (int index = 0; index < dataList.size(); index++) {
            // Points are drawn after the line so they cover its joints; the inner circle painted
            // over the outer one leaves a ring outerRadius - innerRadius wide, about 2dp with the
            // defaults.
            SuperWeatherData mSuperWeatherData = dataList.get(index);
            paint.setColor(pointColor);
            paint.setStrokeWidth(1F);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(
                    (float) (getPaddingStart() + spacing) + (columnWidth * index) + columnWidth / 2,
                    ((float) (getPaddingTop() + spacing) + (unitHeight * 2)) + ((100.0F - mSuperWeatherData.getMScore()) / 100.0F * unitHeight),
                    outerRadius,
                    paint
            );

            paint.setColor(pointInnerColor);
            paint.setStrokeWidth(1F);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(
                    (float) (getPaddingStart() + spacing) + (columnWidth * index) + columnWidth / 2,
                    ((float) (getPaddingTop() + spacing) + (unitHeight * 2)) + ((100.0F - mSuperWeatherData.getMScore()) / 100.0F * unitHeight),
                    innerRadius,
                    paint
            );
        }
        //img
        for (int index = 0; index < dataList.size(); index++) {
            SuperWeatherData mSuperWeatherData = dataList.get(index);
            // Items without a bitmap get no image; the others are centred in their column with
            // their top two thirds of a band below the top spacing.
            if (mSuperWeatherData.getMWeatherBitmap() == null)
                continue;
            canvas.drawBitmap(
                    mSuperWeatherData.getMWeatherBitmap(),
                    (float) (getPaddingStart() + spacing) + (columnWidth * index) + (columnWidth - mSuperWeatherData.getMWeatherBitmap().getWidth()) / 2,
                    (float) (getPaddingTop() + spacing) + (unitHeight) - (unitHeight / 3),
                    null
            );
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST is handled like UNSPECIFIED, so wrap_content yields the default size even if it
        // exceeds the parent's limit; only EXACTLY takes the spec size. Results are kept in fields
        // for onDraw.
        switch (MeasureSpec.getMode(widthMeasureSpec)) {
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.AT_MOST:
                measuredWidth = defaultWidth;
                break;
            case MeasureSpec.EXACTLY:
                measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
                break;
        }
        switch (MeasureSpec.getMode(heightMeasureSpec)) {
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.AT_MOST:
                measuredHeight = defaultHeight;
                break;
            case MeasureSpec.EXACTLY:
                measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
                break;
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * Copies the given items into the view's own list, so adding to or removing from the passed
     * list later has no effect until setData is called again; invalidate redraws without a new
     * layout because the measured size does not depend on the data.
     */
    public final void setData(List<SuperWeatherData> mSuperWeatherData) {
        dataList.clear();
        dataList.addAll(mSuperWeatherData);
        invalidate();
    }
}
