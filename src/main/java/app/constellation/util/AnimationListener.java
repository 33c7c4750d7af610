/*
 * Lets a listener such as the one given to playFlyAnimation override only the callbacks it needs,
 * for example just onAnimationEnd to act when the flight finishes.
 */
package app.constellation.util;

import android.animation.Animator;

/**
 * AnimatorListener whose four callbacks do nothing unless overridden.
 */
public interface AnimationListener extends Animator.AnimatorListener {
    @Override default void onAnimationStart(Animator animation) {}
    @Override default void onAnimationEnd(Animator animation) {}
    @Override default void onAnimationCancel(Animator animation) {}
    @Override default void onAnimationRepeat(Animator animation) {}
}
