/*
 * Draws an astrological chart as three stacked layers on a canvas, using coordinate lists from the
 * first SVG entry of a bound AstrolabeBean. bindAstrolabe stores the bean, parses its
 * comma-separated viewBox into a scale factor and starts a value animator. onMeasure fixes the
 * view size and the drawing radius, and bindAstrolabe needs that radius to compute the scale.
 * Every coordinate is mapped to pixels as padding + value × scale. onDraw draws each ring group
 * inside its own alpha layer, rotated about the view centre by the matching rotation field and
 * made transparent by the matching alpha field.
 */
package omg.xingzuo.liba_core.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import app.constellation2.ConstellationApp;
import app.ui.motion.AstrolabeUpdateListener;
import app.ui.motion.CosineEvaluator;
import app.constellation.ConstellationUtil;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import omg.xingzuo.liba_core.bean.AstrolabeBean;
import omg.xingzuo.liba_core.bean.AstrolabeSvgPoint;

import app.support2.AppHelpers;

public final class AstrolabeView extends View {
    public int viewHeight;
    public int viewWidth;
    /**
     * 200 dp rounded to whole pixels with (int)(density × dp + 0.5f); at density 3 this gives
     * 600.5, which truncates to 600 px. onMeasure uses it when the width is not EXACTLY.
     */
    public int defaultWidth = (int) (AppHelpers.displayMetrics("it.resources").density * 200 + 0.5f);;
    public int defaultHeight = (int) (AppHelpers.displayMetrics("it.resources").density * 200 + 0.5f);;
    // 内边距
    public int padding = (int) (AppHelpers.displayMetrics("it.resources").density * 10 + 0.5f);
    /**
     * Stays null until bindAstrolabe is called, and onDraw draws nothing while it is null.
     */
    public AstrolabeBean astrolabe;
    /**
     * Holds the first number of the viewBox string, not a width taken from it; it takes part in
     * the scale formula.
     */
    public double viewBoxWidth;
    /**
     * Factor from viewBox units to pixels, applied to every coordinate drawn in this class.
     */
    public double scale;
    public TextPaint textPaint = new TextPaint();
    public Paint circlePaint = new Paint();
    public Paint linePaint = new Paint();
    public Rect textBounds = new Rect();
    //canvas的半径
    public float radius;

    // 星盘颜色
    public int ringColor = Color.parseColor("#64BCD4");
    public int ring1Color = Color.parseColor("#ABE2EF");
    public int ring2Color = Color.parseColor("#D4F4F9");
    public int ring3Color = Color.parseColor("#EEF7F9");
    public int ascColor = Color.parseColor("#64BCD4");
    public int descColor = Color.parseColor("#64BCD4");
    public int mcColor = Color.parseColor("#64BCD4");
    public int icColor = Color.parseColor("#64BCD4");
    public int signLineColor = Color.parseColor("#64BCD4");
    public int houseLineColor = Color.parseColor("#ABDDE4");
    public int spokeColor = Color.parseColor("#64BCD4");
    public int planetLineColor = Color.parseColor("#ABDDE4");
   // 划线
    public DashPathEffect dashedEffect = new DashPathEffect(new float[]{4, 4}, 0);
    /**
     * Zero-length intervals; each dashed planet line is followed by a reset to this effect so the
     * next line draws solid.
     */
    public DashPathEffect solidEffect = new DashPathEffect(new float[]{0, 0}, 0);

    //行星圆点半径
    public float pointRadius = ( int)(AppHelpers.displayMetrics("it.resources").density * 2 + 0.5f);
    //动画结束值
    public float animationRange = 300.0f;
    //第一个环移动多少度
    public float firstRotation;
    //第二个环移动多少度
    public float secondRotation;
    //第三个环移动多少度
    public float thirdRotation;
    //第一个环的透明度
    public int firstAlpha;
    //第二个环的透明度
    public int secondAlpha;
    //第三个环的透明度
    public int thirdAlpha;
    /**第一个环的图层id */
    public  int firstLayer;

    /**第2个环的图层id */
    public  int secondLayer;
    /**第3个环的图层id */
    public  int thirdLayer;

    /**
     * Any value in duration is passed to the animator unchanged. The scale depends on radius,
     * which onMeasure sets, so binding before the first measure leaves radius at 0 and scale at 0.
     */
    public final void bindAstrolabe(AstrolabeBean astrolabeBean, long duration) {
        this.astrolabe = astrolabeBean;
        // An empty SVG list skips parsing and animation entirely, and the view is only
        // invalidated.
        if (!astrolabeBean.getSvg().isEmpty()) {
            String viewBox = (astrolabeBean.getSvg().get(0)).getSetViewBox();
            List<String> rectParts = new ArrayList<String>();

            try {
//看是否空白
                if (!(viewBox == null || viewBox.length() == 0)) {
                    // A null or empty viewBox leaves rectParts empty. Any exception is printed and
                    // swallowed, so parsing simply stops.
                    rectParts.addAll(StringsKt.split(viewBox, new String[]{","}, false, 0));
                }
            } catch (Exception e) {
                //异常打印
                e.printStackTrace();
            }

            // With fewer than four parts, viewBoxWidth and scale keep their previous values, which
            // are 0 on the first bind. A part that does not parse as a double is skipped
            // individually.
            if (rectParts.size() >= 4) {
                Number firstPart = StringsKt.toDoubleOrNull(rectParts.get(0));
                if (firstPart != null) {
                    double it = firstPart.doubleValue();
                    this.viewBoxWidth = it;
                }

                Number secondPart = StringsKt.toDoubleOrNull(rectParts.get(1));
                if (secondPart != null) {
                    secondPart.doubleValue();
                }
                Number thirdPart = StringsKt.toDoubleOrNull(rectParts.get(2));
                if (thirdPart != null) {
                    double it = thirdPart.doubleValue();

                    // Worked example: radius 180 with viewBox "-10,-10,380,380" gives viewBoxWidth
                    // −10, so scale = 360 / (2 × −10 + 380) = 360 / 360 = 1.
                    this.scale = (radius * 2.0F) / (2 * viewBoxWidth + it);
                }
            }

            // The animator runs from 0 to animationRange (300) over duration. CosineEvaluator
            // computes each frame value, and AstrolabeUpdateListener receives this view on every
            // frame.
            ValueAnimator mValueAnimator = ValueAnimator.ofFloat(0.0F, this.animationRange);
            ValueAnimator.AnimatorUpdateListener updateListener = new AstrolabeUpdateListener(this);
            mValueAnimator.addUpdateListener(updateListener);
            mValueAnimator.setDuration(duration);
            mValueAnimator.setEvaluator(new CosineEvaluator());
            mValueAnimator.start();
        }

        this.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if(canvas == null){
            return;
        }
        // A bean with an empty SVG list draws nothing, just like an unbound view.
        if(this.astrolabe == null || this.astrolabe.getSvg().isEmpty()){
            return;
        }
        //星盘数据
        AstrolabeSvgPoint svg = (this.astrolabe.getSvg().get(0));
        // Everything up to restoreToCount(firstLayer) is composited at firstAlpha (0–255). While
        // firstAlpha keeps its initial 0, this layer is fully transparent.
        this.firstLayer = canvas.saveLayerAlpha(0.0F,0.0F, (float) viewWidth,(float)viewHeight,firstAlpha);
        //绕视图中心旋转
        canvas.rotate(firstRotation, (float) (this.viewWidth/2), (float) (this.viewHeight/2));
       //绘圆
        circlePaint.setColor(ring1Color);
        // All three drawRing calls pass flag 8, which forces the outlined-disc branch with an
        // explicit radius.
        drawRing(this, canvas, svg.getLine_circle_1(), circlePaint, false, 8);
        linePaint.setColor(signLineColor);
        for (List<Double> segment : svg.getLine_sign_12()) {
            this.drawSegment(canvas, segment, this.linePaint);
        }

        // Each sign glyph entry is [x, y, code]. The code gives both the colour and the text
        // through ConstellationUtil, and entries shorter than three are ignored.
        for (List<String> glyph : svg.getPan_sign_glyph()) {
            TextPaint paint = this.textPaint;
                if (glyph.size() >= 3) {
                    try {
                        paint.setColor(Color.parseColor(ConstellationUtil.getLetterColor(glyph.get(2))));
                        Resources resources = ConstellationApp.getInstance().getResources();
                        paint.setTextSize((float)((int) (resources.getDisplayMetrics().density * 12 + 0.5f)));
                        paint.getTextBounds(ConstellationUtil.getSignFromLetterCode(glyph.get(2)), 0, ConstellationUtil.getSignFromLetterCode(glyph.get(2)).length(), this.textBounds);
                        String text = ConstellationUtil.getSignFromLetterCode(glyph.get(2));
                        int length = ConstellationUtil.getSignFromLetterCode(glyph.get(2)).length();
                        // Text is shifted left by a third of its measured width, using integer
                        // division, and down by half its height. A 25 px wide glyph at viewBox x
                        // 100 with scale 1 and padding 20 starts at 20 + 100 − 8 = 112.
                        float textX = (float)padding + (float)(Double.parseDouble(glyph.get(0))* this.scale) - (float)(this.textBounds.width() / 3);
                        float textY = (float)padding + (float)(Double.parseDouble(glyph.get(1))* this.scale);
                        canvas.drawText(text, 0, length, textX, textY + (float)(this.textBounds.height() / 2), paint);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        // Restoring to the saved count also undoes this layer's rotation, so the next layer
        // rotates from an unrotated canvas.
        if (this.firstLayer != -1) {
            canvas.restoreToCount(this.firstLayer);
        }
        //2
        this.secondLayer = canvas.saveLayerAlpha(0.0f, 0.0f, this.viewWidth, this.viewHeight, this.secondAlpha);
        canvas.rotate(this.secondRotation,(float) (this.viewWidth / 2), (float) (this.viewHeight / 2));
        circlePaint.setColor(ring2Color);
        drawRing(this, canvas, svg.getLine_circle_2(), circlePaint, false, 8);

        // House-number entries are doubles [number, x, y]. The number is truncated to int before
        // drawing, so 3.0 prints as "3". Only the size is set here (8 dp), and the colour stays
        // whatever textPaint last held.
        for (List<Double> houseNum : svg.getLine_house_num()) {
            TextPaint paint = this.textPaint;
            if (houseNum.size() >= 3) {
                try {
                    Resources resources = ConstellationApp.getInstance().getResources();
                    paint.setTextSize((float)((int) (resources.getDisplayMetrics().density * 8 + 0.5f)));
                    paint.getTextBounds(String.valueOf((int) ((Number) houseNum.get(0)).doubleValue()), 0, String.valueOf((int) ((Number) houseNum.get(0)).doubleValue()).length(), this.textBounds);
                    String text = String.valueOf((int) ((Number) houseNum.get(0)).doubleValue());
                    int length = String.valueOf((int) ((Number) houseNum.get(0)).doubleValue()).length();
                    float padding = (float)this.padding;
                    double value = ((Number) houseNum.get(1)).doubleValue();
                    float textX = padding + (float)(this.scale * value) - (float)(this.textBounds.width() / 3);
                    float textY = (float)this.padding + (float)(((Number) houseNum.get(2)).doubleValue() * this.scale);
                    canvas.drawText(text, 0, length, textX, textY + (float)(this.textBounds.height() / 2), paint);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        linePaint.setColor(spokeColor);

        //画半径线
        for (List<Double> spoke : svg.getLine_spoke()) {
            this.drawSegment(canvas, spoke, this.linePaint);
        }

        // The four axis lines are drawn one by one, each with its own colour, using the same
        // segment mapping as the spokes.
        linePaint.setColor(ascColor);
        this.drawSegment(canvas, svg.getLine_ASC(), this.linePaint);
        linePaint.setColor(descColor);
        this.drawSegment(canvas, svg.getLine_DES(), this.linePaint);
        linePaint.setColor(icColor);
        this.drawSegment(canvas, svg.getLine_IC(), this.linePaint);
        linePaint.setColor(mcColor);
        this.drawSegment(canvas, svg.getLine_MC(), this.linePaint);

        if (this.secondLayer != -1) {
            canvas.restoreToCount(this.secondLayer);
        }

        // The third layer holds the house lines, the planet lines, the aspect lines, the planet
        // points and the planet glyphs. It uses thirdRotation and thirdAlpha.
        this.thirdLayer = canvas.saveLayerAlpha(0.0f, 0.0f, this.viewWidth, this.viewHeight, this.thirdAlpha);
        canvas.rotate(this.thirdRotation, (float)(this.viewWidth /2), (float)(this.viewHeight /2));
        this.circlePaint.setColor(this.ring3Color);
        drawRing(this, canvas, svg.getLine_circle_3(), this.circlePaint, false, 8);
        this.linePaint.setColor(this.houseLineColor);

        for (List<Double> house : svg.getLine_house()) {
            this.drawSegment(canvas, house, this.linePaint);
        }

        linePaint.setColor(planetLineColor);

        // Planet-line entries are [x1, y1, x2, y2, flag], where a flag of exactly 1.0 draws the
        // line dashed. Entries shorter than five are skipped.
        for (List<Double> line : svg.getPan_planets_lines()) {
            Paint paint = this.linePaint;
            if (line.size() >= 5) {
                if (line.get(4) == 1.0) {
                    paint.setPathEffect(this.dashedEffect);
                }

                canvas.drawLine((float)this.padding + (float)(scale * line.get(0)), (float)this.padding + (float)(scale * line.get(1)), (float)this.padding + (float)(scale * line.get(2)), (float)this.padding + (float)(scale * line.get(3)), paint);
                paint.setPathEffect(this.solidEffect);
            }
        }

        String color;
        // Aspect-line entries are strings, and at least six are required. Index 4 is a colour name
        // looked up in the fixed list below, and any other name gets the final fallback colour. If
        // any coordinate fails to parse, only that line is skipped.
        for (List<String> line : svg.getPan_planets_aspect_lines()) {
            Paint paint = this.linePaint;
            if (line.size() >= 6) {
                color = line.get(4);
                    try {
                        paint.setColor(Color.parseColor(
                                 Intrinsics.areEqual(color, "red") ? "#dd504b" :
                                   Intrinsics.areEqual(color, "green") ? ("#4bd96c") :
                                     Intrinsics.areEqual(color, "blue") ? ("#007bff") :
                                    Intrinsics.areEqual(color, "pink") ? ("#FFC0CB") :
                                      Intrinsics.areEqual(color, "yellow") ? ("#efad4e") :
                                        Intrinsics.areEqual(color, "cyan") ? ("#00FFFF") :
                                          Intrinsics.areEqual(color, "darkgreen") ? ("#006400") : ("#333333")));

                        float startX = (float)this.padding + (float)(Double.parseDouble(line.get(0)) * this.scale);
                        float startY = (float)this.padding + (float)(Double.parseDouble(line.get(1)) * this.scale);
                        float endX = (float)this.padding + (float)(Double.parseDouble(line.get(2))* this.scale);
                        float endY = (float)this.padding + (float)(Double.parseDouble(line.get(3))* this.scale);

                        canvas.drawLine(startX, startY, endX, endY, paint);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }
        }

        // Planet points are [x, y, colour name] and are drawn as filled dots of radius
        // pointRadius. FILL is set explicitly because drawRing leaves circlePaint in STROKE style.
        for (List<String> point : svg.getPan_planets_points()) {
            Paint paint = this.circlePaint;
            if (point.size() >= 3) {
                color = point.get(2);
                    try {
                        paint.setColor(Color.parseColor(Intrinsics.areEqual(color, "blue") ? "#007bff" :
                                  Intrinsics.areEqual(color, "green") ? "#4bd96c" :
                                  Intrinsics.areEqual(color, "red") ? "#dd504b" :
                                  Intrinsics.areEqual(color, "pink") ? "#FFC0CB" :
                                  Intrinsics.areEqual(color, "yellow") ? "#efad4e" :
                                  Intrinsics.areEqual(color, "cyan") ? "#00FFFF" :
                                  Intrinsics.areEqual(color, "darkgreen") ? "#006400" : "#333333"));
                        paint.setStyle(Paint.Style.FILL);
                        float centerX = (float)this.padding + (float)(Double.parseDouble(point.get(0)) * this.scale);
                        float centerY = (float)this.padding + (float)(Double.parseDouble(point.get(1)) * this.scale);
                        canvas.drawCircle(centerX, centerY, this.pointRadius, paint);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
             }
        }

        // Planet glyph entries are [x, y, code], and the code selects both the colour and the
        // short name. They are positioned the same way as the sign glyphs.
        for (List<String> glyph : svg.getPan_planets_glyph()) {
            TextPaint paint = this.textPaint;
            if (glyph.size() >= 3) {
                try {
                     paint.setColor(Color.parseColor(ConstellationUtil.getPlanetColor(glyph.get(2))));
                    Resources resources = ConstellationApp.getInstance().getResources();
                    paint.setTextSize((float)((int) (resources.getDisplayMetrics().density * 12.0F+ 0.5F)));
                    paint.getTextBounds(ConstellationUtil.getPlanetShortName(glyph.get(2)), 0, ConstellationUtil.getPlanetShortName(glyph.get(2)).length(), this.textBounds);
                    String text = ConstellationUtil.getPlanetShortName(glyph.get(2));
                    int length = ConstellationUtil.getPlanetShortName(glyph.get(2)).length();
                    float textX = (float)this.padding + (float)(Double.parseDouble(glyph.get(0)) * this.scale) - (float)(this.textBounds.width() / 3);
                    double value = Double.parseDouble(glyph.get(1));
                    float textY = (float)this.padding + (float)(this.scale * value);
                    canvas.drawText(text, 0, length, textX, textY + (float)(this.textBounds.height() / 2), paint);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        if (this.thirdLayer != -1) {
            canvas.restoreToCount(this.thirdLayer);
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width and height from super are replaced by the switch results below, then set again
        // with setMeasuredDimension.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int size;
        // AT_MOST and UNSPECIFIED both use the default size and ignore any parent limit, while
        // only EXACTLY takes the spec size.
        switch(widthMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                size = defaultWidth;
                viewWidth = size;
                break;
            case MeasureSpec.EXACTLY:
                viewWidth = MeasureSpec.getSize(widthMeasureSpec);
                break;
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        switch(heightMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                size = defaultHeight;
                viewHeight = size;
                break;
            case MeasureSpec.EXACTLY:
                viewHeight = MeasureSpec.getSize(heightMeasureSpec);
                break;
        }

        this.setMeasuredDimension(this.viewWidth, this.viewHeight);

        // The radius uses the smaller side minus padding on both sides. For a 400 × 300 view with
        // 20 px padding, this gives (300 − 40) / 2 = 130.
        radius =  (float)( Math.min(this.viewWidth, this.viewHeight) - padding * 2) / 2.0f;
    }

    /**
     * A points list holds [x1, y1, x2, y2] in viewBox units. Lists shorter than four draw nothing.
     */
    public final void drawSegment(Canvas canvas, List<Double> points, Paint paint) {
        if (points.size() >= 4) {
            canvas.drawLine((float)this.padding + (float)(scale*points.get(0)), (float)this.padding + (float)(scale * points.get(1)), (float)this.padding + (float)(scale * points.get(2)), (float)this.padding + (float)(scale * points.get(3)), paint);
        }
    }

    public AstrolabeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.textPaint.setAntiAlias(true);
        this.circlePaint.setAntiAlias(true);
        this.linePaint.setAntiAlias(true);
        // Stroke width is 1 dp rounded to pixels. drawLine draws with this width regardless of the
        // FILL style.
        this.linePaint.setStyle(Paint.Style.FILL);
        this.linePaint.setStrokeWidth((float)((int) (AppHelpers.displayMetrics("it.resources").density * 1 + 0.5f)));
        this.textPaint.setTextSize((float)((int) (AppHelpers.displayMetrics("it.resources").density * 12 + 0.5f)));
    }

    /**
     * points holds [cx, cy, r] in viewBox units. The disc is filled with the paint's current
     * colour, then outlined in ringColor, and the paint is left in STROKE style with ringColor
     * set.
     */
    public static void drawRing(AstrolabeView view, Canvas canvas, List points, Paint paint, boolean fill, int flags) {
        // Bit 8 in flags forces fill to false, whatever value was passed.
        if ((flags & 8) != 0) {
            fill = false;
        }

        if (points.size() >= 3) {
            float centerX;
            float centerY;
            if (fill) {
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle((float)view.padding + (float)(((Number) points.get(0)).doubleValue() * view.scale), (float)view.padding + (float)(((Number) points.get(1)).doubleValue() * view.scale), (float)(((Number) points.get(1)).doubleValue() * view.scale), paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(view.ringColor);
                centerX = (float)view.padding + (float)(((Number) points.get(0)).doubleValue() * view.scale);
                centerY = (float)view.padding + (float)(((Number) points.get(1)).doubleValue() * view.scale);
                canvas.drawCircle(centerX, centerY, (float)(((Number) points.get(1)).doubleValue() * view.scale), paint);
            } else {
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle((float)view.padding + (float)(((Number) points.get(0)).doubleValue() * view.scale), (float)view.padding + (float)(((Number) points.get(1)).doubleValue() * view.scale), (float)(((Number) points.get(2)).doubleValue() * view.scale), paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(view.ringColor);
                centerX = (float)view.padding + (float)(((Number) points.get(0)).doubleValue() * view.scale);
                centerY = (float)view.padding + (float)(((Number) points.get(1)).doubleValue() * view.scale);
                canvas.drawCircle(centerX, centerY, (float)(((Number) points.get(2)).doubleValue() * view.scale), paint);
            }
        }

    }

}
