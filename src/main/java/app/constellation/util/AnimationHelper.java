/*
 * Flies a view from one translation point to another while it swells to three times its size and
 * shrinks back, with all of it driven by one timed animator set.
 */
package app.constellation.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.PointF;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import kotlin.jvm.internal.Intrinsics;

public final class AnimationHelper {
    public static final AnimationHelper instance = new AnimationHelper();

    public final void playFlyAnimation(View animView, long duration, PointF startPointF, PointF endPointF, long startDelay, AnimationListener listener) {
        Intrinsics.checkParameterIsNotNull(animView, "animView");
        Intrinsics.checkParameterIsNotNull(startPointF, "startPointF");
        Intrinsics.checkParameterIsNotNull(endPointF, "endPointF");
        AnimatorSet animator = new AnimatorSet();
        // The four animators run in parallel, and the points are translation offsets from the
        // view's laid-out position, not screen coordinates. The scale keyframes 1, 3, 1 put the
        // peak at half progress. The accelerate-decelerate curve maps half of the time to half of
        // the progress, so with a 600 ms duration the view is largest at 300 ms.
        animator.playTogether(new Animator[]{ObjectAnimator.ofFloat(animView, View.TRANSLATION_X, new float[]{startPointF.x, endPointF.x}), ObjectAnimator.ofFloat(animView, View.TRANSLATION_Y, new float[]{startPointF.y, endPointF.y}), ObjectAnimator.ofFloat(animView, View.SCALE_X, new float[]{1.0F, 3.0F, 1.0F}), ObjectAnimator.ofFloat(animView, View.SCALE_Y, new float[]{1.0F, 3.0F, 1.0F})});
        animator.setDuration(duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addListener(listener);
        animator.setStartDelay(startDelay);
        animator.start();
    }
}
