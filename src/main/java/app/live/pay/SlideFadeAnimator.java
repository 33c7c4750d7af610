/*
 * Animator update listener that slides and fades a view in three phases of the animated fraction
 * f: entering while f <= phaseIn, leaving once f >= 1 - phaseOut, and resting at translation 0 and
 * alpha 1 in between. phaseIn and phaseOut are divisors, so each needs to be above zero; the
 * duration argument is not stored.
 */
package app.live.pay;

import android.animation.ValueAnimator;
import android.view.View;

public final class SlideFadeAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final float phaseIn;
    public final float slideDistance;
    public final float startAlpha;
    public final float phaseOut;
    public final View view;

    public SlideFadeAnimator(float phaseIn, float slideDistance, float startAlpha, float phaseOut, View view, long duration) {
        this.phaseIn = phaseIn;
        this.slideDistance = slideDistance;
        this.startAlpha = startAlpha;
        this.phaseOut = phaseOut;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        View view;
        float alpha;
        // Entering: x rises linearly from -slideDistance/2 to 0, and alpha from startAlpha to
        // twice startAlpha. For example, with slideDistance 100, phaseIn 0.2 and startAlpha 0.5, f
        // = 0.1 gives x = -50 + 250 × 0.1 = -25 and alpha = 0.5 + 2.5 × 0.1 = 0.75.
        if (valueAnimator.getAnimatedFraction() <= this.phaseIn) {
            this.view.setTranslationX(((-this.slideDistance) / 2.0f) + (((this.slideDistance / 2.0f) / this.phaseIn) * valueAnimator.getAnimatedFraction()));
            view = this.view;
            alpha = this.startAlpha + ((this.startAlpha / this.phaseIn) * valueAnimator.getAnimatedFraction());
        } else if (valueAnimator.getAnimatedFraction() <= this.phaseIn || valueAnimator.getAnimatedFraction() >= 1.0f - this.phaseOut) {
            this.view.setTranslationX(this.slideDistance - ((this.slideDistance / this.phaseOut) * (1.0f - valueAnimator.getAnimatedFraction())));
            view = this.view;
            alpha = (1.0f / this.phaseOut) * (1.0f - valueAnimator.getAnimatedFraction());
        } else {
            // The middle phase returns early after setting alpha itself, skipping the shared
            // setAlpha below.
            this.view.setTranslationX(0.0f);
            this.view.setAlpha(1.0f);
            return;
        }
        view.setAlpha(alpha);
    }
}
