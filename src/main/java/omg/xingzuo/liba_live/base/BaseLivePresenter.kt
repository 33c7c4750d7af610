package omg.xingzuo.liba_live.base

import android.app.Activity
import android.content.Intent

/**
 * Parent of the live screens' presenters. BaseLiveActivity and BaseLiveFragment set the activity
 * and add the presenter to their lifecycle (its coroutines end on ON_DESTROY), and hand it every
 * activity result.
 */
open class BaseLivePresenter : BaseLiveCoroutineScopeExt() {
    @JvmField
    var activity: Activity? = null

    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }
}
