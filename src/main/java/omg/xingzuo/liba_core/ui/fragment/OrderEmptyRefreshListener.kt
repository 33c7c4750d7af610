/*
 * Click callback that puts the cached BaseLoadView into its loading state with a null argument,
 * then has OrderListFragment load its orders again.
 */
package omg.xingzuo.liba_core.ui.fragment

import android.view.View
import app.fortune.cesuan.ui.OrderListFragment
import omg.xingzuo.liba_base.widget.BaseLoadView
import omg.xingzuo.liba_core.R

class OrderEmptyRefreshListener(private val outer: OrderListFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        (outer.findViewCached(R.id.vBaseLoadView) as BaseLoadView).showLoading(null)
        OrderListFragment.loadOrders(outer)
    }
}
