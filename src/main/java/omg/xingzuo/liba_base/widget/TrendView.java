/*
 * Draws a smoothed trend chart of scores on a 0 to 100 scale: y labels in a left column, x labels
 * along the bottom, a gradient-filled area under the curve, a gradient stroke, and guide lines and
 * two-ring markers at checked beans. onMeasure stores viewWidth and viewHeight, and onDraw derives
 * its layout from them, so a draw depends on an earlier measure. onDraw's first pass sets each
 * bean's point while drawing its x label. The area, line, guide and marker passes that follow read
 * those points back through getPointF(). The colour setters write shared fields and redraw only
 * when asked, which lets setFreestyle batch three changes into a single invalidate.
 */
package omg.xingzuo.liba_base.widget;

import android.content.Context;
import kotlin.collections.CollectionsKt;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import app.support2.AppHelpers;

public final class TrendView extends View {

    public static final int getDefaultStyle() {
        return 1;
    }

    /**
     * A zero argument keeps the current colour, so fully transparent black (0) can never be set
     * through this method.
     */
    public final void setPointColors(int outerColor, int innerColor, boolean invalidate) {
        if (outerColor != 0) {
            pointOuterColor = outerColor;
        }
        if (innerColor != 0) {
            pointInnerColor = innerColor;
        }
        if (invalidate) {
            invalidate();
        }
    }

    /**
     * Each dp size is rounded to pixels by adding 0.5 and truncating. For example, at density
     * 2.75, 35dp gives 96.25 + 0.5, which truncates to 96 px.
     */
    public int defaultWidth = (int) (AppHelpers.displayMetrics("it.resources").density * 300 + 0.5f);
    public int defaultHeight = (int) (AppHelpers.displayMetrics("it.resources").density * 200 + 0.5f);
    public int viewWidth;
    public int viewHeight;
    public int padding = (int) (AppHelpers.displayMetrics("it.resources").density * 0 + 0.5f);
    public int leftAxisWidth = (int) (AppHelpers.displayMetrics("it.resources").density * 35 + 0.5f);
    public int bottomAxisHeight = (int) (AppHelpers.displayMetrics("it.resources").density * 20 + 0.5f);
    /**
     * Draw order follows list order: index i sits at stepX * i from the left axis, and each bean's
     * point is written during onDraw.
     */
    public ArrayList<TrendViewBean> trendBeans = new ArrayList<>();
    /**
     * The label count fixes the vertical scale: scaleRange is chartHeight * n / (n + 1), and
     * yLabelStep is scaleRange / n.
     */
    public ArrayList<String> labels = new ArrayList<>();
    public Paint paint = new Paint();
    public TextPaint xLabelPaint = new TextPaint();
    public TextPaint yLabelPaint = new TextPaint();
    public Rect textBounds = new Rect();
    public RectF chartRect = new RectF();
    public float chartWidth, chartHeight;
    public float stepX, scaleRange, yLabelStep;
    public float minY;
    public Path path = new Path();
    /**
     * guideLineColor and backgroundColor start fully transparent, so the background rectangle and
     * the guide lines draw nothing until these fields are changed.
     */
    public int backgroundColor = Color.parseColor("#00000000");
    public int xLabelColor = Color.parseColor("#ffffff");
    public int yLabelColor = Color.parseColor("#ffffff");
    public int guideLineColor = Color.parseColor("#00000000");
    public int lineGradientStart = Color.parseColor("#FD97E9");
    public int lineGradientEnd = Color.parseColor("#FF717E");
    public int pointOuterColor = Color.parseColor("#ffffff");
    public int pointInnerColor = Color.parseColor("#FE2D5C");
    public int areaColor = Color.parseColor("#FF6C94");
    public float xLabelTextSize = (int) (AppHelpers.displayMetrics("it.resources").density * 10 + 0.5f);
    public float yLabelTextSize = (int) (AppHelpers.displayMetrics("it.resources").density * 10 + 0.5f);
    public int cornerRadius = (int) (AppHelpers.displayMetrics("it.resources").density * 0 + 0.5f);

    /**
     * Only styles 1, 2 and 3 change anything. The masks 4 and 2 force the first two setters not to
     * invalidate, so only the final setPointColors call requests a redraw.
     */
    public final void setFreestyle(int style) {
        if (style == 1) {
            setLineGradient(this, Color.parseColor("#FF3A8E"), Color.parseColor("#FF3A8E"), false, 4);
            setAreaColor(this, Color.parseColor("#D62A4C"), false, 2);
            setPointColors(Color.parseColor("#ffffff"), Color.parseColor("#FF3A8E"), true);
        } else if (style == 2) {
            setLineGradient(this, Color.parseColor("#FFBF36"), Color.parseColor("#FEE80B"), false, 4);
            setAreaColor(this, Color.parseColor("#FFBF36"), false, 2);
            setPointColors(Color.parseColor("#ffffff"), Color.parseColor("#FCCC00"), true);
        } else if (style == 3) {
            setLineGradient(this, Color.parseColor("#96C1FC"), Color.parseColor("#23A4FF"), false, 4);
            setAreaColor(this, Color.parseColor("#2B8EFF"), false, 2);
            setPointColors(Color.parseColor("#ffffff"), Color.parseColor("#2D7CFE"), true);
        }
    }

    public TrendView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        xLabelPaint.setAntiAlias(true);
        yLabelPaint.setAntiAlias(true);
        // These five labels fix the y scale at five steps. With the values "1" to "5", label i
        // lines up with a score of 20 * (i + 1).
        labels.add("1");
        labels.add("2");
        labels.add("3");
        labels.add("4");
        labels.add("5");
    }

    // A set bit 4 in mask resets the redraw flag to its default (false)
    public static void setLineGradient(TrendView view, int start, int end, boolean invalidate, int mask) {
        if ((mask & 4) != 0) {
            invalidate = false;
        }
        if (start != 0) {
            view.lineGradientStart = start;
        }
        if (end != 0) {
            view.lineGradientEnd = end;
        }
        if (invalidate) {
            view.invalidate();
        }
    }

    // A set bit 2 in mask resets the redraw flag to its default (false)
    public static void setAreaColor(TrendView view, int value, boolean invalidate, int mask) {
        if ((mask & 2) != 0) {
            invalidate = false;
        }
        if (value != 0) {
            view.areaColor = value;
        }
        if (invalidate) {
            view.invalidate();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = defaultWidth;
        switch (MeasureSpec.getMode(widthMeasureSpec)) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                this.viewWidth = width;
                break;
            case MeasureSpec.EXACTLY:
                width = MeasureSpec.getSize(widthMeasureSpec);
                this.viewWidth = width;
                break;
        }
        int height = this.defaultHeight;
        switch (MeasureSpec.getMode(heightMeasureSpec)) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                this.viewHeight = height;
                break;
            case MeasureSpec.EXACTLY:
                height = MeasureSpec.getSize(heightMeasureSpec);
                this.viewHeight = height;
                break;
        }
        setMeasuredDimension(this.viewWidth, this.viewHeight);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Worked example at density 2 with no view padding: chartWidth = 600 - 70 = 530 and
        // chartHeight = 400 - 40 = 360. With 5 labels, scaleRange = 360 / 6 * 5 = 300 and
        // yLabelStep = 60. With 5 beans, stepX = 106.
        chartWidth = viewWidth - getPaddingStart() - padding - leftAxisWidth - padding - getPaddingEnd();
        chartHeight = viewHeight - getPaddingTop() - padding - bottomAxisHeight - padding - getPaddingBottom();
        scaleRange = chartHeight / (labels.size() + 1) * labels.size();
        // When trendBeans is empty, this float division gives Infinity rather than throwing, and
        // every bean loop below simply does nothing.
        stepX = chartWidth / (trendBeans.size());
        yLabelStep = scaleRange / labels.size();
        if (canvas != null) {
            int i = 0;
            xLabelPaint.setColor(xLabelColor);
            xLabelPaint.setTextSize(xLabelTextSize);
            for (TrendViewBean item : trendBeans) {
                int index = i++;
                // index can only go negative if the int counter wraps around, in which case
                // throwIndexOverflow throws.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                textBounds.setEmpty();
                xLabelPaint.getTextBounds(item.getXContent(), 0, item.getXContent().length(), textBounds);
                // The first label is shifted left by a third of its width and every other label by
                // half. The label's baseline is centred within the bottom axis band.
                canvas.drawText(item.getXContent(), padding + leftAxisWidth + stepX * index + getPaddingStart() - (index == 0 ? textBounds.width() / 3 : textBounds.width() / 2), viewHeight - padding - (bottomAxisHeight - (float) textBounds.height()) / 2 - getPaddingBottom(), xLabelPaint);
                // The y value maps score 0 to the chart bottom and score 100 to scaleRange above
                // it. In the example, a score of 50 gives 360 - 0.5 * 300 = 210, and 100 gives 60,
                // leaving the top sixth empty.
                item.getPointF().set(padding + leftAxisWidth + stepX * index + getPaddingStart(), chartHeight - item.getScore() / 100f * scaleRange + padding + getPaddingTop());
            }
        }
        if (canvas != null) {
            int i = 0;
            yLabelPaint.setColor(yLabelColor);
            yLabelPaint.setTextSize(yLabelTextSize);
            for (String item : labels) {
                int index = i++;
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                textBounds.setEmpty();
                yLabelPaint.getTextBounds(item, 0, item.length(), textBounds);
                // The baseline starts at the chart bottom and rises by (index + 1) * yLabelStep.
                // Index 0 lands at 360 - 60 = 300 (plus half the text height, using integer
                // division), which is the height of score 20.
                canvas.drawText(item, padding + getPaddingStart() + (leftAxisWidth - textBounds.width()) / 2f, viewHeight - bottomAxisHeight - padding + textBounds.height() / 2 - (index + 1) * yLabelStep - getPaddingBottom(), yLabelPaint);
            }
        }
        if (canvas != null) {
            paint.setColor(backgroundColor);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth((int) (AppHelpers.displayMetrics("it.resources").density * 1f + 0.5f));
            // chartRect spans from the right edge of the y-label column to the view's right edge,
            // and from the top down to the x-label band.
            chartRect.set(padding + leftAxisWidth + getPaddingStart(), padding + getPaddingTop(), (float) viewWidth - padding - getPaddingEnd(), (float) viewHeight - padding - bottomAxisHeight - getPaddingBottom());
            canvas.drawRoundRect(chartRect, cornerRadius, cornerRadius, paint);
        }
        if (canvas != null) {
            paint.setColor(areaColor);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setStrokeWidth((int) (AppHelpers.displayMetrics("it.resources").density * 0.1f + 0.5f));
            path.reset();
            // The area path starts at the bottom-left corner of the chart so that closing it later
            // encloses the region beneath the curve.
            path.moveTo(padding + leftAxisWidth + getPaddingStart(), padding + chartHeight + getPaddingTop());
            minY = 0f;
            int i = 0;
            for (TrendViewBean item : trendBeans) {
                int index = i++;
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                if (index == 0) {
                    path.lineTo(item.getPointF().x, item.getPointF().y);
                } else {
                    // Both control points sit at the midpoint x. The first keeps the previous y
                    // and the second keeps the current y, so the curve leaves and enters each
                    // point horizontally.
                    path.cubicTo(((trendBeans.get(index - 1).getPointF().x) + (item.getPointF().x)) / 2, trendBeans.get(index - 1).getPointF().y, ((trendBeans.get(index - 1).getPointF().x) + (item.getPointF().x)) / 2, item.getPointF().y, item.getPointF().x, item.getPointF().y);
                }
                // minY starts at 0 and keeps the smallest y seen so far. It sets the top of the
                // fill gradient.
                minY = Math.min(minY, item.getPointF().y);
                if (item.isCheck()) {
                    // At a checked bean, the path drops to the baseline, closes and is filled with
                    // a gradient from areaColor to transparent. The path is not reset afterwards,
                    // so a later checked bean's fill redraws every contour added so far.
                    path.lineTo(item.getPointF().x, padding + chartHeight + getPaddingTop());
                    path.close();
                    paint.setShader(new LinearGradient(padding + leftAxisWidth + getPaddingStart(), minY, item.getPointF().x, chartHeight + padding + getPaddingTop(), areaColor, Color.TRANSPARENT, Shader.TileMode.CLAMP));
                    canvas.drawPath(path, paint);
                    paint.setShader(null);
                }
            }
        }
        if (canvas != null) {
            paint.setColor(lineGradientEnd);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth((int) (AppHelpers.displayMetrics("it.resources").density * 4f + 0.5f));
            // The stroke gradient runs diagonally, from the left chart edge at y 0 to the right
            // edge at viewHeight, blending lineGradientStart into lineGradientEnd.
            paint.setShader(new LinearGradient(padding + leftAxisWidth + getPaddingStart(), 0f, viewWidth - padding - getPaddingEnd(), viewHeight, lineGradientStart, lineGradientEnd, Shader.TileMode.CLAMP));
            path.reset();
            int i = 0;
            for (TrendViewBean item : trendBeans) {
                int index = i++;
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                if (index == 0) {
                    // This path starts at the first point instead of the baseline, because it is
                    // only stroked, never filled.
                    path.moveTo(item.getPointF().x, item.getPointF().y);
                } else {
                    path.cubicTo((trendBeans.get(index - 1).getPointF().x + item.getPointF().x) / 2, trendBeans.get(index - 1).getPointF().y, (trendBeans.get(index - 1).getPointF().x + item.getPointF().x) / 2, item.getPointF().y, item.getPointF().x, item.getPointF().y);
                }

            }
            // Extend the curve one step past the last point
            if (trendBeans.size() >= 2) {
                // The extension ends stepX to the right, at the average height of the
                // elementAtSizeOffset(trendBeans, -1) point and trendBeans.get(size - 2). The size
                // check keeps that get(size - 2) call in range.
                path.cubicTo((((TrendViewBean) AppHelpers.elementAtSizeOffset(trendBeans, -1)).getPointF().x + ((TrendViewBean) AppHelpers.elementAtSizeOffset(trendBeans, -1)).getPointF().x + stepX) / 2, ((TrendViewBean) AppHelpers.elementAtSizeOffset(trendBeans, -1)).getPointF().y
                        , (((TrendViewBean) AppHelpers.elementAtSizeOffset(trendBeans, -1)).getPointF().x + ((TrendViewBean) AppHelpers.elementAtSizeOffset(trendBeans, -1)).getPointF().x + stepX / 2) / 2, (((TrendViewBean) AppHelpers.elementAtSizeOffset(trendBeans, -1)).getPointF().y + trendBeans.get(trendBeans.size() - 2).getPointF().y) / 2, ((TrendViewBean) AppHelpers.elementAtSizeOffset(trendBeans, -1)).getPointF().x + stepX, (((TrendViewBean) AppHelpers.elementAtSizeOffset(trendBeans, -1)).getPointF().y + trendBeans.get(trendBeans.size() - 2).getPointF().y) / 2);
            }
            canvas.drawPath(path, paint);
            paint.setShader(null);
        }
        if (canvas != null) {
            paint.setColor(guideLineColor);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth((int) (AppHelpers.displayMetrics("it.resources").density * 0.5f + 0.5f));
            int i = 0;
            for (TrendViewBean item : trendBeans) {
                int index = i++;
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                if (item.isCheck()) {
                    // Guide lines run the full chart height at each checked bean's x, from the
                    // chart top to its bottom.
                    canvas.drawLine(item.getPointF().x, padding + getPaddingTop(), item.getPointF().x, padding + chartHeight + getPaddingTop(), paint);
                }
            }
        }
        if (canvas != null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth((int) (AppHelpers.displayMetrics("it.resources").density * 1f + 0.5f));
            int i = 0;
            for (TrendViewBean item : trendBeans) {
                int index = i++;
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                if (item.isCheck()) {
                    paint.setColor(pointOuterColor);
                    // The 10dp outer circle is drawn first so that the 5dp inner circle paints
                    // over its centre, which leaves a ring of pointOuterColor.
                    canvas.drawCircle(item.getPointF().x, item.getPointF().y, (int) (AppHelpers.displayMetrics("it.resources").density * 10 + 0.5f), paint);
                    paint.setColor(pointInnerColor);
                    canvas.drawCircle(item.getPointF().x, item.getPointF().y, (int) (AppHelpers.displayMetrics("it.resources").density * 5 + 0.5f), paint);
                }
            }
        }
    }
}
