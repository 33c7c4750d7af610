package app.constellation.util;

import android.animation.Animator;

/**
 * Adds nothing to AnimatorListener, so implementers supply all four callbacks.
 */
public interface AnimationListener extends Animator.AnimatorListener {
}
