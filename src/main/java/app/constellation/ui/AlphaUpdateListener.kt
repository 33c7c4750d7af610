package app.constellation.ui

import android.animation.ValueAnimator
import android.widget.LinearLayout
import kotlin.jvm.internal.Ref
import omg.xingzuo.liba_core.ui.activity.ShareWebActivity

/**
 * 透明度更新监听器
 * 用于处理视图透明度动画的实时更新
 *
 * @param activity 当前的 ShareWebActivity 实例
 * @param viewRef 需要更新透明度的视图引用
 */
class AlphaUpdateListener(
    activity: ShareWebActivity,
    private val viewRef: Ref.ObjectRef<LinearLayout>
) : ValueAnimator.AnimatorUpdateListener {

    /**
     * 动画更新回调
     * 当动画值变化时，更新视图的透明度
     *
     * @param animation 当前的动画实例
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // 获取当前动画的透明度值
        val alpha = animation.animatedValue as Float

        // 更新视图的透明度
        viewRef.element.alpha = alpha
    }
}
