/*
 * Fills one anchor card per item. Each item is cast to LiveBaseAnchorData, so the list, though
 * typed as Any, must hold only that type or nulls. It sets the name, title and category text,
 * shows or hides a frame animation by status, and loads a cover and an avatar through Glide. A
 * null item or holder leaves the row untouched.
 */
package app.live.adapter

import ui.recycler.adapter.RainAdapter
import ui.recycler.adapter.RainViewHolder

import android.app.Activity
import android.graphics.drawable.AnimationDrawable
import android.view.View
import app.live.pay.RoundRectOutlineProvider
import app.support2.AppHelpers
import omg.xingzuo.liba_live.R
import omg.xingzuo.liba_live.bean.LiveBaseAnchorData

/**
 * 主播适配器
 */
class LiveAnchorAdapter(activity: Activity?, list: MutableList<Any>) : RainAdapter<Any>(activity, list) {

    override fun getItemLayout(position: Int): Int {
        return R.layout.xz_live_adapter_live_anchor
    }

    override fun convert(holder: RainViewHolder?, item: Any?, position: Int) {
        val anchorData = item as LiveBaseAnchorData?
        anchorData?.let {
            if (holder == null) return
            // The item view is clipped to a rounded outline with an 8f radius.
            holder.itemView?.apply {
                this.outlineProvider = RoundRectOutlineProvider(8f)
                this.clipToOutline = true
            }
            holder.getTextView(R.id.vTvName)?.text = it.nickname
            holder.getTextView(R.id.vTvContent)?.text = it.title
            holder.getTextView(R.id.vTvType)?.text = it.cate_value

            // Only status "1" shows and starts the animation. Any other value hides it and stops
            // it if it is running. Stopping matters because a recycled holder keeps the previous
            // row's drawable state. The image's background must be an AnimationDrawable, or the
            // cast fails.
            if (it.status == "1") {
                holder.getImageView(R.id.vImgAnimation).visibility = View.VISIBLE
                val animationDrawable = holder.getImageView(R.id.vImgAnimation).background as AnimationDrawable
                if (!animationDrawable.isRunning) {
                    animationDrawable.start()
                }
            } else {
                holder.getImageView(R.id.vImgAnimation).visibility = View.GONE
                val animationDrawable = holder.getImageView(R.id.vImgAnimation).background as AnimationDrawable
                if (animationDrawable.isRunning) {
                    animationDrawable.stop()
                }
            }

            // 封面图
            val photoActivity = activity
            val cover = it.cover
            val photoView = holder.getImageView(R.id.vIvPhoto)
            val photoPlaceholder: Int? = R.drawable.xz_live_shape_default_photo
            // The cover load is skipped when there is no activity or no photo view. The shape
            // drawable serves as both the placeholder and the error image, and cover is passed to
            // Glide as it is.
            if (photoActivity != null && photoView != null) {
                val options = com.bumptech.glide.request.RequestOptions()
                AppHelpers.chainOptions(options, com.bumptech.glide.load.resource.gif.GifOptions.DISABLE_ANIMATION, true, false).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                options.placeholder(photoPlaceholder ?: R.color.transparent)
                options.error(photoPlaceholder ?: R.color.transparent)
                val requestManager = com.bumptech.glide.Glide.with(photoActivity)
                val requestBuilder = requestManager.asDrawable().apply(options)
                requestBuilder.load(cover)
                requestBuilder.into(photoView)
            }

            // 圆形头像
            val iconActivity = activity
            val avatar = it.avatar
            val iconView = holder.getImageView(R.id.vIvIcon)
            val iconPlaceholder: Int? = R.drawable.xz_live_shape_circle_default_photo
            // The avatar uses the same guards. Its circular shape drawable serves as placeholder
            // and error image, and its options pass through both AppHelpers calls before the
            // request is built.
            if (iconActivity != null && iconView != null) {
                val options = com.bumptech.glide.request.RequestOptions()
                AppHelpers.applyOptions(AppHelpers.chainOptions(options, com.bumptech.glide.load.resource.gif.GifOptions.DISABLE_ANIMATION, true, false), com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE, options, true)
                options.placeholder(iconPlaceholder ?: R.color.transparent)
                options.error(iconPlaceholder ?: R.color.transparent)
                val requestManager = com.bumptech.glide.Glide.with(iconActivity)
                val requestBuilder = requestManager.asDrawable().apply(options)
                requestBuilder.load(avatar)
                requestBuilder.into(iconView)
            }
        }
    }
}
