/*
 * Wraps an activity as a no-argument function that finishes it when invoked.
 */
package omg.xingzuo.liba_core.ui.fragment

import androidx.fragment.app.FragmentActivity

class FinishActivityAction(
    val activity: FragmentActivity,
) : () -> Unit {

    override fun invoke() {
        activity.finish()
    }
}
