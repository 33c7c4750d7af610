/*
 * Eases a float animation along a half cosine so that it starts and ends slowly; when either end
 * is null, it passes the call on to FloatEvaluator.
 */
package app.ui.motion;

import android.animation.FloatEvaluator;

import kotlin.jvm.internal.Intrinsics;

/**
 * @desc : 余弦缓动插值
 */
public final class CosineEvaluator extends FloatEvaluator {
    @Override
    public Float evaluate(float fraction, Number startValue, Number endValue) {
        if (startValue == null || endValue == null) {
            Float result = super.evaluate(fraction, startValue, endValue);
            Intrinsics.checkExpressionValueIsNotNull(result, "super.evaluate(fraction, startValue, endValue)");
            return result;
        } else {
            float start = startValue.floatValue();
            float end = endValue.floatValue();
            // cos((f + 1)π) / 2 + 0.5 runs from 0 at fraction 0 to 1 at fraction 1 and passes 0.5
            // at fraction 0.5, so animating from 0 to 100 gives 50 at the midpoint.
            return (float) ((Math.cos((fraction + 1) * Math.PI) / 2.0F + 0.5F) * (end - start) + start);
        }
    }
}
