/*
 * Drives the astrolabe animation. On each frame it reads the animator's float value, sets the
 * three ring rotations and alphas on the AstrolabeView, and then requests a redraw.
 */
package app.ui.motion;

import android.animation.ValueAnimator;

import omg.xingzuo.liba_core.ui.widget.AstrolabeView;

import kotlin.jvm.internal.Intrinsics;

/**
 * @desc : 星盘动画
 */
public final class AstrolabeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final AstrolabeView view;

    @Override
    public final void onAnimationUpdate(ValueAnimator it) {
        Intrinsics.checkExpressionValueIsNotNull(it, "it");
        Object animatedValue = it.getAnimatedValue();
        // A value that is not a Float is turned into null, and the frame is skipped.
        if (!(animatedValue instanceof Float)) {
            animatedValue = null;
        }
        Float value = (Float) animatedValue;
        if (value != null) {
            float ratio = value.floatValue();
            AstrolabeView star1 = view;
            // Each ring is offset from rest by (ratio - animationRange) times 1, -1/3 and 3/2.
            // With animationRange 90 and ratio 0 the rotations are -90, 30 and -135, and all three
            // reach 0 when ratio equals animationRange.
            star1.firstRotation = -star1.animationRange + ratio;
            star1 = view;
            star1.secondRotation = star1.animationRange / 3 - ratio / 3;
            star1 = view;
            star1.thirdRotation = -star1.animationRange / 2 * 3 + ratio / 2 * 3;
            //透明度
            star1 = view;
            // With the same numbers, firstAlpha starts at 165 and thirdAlpha at 210, and both rise
            // to 255 while the second ring stays fully opaque.
            star1.firstAlpha = (int) (255 - star1.animationRange + ratio);
            star1 = view;
            star1.secondAlpha = 255;
            star1 = view;
            star1.thirdAlpha = (int) (255 - star1.animationRange / 2 + ratio / 2);
            // postInvalidate may be called off the UI thread; it schedules the redraw rather than
            // drawing at once.
            view.postInvalidate();
        }
        return;
    }

    public AstrolabeUpdateListener(AstrolabeView view) {
        this.view = view;
    }
}
