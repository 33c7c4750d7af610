/*
 * Computes one point on a quadratic Bezier curve per animation frame, so an animated PointF
 * follows a path bent toward the shared controlPoint. A null start or end counts as the origin
 * (0,0).
 */
package app.constellation.util;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

// quadratic Bezier curve between start and end through controlPoint
public final class BezierEvaluator implements TypeEvaluator {
    public PointF controlPoint;

    @Override
    public Object evaluate(float t, Object startValue, Object endValue) {
        PointF pointF = (PointF) startValue;
        PointF pointF2 = (PointF) endValue;
        PointF pointF3 = new PointF();
        if(pointF == null) {
            pointF = pointF3;
        }
        PointF pointF4 = new PointF();
        if(pointF2 != null) {
            pointF4 = pointF2;
        }
        PointF result = new PointF();
        // Weights are (1-t)², 2t(1-t) and t². At t=0.5 they are 0.25, 0.5 and 0.25, so start
        // (0,0), control (100,0) and end (100,100) give (75,25).
        float f = 1.0f - t;
        float f2 = f * f;
        float f3 = 2 * t * f;
        float f4 = t * t;
        result.x = (pointF.x * f2) + (f3 * this.controlPoint.x) + (pointF4.x * f4);
        result.y = (f2 * pointF.y) + (f3 * this.controlPoint.y) + (f4 * pointF4.y);
        return result;
    }

    public BezierEvaluator(PointF controlPointF) {
        this.controlPoint = controlPointF;
    }
}
