package oms.mmc.fastpager.base

import fast.pager.core.PagerItem
import fast.pager.core.listener.ItemSetListener

/**
 * Adapts ItemSetListener to a function type, forwarding the list unchanged.
 */
class BaseFastPagerActivityInitView1(private val receiver: ItemSetListener) : (List<PagerItem>) -> Unit {
  override fun invoke(items: List<PagerItem>): Unit = receiver.onItemSet((items))
}
