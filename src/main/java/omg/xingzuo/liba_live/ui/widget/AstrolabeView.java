/*
 * Draws an astrolabe chart from the first point record of a LiveConstellationSvga, in three
 * stacked layers, each with its own alpha and its own rotation about the view centre. Every
 * coordinate in the record is multiplied by scaleFactor before drawing. onMeasure supplies the
 * width and height that bound the layers and set the rotation pivot. Three paints are shared by
 * all steps, so a color, style, text size or path effect set in one step carries into the next
 * unless it is set again. Entries that are too short are skipped, and entries that fail to parse
 * are logged and skipped, so one bad entry does not stop the rest of the chart.
 */
package omg.xingzuo.liba_live.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import app.live.pay.LetterMapKt;

import java.util.List;

import omg.xingzuo.liba_live.bean.AstrolabeSvgPoint;
import omg.xingzuo.liba_live.bean.LiveConstellationSvga;

import app.util2.CommonUtils;

public final class AstrolabeView extends View {
    /**
     * Shared by sign glyphs, house numbers and planet glyphs; each use sets its own text size, but
     * house numbers set no color and keep whatever color textPaint had last.
     */
    public TextPaint textPaint;
    /**
     * Shared by the ring circles and the planet dots; drawRingCircle leaves it in STROKE style
     * with circleColor, and the dot loop switches it to FILL.
     */
    public Paint paint;
    /**
     * Used for every straight line; its 1dp stroke width is also the planet dot radius.
     */
    public Paint linePaint;
    public double scale;
    /**
     * Measured size in pixels; onDraw uses it as the layer bounds and, halved, as the rotation
     * pivot.
     */
    public int width;
    public int height;
    /**
     * Size in pixels used when the measure mode is AT_MOST or UNSPECIFIED.
     */
    public int defaultWidth;
    public int defaultHeight;
    public float radius;
    /**
     * Reused for every text measurement; only its width and height are read, to place text around
     * its anchor.
     */
    public Rect textBounds;
    public int circleColor;
    public int ring1Color;
    public int ring2Color;
    public int ring3Color;
    public int ascLineColor;
    public int descLineColor;
    public int mcLineColor;
    public int icLineColor;
    public int signLineColor;
    public int houseLineColor;
    public int spokeLineColor;
    public int planetLineColor;
    /**
     * 4px on and 4px off, applied to planet lines whose fifth value is 1.
     */
    public DashPathEffect dashEffect;
    /**
     * Put back on linePaint after each planet line so a dash does not carry into the next line.
     */
    public DashPathEffect solidEffect;
    /**
     * Source of the chart data; while it is null or its svg list is empty, onDraw draws nothing.
     */
    public LiveConstellationSvga constellationSvga;
    /**
     * Multiplier from data coordinates to pixels; at the default 2, a data point at (75, 75) lands
     * on (150, 150), the centre of the default 300 by 300 view.
     */
    public double scaleFactor;
    /**
     * Layer alphas from 0 to 255, passed to saveLayerAlpha; 255 leaves a layer fully opaque.
     */
    public int ring1Alpha;
    public int ring2Alpha;
    public int ring3Alpha;
    /**
     * Save counts returned by saveLayerAlpha, used to restore the canvas after each layer.
     */
    public int ring1LayerId;
    public int ring2LayerId;
    public int ring3LayerId;
    /**
     * Rotation of each layer in degrees, applied around the view centre.
     */
    public float ring1Rotation;
    public float ring2Rotation;
    public float ring3Rotation;

    @Override
    public void onDraw(Canvas canvas) {

        // Without a canvas or data there is nothing to draw; the empty check also keeps get(0)
        // below from failing.
        if (canvas == null || constellationSvga == null || constellationSvga.getSvg().isEmpty()) {
            return;
        }

        // Only the first point record is drawn, and any further records are ignored.
        AstrolabeSvgPoint point = constellationSvga.getSvg().get(0);

        // 设置内环透明度
        ring1LayerId = canvas.saveLayerAlpha(0, 0, width, height, ring1Alpha);
        // The rotation is made inside the saved layer, so restoreToCount below undoes it together
        // with the alpha, and the next layer starts unrotated; at the default 300 by 300 size the
        // pivot is (150, 150).
        canvas.rotate(ring1Rotation, width / 2, height / 2); // 旋转内环
        paint.setColor(ring1Color);
        // Draws a disk in ring1Color with a circleColor outline; the 8 flag makes drawRingCircle
        // read the radius from the third value.
        drawRingCircle(this, canvas, point.getLine_circle_1(), paint, false, 8);

        linePaint.setColor(signLineColor);

        // Each sign line is x1, y1, x2, y2 in data units; drawSegment skips lists with fewer than
        // four values.
        for (List<Double> segment : point.getLine_sign_12()) {
            drawSegment(canvas, segment, linePaint);
        }

        // Each sign glyph entry holds x, y and a letter code as strings; LetterMapKt turns the
        // code into both the color and the text drawn.
        for (List<String> mark : point.getPan_sign_glyph()) {
            TextPaint tagPaint = textPaint;

            if (mark.size() >= 3) {
                try {
                    tagPaint.setColor(Color.parseColor(LetterMapKt.letterToColor(mark.get(2))));// 将颜色字符串转换为格式，再设置给tagPaint

                    tagPaint.setTextSize(CommonUtils.dipToPx(getContext(), 12));
                    tagPaint.getTextBounds(LetterMapKt.letterToGlyph(mark.get(2)), 0, LetterMapKt.letterToGlyph(mark.get(2)).length(), textBounds);

                    // The anchor moves left by a third of the text width and down by half its
                    // height; for an x of "50" and text 12px wide, the drawn x is 50*2 - 12/3 =
                    // 96, and the divisions are integer, so a width of 13 also gives an offset of
                    // 4.
                    canvas.drawText(LetterMapKt.letterToGlyph(mark.get(2)), 0, LetterMapKt.letterToGlyph(mark.get(2)).length(), (float) (Double.parseDouble(mark.get(0)) * scaleFactor) - textBounds.width() / 3, (float) (Double.parseDouble(mark.get(1)) * scaleFactor) + textBounds.height() / 2, tagPaint);
                } catch (Exception e) {
                    // A bad number or color string skips only this glyph.
                    e.printStackTrace();
                }
            }
        }
        // Restoring to the saved count composites the layer with its alpha and removes its
        // rotation.
        if (ring1LayerId != -1) {
            canvas.restoreToCount(ring1LayerId);
        }

        // 设置中环的透明度
        ring2LayerId = canvas.saveLayerAlpha(0, 0, width, height, ring2Alpha);
        canvas.rotate(ring2Rotation, width / 2, height / 2); // 旋转中环
        paint.setColor(ring2Color);
        drawRingCircle(this, canvas, point.getLine_circle_2(), paint, false, 8);

        // House number entries are doubles: number, x, y; the number is truncated, so 3.0 is drawn
        // as "3".
        for (List<Double> mark : point.getLine_house_num()) {
            TextPaint tagPaint = textPaint;
            if (mark.size() >= 3) {
                try {
                    // House numbers are drawn at 8dp, smaller than the 12dp glyphs.
                    tagPaint.setTextSize(CommonUtils.dipToPx(getContext(), 8));
                    tagPaint.getTextBounds(String.valueOf(mark.get(0).intValue()), 0, String.valueOf(mark.get(0).intValue()).length(), textBounds);

                    canvas.drawText(String.valueOf(mark.get(0).intValue()), 0, String.valueOf(mark.get(0).intValue()).length(), (float) (mark.get(1) * scaleFactor) - textBounds.width() / 3, (float) (mark.get(2) * scaleFactor) + textBounds.height() / 2, tagPaint);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        linePaint.setColor(spokeLineColor);
        for (List<Double> segment : point.getLine_spoke()) {
            drawSegment(canvas, segment, linePaint);
        }

        // The four angle lines are single segments, and each is drawn only if it has four values.
        linePaint.setColor(ascLineColor);
        drawSegment(canvas, point.getLine_ASC(), linePaint);
        linePaint.setColor(descLineColor);
        drawSegment(canvas, point.getLine_DES(), linePaint);
        linePaint.setColor(icLineColor);
        drawSegment(canvas, point.getLine_IC(), linePaint);
        linePaint.setColor(mcLineColor);
        drawSegment(canvas, point.getLine_MC(), linePaint);


        if (ring2LayerId != -1) {
            canvas.restoreToCount(ring2LayerId);
        }

        // 设置外环的透明度
        ring3LayerId = canvas.saveLayerAlpha(0, 0, width, height, ring3Alpha);
        canvas.rotate(ring3Rotation, width / 2, height / 2); // 旋转外环
        paint.setColor(ring3Color);
        // Third ring circle, drawn the same way as the first with ring3Color.
        drawRingCircle(this, canvas, point.getLine_circle_3(), paint, false, 8);

        linePaint.setColor(houseLineColor);

        for (List<Double> segment : point.getLine_house()) {
            drawSegment(canvas, segment, linePaint);
        }

        linePaint.setColor(planetLineColor);
        // Planet lines need five values; a fifth value equal to 1 selects the dashed effect, and
        // any other value keeps the line solid.
        for (List<Double> segment : point.getPan_planets_lines()) {
            if (segment.size() >= 5) {
                // The Double is unboxed and compared with 1 by value.
                if (segment.get(4) == 1) {
                    linePaint.setPathEffect(dashEffect);
                }
                canvas.drawLine((float) (segment.get(0) * scaleFactor), (float) (segment.get(1) * scaleFactor), (float) (segment.get(2) * scaleFactor), (float) (segment.get(3) * scaleFactor), linePaint);

                linePaint.setPathEffect(solidEffect);
            }
        }


        // Aspect lines are string lists with at least six entries: x1, y1, x2, y2, then a color
        // name at index 4.
        for (List<String> sixtyAspect : point.getPan_planets_aspect_lines()) {
            // view4Paint is linePaint itself, so the color set here stays on linePaint after the
            // loop.
            Paint view4Paint = linePaint;
            if (sixtyAspect.size() >= 6) {
                try {
                    String colorString = sixtyAspect.get(4);
                    // Known names map to fixed hex colors, and any other name or null gives
                    // #333333; "green" becomes #4bd96c and "purple" becomes #333333.
                    String colorCode = "#" + (colorString != null ? (colorString.equals("blue") ? "007bff" :
                            colorString.equals("green") ? "4bd96c" :
                                    colorString.equals("red") ? "dd504b" :
                                            colorString.equals("cyan") ? "00FFFF" :
                                                    colorString.equals("pink") ? "FFC0CB" :
                                                            colorString.equals("darkgreen") ? "006400" :
                                                                    colorString.equals("yellow") ? "efad4e" : "333333") : "333333");
                    view4Paint.setColor(Color.parseColor(colorCode));


                    // 绘制线条，将scaleFactor作为比例因子使用
                    canvas.drawLine((float) (Double.parseDouble(sixtyAspect.get(0)) * scaleFactor),
                            (float) (Double.parseDouble(sixtyAspect.get(1)) * scaleFactor),
                            (float) (Double.parseDouble(sixtyAspect.get(2)) * scaleFactor),
                            (float) (Double.parseDouble(sixtyAspect.get(3)) * scaleFactor), view4Paint);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        for (List<String> dot : point.getPan_planets_points()) {
            // localPaint is the shared paint, so the color and FILL style set here stay on paint
            // for later draws.
            Paint localPaint = paint;

            // Dots need x, y and a color name, mapped with the same table as the aspect lines;
            // each dot's radius is linePaint's stroke width.
            if (dot.size() >= 3) {
                try {
                    String dotColor = dot.get(2);
                    String dotColorCode = "#" + (dotColor != null ?
                            (dotColor.equals("blue") ? "007bff" :
                                    dotColor.equals("cyan") ? "00FFFF" :
                                            dotColor.equals("pink") ? "FFC0CB" :
                                                    dotColor.equals("green") ? "4bd96c" :
                                                            dotColor.equals("red") ? "dd504b" :
                                                                    dotColor.equals("darkgreen") ? "006400" :
                                                                            dotColor.equals("yellow") ? "efad4e" : "333333") : "333333");
                    // 设置局部画笔颜色
                    localPaint.setColor(Color.parseColor(dotColorCode));
                    // 设置局部画笔样式为填充
                    localPaint.setStyle(Paint.Style.FILL);

                    // 绘制圆形
                    canvas.drawCircle((float) (Double.parseDouble(dot.get(0)) * scaleFactor), (float) (Double.parseDouble(dot.get(1)) * scaleFactor), linePaint.getStrokeWidth(), localPaint);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Planet glyphs use the element color and the element text for the letter code, at 12dp.
        for (List<String> mark : point.getPan_planets_glyph()) {
            TextPaint planetPaint = textPaint;

            if (mark.size() >= 3) {
                try {
                    planetPaint.setColor(Color.parseColor(LetterMapKt.letterToElementColor(mark.get(2))));// 将颜色字符串转换为格式，再设置给tagPaint

                    planetPaint.setTextSize(CommonUtils.dipToPx(getContext(), 12));
                    planetPaint.getTextBounds(LetterMapKt.letterToElement(mark.get(2)), 0, LetterMapKt.letterToElement(mark.get(2)).length(), textBounds);

                    // Placed with the same offsets as the sign glyphs.
                    canvas.drawText(LetterMapKt.letterToElement(mark.get(2)), 0, LetterMapKt.letterToElement(mark.get(2)).length(), (float) (Double.parseDouble(mark.get(0)) * scaleFactor) - textBounds.width() / 3, (float) (Double.parseDouble(mark.get(1)) * scaleFactor) + textBounds.height() / 2, planetPaint);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Closes the last layer, so the canvas leaves onDraw with no alpha and no rotation.
        if (ring3LayerId != -1) {
            canvas.restoreToCount(ring3LayerId);
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size measured by the super call is replaced by setMeasuredDimension below; width and
        // height are kept in fields for onDraw.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec); // 调用父类的方法
        // 获取宽和高的测量模式和尺寸
        int widthMode = MeasureSpec.getMode(widthMeasureSpec); // 获取宽的测量模式
        int widthSize = MeasureSpec.getSize(widthMeasureSpec); // 获取宽的测量尺寸
        int heightMode = MeasureSpec.getMode(heightMeasureSpec); // 获取高的测量模式
        int heightSize = MeasureSpec.getSize(heightMeasureSpec); // 获取高的测量尺寸
        // 设置画布的宽和高
        if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) { // 如果宽的测量模式是wrap_content或者unspecified
            width = defaultWidth; // 使用默认的宽度
        } else if (widthMode == MeasureSpec.EXACTLY) { // 如果宽的测量模式是精确尺寸
            width = widthSize; // 使用测量尺寸作为宽度
        }
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) { // 如果高的测量模式是wrap_content或者unspecified
            height = defaultHeight; // 使用默认的高度
        } else if (heightMode == MeasureSpec.EXACTLY) { // 如果高的测量模式是精确尺寸
            height = heightSize; // 使用测量尺寸作为高度
        }
        setMeasuredDimension(width, height); // 设置画布的宽和高
        // Half the smaller side; a 300 by 400 view gives 150.
        radius = (float) (Math.min(width, height) + 0) / 2;
    }

    /**
     * Static helper that takes the view for its scaleFactor and circleColor; circleData with fewer
     * than three values draws nothing.
     */
    public static void drawRingCircle(AstrolabeView view, Canvas canvas, List<Double> circleData, Paint paint, boolean isFill, int defaults) {
        // defaults 含位 8 时 isFill 取默认值 false
        if ((defaults & 8) != 0) {
            isFill = false;
        }
        if (circleData.size() >= 3) {
            if (isFill) {
                paint.setStyle(Paint.Style.FILL);

                canvas.drawCircle((float) (circleData.get(0) * view.scaleFactor), (float) (circleData.get(1) * view.scaleFactor), (float) (circleData.get(1) * view.scaleFactor), paint);

                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(view.circleColor);
                canvas.drawCircle((float) (circleData.get(0) * view.scaleFactor), (float) (circleData.get(1) * view.scaleFactor), (float) (circleData.get(1) * view.scaleFactor), paint);
            } else {
                paint.setStyle(Paint.Style.FILL);

                // Centre comes from the first two values and radius from the third, so (75, 75,
                // 60) becomes a circle of radius 120px at (150, 150); the fill uses the caller's
                // color, then the outline uses circleColor, leaving paint in STROKE style with
                // circleColor.
                canvas.drawCircle((float) (circleData.get(0) * view.scaleFactor), (float) (circleData.get(1) * view.scaleFactor), (float) (circleData.get(2) * view.scaleFactor), paint);

                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(view.circleColor);
                canvas.drawCircle((float) (circleData.get(0) * view.scaleFactor), (float) (circleData.get(1) * view.scaleFactor), (float) (circleData.get(2) * view.scaleFactor), paint);
            }
        }
    }

    // 封装绘制刻度线的方法
    public final void drawSegment(Canvas canvas, List<Double> segment, Paint paint) {
        // Scales x1, y1, x2, y2 by scaleFactor; values after the fourth are ignored, and shorter
        // lists draw nothing.
        if (segment.size() >= 4) {
            canvas.drawLine((float) (segment.get(0) * scaleFactor), (float) (segment.get(1) * scaleFactor), (float) (segment.get(2) * scaleFactor), (float) (segment.get(3) * scaleFactor), paint);
        }
    }

    /**
     * Sets a default 300px size, the ring and line colors, full opacity and a scaleFactor of 2;
     * the pixel sizes from dipToPx depend on the device density.
     */
    public AstrolabeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.textPaint = new TextPaint();
        this.paint = new Paint();
        this.linePaint = new Paint();
        this.scale = 0;
        this.width = 3 * 100;
        this.height = 3 * 100;
        this.defaultWidth = 3 * 100;
        this.defaultHeight = 3 * 100;
        this.textBounds = new Rect();
        this.circleColor = Color.parseColor("#64BCD4");
        this.ring1Color = Color.parseColor("#ABE2EF");
        this.ring2Color = Color.parseColor("#D4F4F9");
        this.ring3Color = Color.parseColor("#EEF7F9");
        this.ascLineColor = Color.parseColor("#64BCD4");
        this.descLineColor = Color.parseColor("#64BCD4");
        this.mcLineColor = Color.parseColor("#64BCD4");
        this.icLineColor = Color.parseColor("#64BCD4");
        this.signLineColor = Color.parseColor("#64BCD4");
        this.houseLineColor = Color.parseColor("#ABDDE4");
        this.spokeLineColor = Color.parseColor("#64BCD4");

        this.planetLineColor = Color.parseColor("#ABDDE4");

        this.dashEffect = new DashPathEffect(new float[]{4f, 4f}, 0);
        this.solidEffect = new DashPathEffect(new float[]{0, 0}, 0);
        this.scaleFactor = 2;

        this.ring1Alpha = 255;
        this.ring2Alpha = 255;
        this.ring3Alpha = 255;

        textPaint.setAntiAlias(true);
        paint.setAntiAlias(true);

        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL);
        // The 1dp stroke sets the width of every line and the radius of the planet dots.
        linePaint.setStrokeWidth(CommonUtils.dipToPx(getContext(), 1));

        textPaint.setTextSize(CommonUtils.dipToPx(getContext(), 12));
    }
}
