/*
 * Invoked as a no-argument function, it marks the web fragment as resumed and then opens the VIP
 * screen from the held activity.
 */
package omg.xingzuo.liba_core.ui.fragment

import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.main.feature.ui.web.NestedWebViewFragment
import kotlin.jvm.internal.Ref
import omg.xingzuo.liba_core.ui.activity.VipActivity

class AddBottomVipAction(
    val activity: FragmentActivity,
    val recyclerView: RecyclerView,
    layoutParams: Ref.ObjectRef<LinearLayout.LayoutParams>,
    context: FragmentActivity,
    recyvlerView: Ref.ObjectRef<RecyclerView>,
    val fragment: NestedWebViewFragment,
) : () -> Unit {

    override fun invoke() {
        // The flag is set before startVipActivity is called.
        fragment.resumed = true
        VipActivity.startVipActivity(activity)
    }

}
