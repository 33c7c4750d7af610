package fast.pager.core.listener

import fast.pager.core.PagerItem

/** Fills a FastPagerView's (empty) page list in place before the pager is built */
fun interface ItemSetListener {
    fun onItemSet(items: List<PagerItem>)
}
