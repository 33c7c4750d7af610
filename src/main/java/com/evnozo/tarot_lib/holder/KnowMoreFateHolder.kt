/*
 * Shows a list of fate-reading entries from a FateAnalysisBean inside a nested RecyclerView. On
 * each bind it hands the bean's content to one shared inner adapter and copies the holder's locked
 * flag onto it. The inner adapter fills each row with tag, title and view count, and sets the lock
 * overlay's visibility from that flag.
 */
package com.evnozo.tarot_lib.holder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.example.tarot_lib.R
import com.example.tarot_lib.databinding.TarotItemKnowMoreBinding
import com.evnozo.tarot_lib.bean.FateAnalysisBean
import com.evnozo.tarot_lib.bean.FateResultMinti

import app.ui.adapter.ItemAdapter
import app.ui.adapter.ItemViewHolder

import omg.xingzuo.liba_base.adapter.BaseRvAdapter

class KnowMoreFateHolder(
    var activity: Activity
) : ItemAdapter<FateAnalysisBean, ItemViewHolder>() {

    /**
     * Created once per holder, so every row this holder binds uses the same adapter instance.
     */
    val mAdapter = KnowMoreAdapter(activity) {
        adapter.notifyDataSetChanged()
    }

    var locked = false

    override fun getLayoutId(): Int = R.layout.tarot_item_holder_know_more


    override fun onBindViewHolder(viewHolder: ItemViewHolder, bean: FateAnalysisBean) {

        val items = ArrayList<FateResultMinti>()
        // The cast throws if content is null or not a collection, and element types are not
        // checked at runtime.
        items.addAll(bean.content as Collection<FateResultMinti>)

        mAdapter.addItems(items)

        // The flag is copied on every bind, so a change to the holder's locked takes effect only
        // at the next bind.
        mAdapter.locked = locked


        val vRvMoreList: RecyclerView =
            viewHolder.findView<View>(R.id.vRvMoreList) as RecyclerView
        vRvMoreList.adapter = mAdapter
    }

    class KnowMoreAdapter(activity: Activity, unlock: ()-> Unit) :
        BaseRvAdapter<FateResultMinti?, TarotItemKnowMoreBinding>() {

        /**
         * 是否加锁
         */
        var locked = false
        override fun createBinding(parent: ViewGroup): TarotItemKnowMoreBinding {
            val inflate = LayoutInflater.from(parent.context)
                .inflate(R.layout.tarot_item_know_more, parent, false)
            return TarotItemKnowMoreBinding.bind(inflate)
        }

        override fun bindItem(
            holder: ViewBindingHolder<TarotItemKnowMoreBinding>,
            position: Int,
            item: FateResultMinti?,
            binding: TarotItemKnowMoreBinding
        ) {
            binding.vStvTag.text = item?.calculateType ?: ""
            binding.vTvTitle.text = item?.title ?: ""
            // A missing item or num falls back to 1000, so num = null displays "1000".
            binding.vTvLookNum.text = (item?.num ?: 1000).toString()

            binding.vLockContent.setOnClickListener {

            }

            // The overlay is visible when locked is false and hidden when it is true.
            binding.vLockContent.isVisible = !locked

            binding.vTvCheck.setOnClickListener {
            }
        }
    }
}
