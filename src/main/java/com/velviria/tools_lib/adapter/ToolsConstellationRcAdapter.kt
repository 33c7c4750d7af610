/*
 * Binds each ToolsConstellationBean to a tools_item_constellation row, showing its name and image
 * with fallbacks for a null item. On every bind it attaches a ConstellationItemClickListener built
 * from this adapter and the row's holder. The first bind also stores its row view in
 * cachedItemView.
 */
package com.velviria.tools_lib.adapter

import android.view.View
import android.widget.ImageView

import com.example.tools_lib.R
import com.velviria.tools_lib.bean.ToolsConstellationBean
import app.constellation.select.ConstellationItemClickListener

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * @description 星座适配器
 */
class ToolsConstellationRcAdapter : BaseQuickAdapter<ToolsConstellationBean, BaseViewHolder>(R.layout.tools_item_constellation, null) {

    // Only the first bound item view gets the background.
    @JvmField
    var cachedItemView: View? = null

    /**
     * Defaults to a no-op, so it can be invoked before a caller assigns one; convert never calls
     * it itself.
     */
    @JvmField
    var clickListener: (View, Int) -> Unit = { _, _ -> }

    /**
     * The picked position; -1 when none is picked.
     */
    var selectedPosition = -1

    override fun convert(holder: BaseViewHolder, item: ToolsConstellationBean?) {
        val constellationBean = item
        if (cachedItemView == null) {
            cachedItemView = holder.itemView
            cachedItemView!!.setBackgroundResource(R.drawable.tools_constellation_bg)
        }
        holder.setText(R.id.vTvConstellationName, constellationBean?.name ?: "")
        // A null item falls back to the failed-image placeholder drawable.
        holder.getView<ImageView>(R.id.vImgConstellationImg).setImageResource(constellationBean?.image ?: R.drawable.ysf_image_placeholder_fail)

        // Each bind replaces the recycled view's listener, so it carries the current holder.
        holder.itemView?.setOnClickListener(ConstellationItemClickListener(this, holder))
    }
}
