/*
 * Binds one ElementBean per row into a card with an icon, a display name, a histogram tinted by
 * the element and filled to its score, and a nested three-column grid of planet names.
 * getItemLayout gives every row the same layout, and convert fills it for each position. The
 * nested grid is set up on its first bind and only has its data swapped on later binds. The
 * divider under a row is hidden on the final position only.
 */
package app.constellation.adapter

import android.app.Activity
import android.os.Build
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.constellation.ConstellationUtil
import app.constellation2.ConstellationApp
import app.widget.GridDividerDecoration
import omg.xingzuo.liba_base.widget.HistogramView
import omg.xingzuo.liba_core.R
import omg.xingzuo.liba_core.ui.adapter.ElementBean
import ui.recycler.adapter.RainAdapter
import ui.recycler.adapter.RainViewHolder

class ElementAdapter(activity: Activity, list: MutableList<Any>) : RainAdapter<Any>(activity, list) {

    override fun getItemLayout(viewType: Int): Int {
        return R.layout.constellation_adapter_element
    }

    /**
     * The annotation covers the pre-API-23 getColor overload in the else branch; from API 23 the
     * overload taking a theme is called with a null theme.
     */
    @Suppress("DEPRECATION")
    override fun convert(viewHolder: RainViewHolder, item: Any?, position: Int) {
        // A null item returns early and leaves the reused row showing what it was last bound to.
        val elementBean = item as ElementBean? ?: return
        val histogramView = viewHolder.findChildView(R.id.histogram_view) as HistogramView?
        histogramView?.setHistogramColor(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ConstellationApp.getInstance().resources.getColor(
                    when (elementBean.element) {
                        "fire" -> R.color.constellation_color_fire
                        "water" -> R.color.constellation_color_water
                        "wind" -> R.color.constellation_color_wind
                        "soil" -> R.color.constellation_color_soil
                        else -> 0
                    }, null
                )
            } else {
                ConstellationApp.getInstance().resources.getColor(
                    when (elementBean.element) {
                        "fire" -> R.color.constellation_color_fire
                        "water" -> R.color.constellation_color_water
                        "wind" -> R.color.constellation_color_wind
                        "soil" -> R.color.constellation_color_soil
                        else -> 0
                    }
                )
            }
        )
        // The same four element keys select the icon; soil uses the s_tu drawable.
        viewHolder.getImageView(R.id.iv_element)?.setImageResource(
            when (elementBean.element) {
                "fire" -> R.drawable.s_fire
                "water" -> R.drawable.s_water
                "wind" -> R.drawable.s_wind
                "soil" -> R.drawable.s_tu
                else -> 0
            }
        )
        viewHolder.getTextView(R.id.tv_element)?.setText(
            ConstellationUtil.getElementName(
                elementBean.element
            )
        )
        histogramView?.setProgress(elementBean.score)
        val rvXz = viewHolder.findChildView(R.id.rv_xz) as RecyclerView?
        rvXz?.run {
            // A recycled row already has its grid configured, so the layout manager, divider and
            // adapter are created only once; adding the decoration on every bind would stack the
            // spacing.
            if (adapter == null) {
                layoutManager = GridLayoutManager(activity, 3)
                // Spacing is 5dp rounded to pixels: at density 3.0 this gives 15.5, which
                // truncates to 15.
                addItemDecoration(
                    GridDividerDecoration(
                        activity,
                        (ConstellationApp.getInstance().resources.displayMetrics.density * 5f + 0.5f).toInt(),
                        R.color.oms_mmc_transparent
                    )
                )
                adapter = PlanetAdapter(activity, elementBean.planetList as MutableList<String>)
            } else {
                // Copying the mutable property into a local lets the is check smart-cast it.
                val adapter = adapter
                if (adapter is PlanetAdapter) {
                    adapter.setData(elementBean.planetList)
                }
            }
        }
        val viewLine = viewHolder.findChildView<View>(R.id.vLine)
        // With four items, only position 3 hides the line.
        if (position == items.size - 1) {
            viewLine?.visibility = View.GONE
        } else {
            viewLine?.visibility = View.VISIBLE
        }
    }
}
