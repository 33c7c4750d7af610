/*
 * Gives ViewPager2 one page per PagerItem. The page count is the list's size, and createFragment
 * hands back the fragment held by the item at that position.
 */
package lib.fast.pager.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import fast.pager.core.PagerItem

/** A FastPagerView's pages: one fragment per item */
class PagerAdapter(host: FragmentActivity, private val items: List<PagerItem>) : FragmentStateAdapter(host) {
    override fun getItemCount(): Int = items.size

    override fun createFragment(position: Int): Fragment = items[position].fragment
}
