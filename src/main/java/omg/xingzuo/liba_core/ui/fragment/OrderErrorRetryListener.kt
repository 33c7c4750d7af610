/*
 * Retry callback: switches the cached BaseLoadView to loading with a null argument first, then
 * calls OrderListFragment.loadOrders for the same fragment.
 */
package omg.xingzuo.liba_core.ui.fragment

import android.view.View
import app.fortune.cesuan.ui.OrderListFragment
import omg.xingzuo.liba_base.widget.BaseLoadView
import omg.xingzuo.liba_core.R

class OrderErrorRetryListener(private val outer: OrderListFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        (outer.findViewCached(R.id.vBaseLoadView) as BaseLoadView).showLoading(null)
        OrderListFragment.loadOrders(outer)
    }
}
