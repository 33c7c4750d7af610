/*
 * Routes three clicks from a CommonUserView: codes 0 and 1 fetch the main router service through
 * ARouter and open the search or VIP page in the view's activity, and code 2 runs the view's share
 * callback.
 */
package unnamed

import android.app.Activity
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.brivirel.liba_arouter_service.RouterMainService
import omg.xingzuo.liba_base.widget.CommonUserView

// action picks which of the user view's clicks this listener handles
class NavClickListener(val action: Int, val target: Any?) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            // If no router service is registered, the safe call skips the click; target must be a
            // CommonUserView whose mContext is an Activity.
            0 -> {
                (ARouter.getInstance().build("/tarot_main/moduleMain")
                    .navigation() as RouterMainService?)?.openSearchPage((target as CommonUserView).mContext as Activity)
            }
            1 -> {
                (ARouter.getInstance().build("/tarot_main/moduleMain")
                    .navigation() as RouterMainService?)?.openVipPage((target as CommonUserView).mContext as Activity)
            }
            // A null share callback is skipped.
            2 -> {
                (target as CommonUserView).shareClickCallback?.let { it1 -> it1() }
            }
            else -> throw NullPointerException()
        }
    }
}
