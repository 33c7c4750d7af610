package unnamed

import android.animation.ValueAnimator
import android.graphics.PointF
import android.view.View

/**
 * Moves one card along its shuffle curve (TarotCardStarter): each frame puts the view at the
 * curve's point; half 0 is the flight out, half 1 the way back.
 */
class CardMoveUpdateListener(private val half: Int, private val view: View) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val point = animation.animatedValue as PointF
        view.x = point.x
        view.y = point.y
    }
}
