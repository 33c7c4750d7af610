/*
 * Shows a fixed, non-paged fate analysis list whose rows are all FateAnalysisBean items drawn by
 * delegates chosen per value. Data comes from a FateListLoader shared with the host activity, and
 * its page counter is reset before the base class builds the view. onItemRegister wires one
 * header, three emotion rows and a closing know-more row to the adapter.
 */
package com.evnozo.tarot_lib.fragment

import android.view.View
import androidx.fragment.app.activityViewModels
import app.ui.adapter.ListDiffer
import com.drakeet.multitype.ItemViewDelegate
import com.drakeet.multitype.JavaClassLinker
import com.evnozo.tarot_lib.bean.FateAnalysisBean
import com.evnozo.tarot_lib.holder.KnowMoreFateHolder
import oms.mmc.fastlist.config.FastListConfig
import oms.mmc.fastlist.vm.FastListViewModel
import oms.mmc.fastlist.base.BaseFastListFragment
import tarot.analysis.FateListLoader
import tarot.fate.holder.EmotionFateItem
import tarot.fate.holder.MultipleFateItem

class FateDayAndWeekFragment : BaseFastListFragment() {
    override fun configure(config: FastListConfig) {
        config.enableLoadMore = false
    }
    /**
     * Scoped to the activity, so fragments of the same activity share this loader and its page
     * value.
     */
    private val viewModel: FateListLoader by activityViewModels()

    override fun isLazyLoad(): Boolean = true
    override fun getViewModel(): FastListViewModel {
        return viewModel
    }

    override fun onViewCreatedEager(view: View) {
        // Resets paging before the base setup runs, so every new view begins at page 0.
        viewModel.page = 0
        super.onViewCreatedEager(view)
    }

    var typeHeader : MultipleFateItem?=null
    var tarotDelegate: EmotionFateItem?=null
    var dayDelegate: EmotionFateItem? = null
    var weekDelegate: EmotionFateItem? = null
    var knowMoreHolder : KnowMoreFateHolder?=null

    override fun onItemRegister(adapter: ListDiffer) {

        if (activity == null)
            return
        val host = activity
        if (host != null) {
            typeHeader = MultipleFateItem(host)
            tarotDelegate = EmotionFateItem(host)
            dayDelegate = EmotionFateItem(host)
            weekDelegate = EmotionFateItem(host)
            knowMoreHolder =  KnowMoreFateHolder(host)

            // The three emotion rows start with unlocked set to false, while the know-more row
            // gets locked set to false.
            tarotDelegate?.unlocked = false
            dayDelegate?.unlocked = false
            weekDelegate?.unlocked = false
            knowMoreHolder?.locked = false


            val flow = adapter.register(FateAnalysisBean::class.java)
            // The array fixes the delegate order handed to the one-to-many registration below.
            val delegates = arrayOf(typeHeader!!, tarotDelegate!!, dayDelegate!!, weekDelegate!!,knowMoreHolder!!)

            // Chooses the delegate class for each list position
            var linker = object : JavaClassLinker<FateAnalysisBean> { override fun index(value: Int, item: FateAnalysisBean): Class<out ItemViewDelegate<FateAnalysisBean, *>> =
                when (value) {
                    // Value 0 maps to the header class and 4 to the know-more class. Any other
                    // value, such as 2, maps to EmotionFateItem.
                    0 -> MultipleFateItem::class
                    4 -> KnowMoreFateHolder::class
                    else -> EmotionFateItem::class
                }.java
            }

            flow.to(*delegates).withJavaClassLinker(linker)


        }
    }

    override fun refreshList() {
        super.refreshList()
    }


    override fun onDestroy() {
        super.onDestroy()
    }
}
