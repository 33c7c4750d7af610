package fast.pager.core

import androidx.fragment.app.Fragment

/** One page of a FastPagerView: its tab title and its fragment */
class PagerItem(@JvmField val title: CharSequence?, @JvmField val fragment: Fragment)
