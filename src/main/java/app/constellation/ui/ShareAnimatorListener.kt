/*
 * Drives the share panel animation: when it starts, the LinearLayout held in viewRef is made
 * visible, and when it ends, the activity's animating flag is set to true. Cancel and repeat are
 * ignored.
 */
package app.constellation.ui

import android.animation.Animator
import android.view.View
import android.widget.LinearLayout
import app.constellation.util.AnimationListener
import kotlin.jvm.internal.Ref
import omg.xingzuo.liba_core.ui.activity.ShareWebActivity

/**
 * 分享动画监听器的实现类
 * 用于处理分享动画的开始和结束事件
 */
class ShareAnimatorListener(
    private val activity: ShareWebActivity,
    private val viewRef: Ref.ObjectRef<LinearLayout>
) : AnimationListener {

    override fun onAnimationEnd(animation: Animator) {
        // 动画结束时将标志设为 true
        activity.animating = true
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    /**
     * The view is read from the ref each time, so whatever element the ref holds at start is
     * shown.
     */
    override fun onAnimationStart(animation: Animator) {
        // 动画开始时，将指定的视图设置为可见
        viewRef.element.visibility = View.VISIBLE
    }

}
