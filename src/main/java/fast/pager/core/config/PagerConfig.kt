package fast.pager.core.config

import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.fragment.app.FragmentActivity
import com.google.android.material.tabs.TabLayout
import fast.pager.core.listener.ItemSetListener
import oms.mmc.fastpager.R

/**
 * How a FastPagerView is built: its layout (with vViewPager and vTabLayout), the pages and the tabs.
 * Text sizes are in pixels.
 */
class PagerConfig(@JvmField val host: FragmentActivity) {
    @JvmField var layoutRes: Int = R.layout.fast_pager_view
    @JvmField var itemSetListener: ItemSetListener? = null

    @JvmField var tabEnabled: Boolean = true
    @JvmField var tabMode: Int = TabLayout.MODE_FIXED
    @JvmField var indicatorColor: Int = Color.BLACK
    @JvmField var indicatorDrawable: Drawable? = null
    @JvmField var normalTextSize: Float = host.resources.displayMetrics.scaledDensity * 14
    @JvmField var selectedTextSize: Float = host.resources.displayMetrics.scaledDensity * 16
    @JvmField var normalTextColor: Int = Color.DKGRAY
    @JvmField var selectedTextColor: Int = Color.BLACK
}
