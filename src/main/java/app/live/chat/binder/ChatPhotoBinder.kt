/*
 * Binds a chat image message to a row that shows the avatar, a role tag, the name and a rounded
 * photo. Item pairs the message with optional anchor info, and when that info is present the row
 * is drawn as the anchor's, using the anchor's avatar and nickname. The photo comes from the local
 * path when there is one; otherwise the thumbnail URL is shown and the large URL is kept. Tapping
 * the photo opens ChatImageActivity with that large URL, and tapping the avatar or name passes the
 * sender's role, id, avatar and name to clickUserDataCallback.
 */
package app.live.chat.binder

import ui.recycler.adapter.RainViewHolder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.live.pay.ClickActionListener
import app.live.pay.RoundRectOutlineProvider
import app.support2.AppHelpers
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.gif.GifOptions
import com.tencent.imsdk.v2.V2TIMImageElem
import com.tencent.imsdk.v2.V2TIMMessage
import live.sdk.LiveSdk
import omg.xingzuo.liba_live.R
import omg.xingzuo.liba_live.bean.LiveRoomInfoHostInfo
import common.util.log.LogUtil

/**
 * clickUserDataCallback receives isAnchor, the sender id, the avatar and the nickname, with "" in
 * place of a missing value.
 */
class ChatPhotoBinder(
    val clickUserDataCallback: (
        isAnchor: Boolean, userId: String, avatar: String, nickname: String
    ) -> Unit
) :
        com.drakeet.multitype.ItemViewBinder<Any, RecyclerView.ViewHolder>() {

    /**
     * A non-null anchorData marks the message as coming from the anchor and overrides the
     * message's avatar and nickname.
     */
    data class Item(
        val v2TIMMessage: V2TIMMessage,
        val anchorData: LiveRoomInfoHostInfo?
    )

    /**
     * The holder must be a RainViewHolder and the item an Item; anything else throws
     * ClassCastException at these casts.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        holder as RainViewHolder
        val data = item as Item
        val context = holder.itemView.context

        /**
         * The anchor's avatar is used first, then the message's faceUrl.
         */
        val icon = data.anchorData?.avatar ?: data.v2TIMMessage.faceUrl
        val iconView: ImageView? = holder.getImageView(R.id.vIvIcon)
        /**
         * The placeholder is always set, so the transparent fallback below is not reached.
         */
        val iconPlaceholder: Int? = R.drawable.xz_live_shape_circle_default_photo
        if (context != null && iconView != null) {
            val options = com.bumptech.glide.request.RequestOptions()
            AppHelpers.applyOptions(AppHelpers.chainOptions(options, GifOptions.DISABLE_ANIMATION, true, false), DiskCacheStrategy.RESOURCE, options, true)
            options.placeholder(iconPlaceholder ?: R.color.transparent)
            options.error(iconPlaceholder ?: R.color.transparent)
            val requestManager = com.bumptech.glide.Glide.with(context)
            val requestBuilder = requestManager.asDrawable().apply(options)
            requestBuilder.load(icon)
            requestBuilder.into(iconView)
        }

        if (data.anchorData != null) {
            val typeView: TextView? = holder.getTextView(R.id.vTvType)
            typeView?.text = LiveSdk.application.resources.getString(R.string.xz_live_anchor)
            val typeBackgroundView: TextView? = holder.getTextView(R.id.vTvType)
            typeBackgroundView?.setBackgroundResource(R.drawable.xz_live_shape_room_anchor_type)
            val nameView: TextView? = holder.getTextView(R.id.vTvName)
            nameView?.text = data.anchorData.nickname

        } else {
            // Non-anchor rows are tagged as self or user depending on the message's isSelf flag.
            val typeView: TextView? = holder.getTextView(R.id.vTvType)
            typeView?.text =
                LiveSdk.application.resources.getString(
                    if (data.v2TIMMessage.isSelf) R.string.xz_live_self else
                        R.string.xz_live_user
                )
            val typeBackgroundView: TextView? = holder.getTextView(R.id.vTvType)
            typeBackgroundView?.setBackgroundResource(R.drawable.xz_live_shape_room_user_type)
            val nameView: TextView? = holder.getTextView(R.id.vTvName)
            nameView?.text = data.v2TIMMessage.nickName
        }

        val photoView: View? = holder.getImageView(R.id.vIvPhoto)
        /**
         * The outline provider gives the rounded shape, and clipToOutline makes the image content
         * clip to it.
         */
        photoView?.outlineProvider = RoundRectOutlineProvider(10f)
        photoView?.clipToOutline = true

        // url of the large image, opened when the photo is clicked
        var bigImageUrl = ""
        /**
         * With no local path, the image list is scanned: the thumbnail is loaded into the photo
         * view, the large image's URL is saved for the click, and other types are ignored.
         */
        if (data.v2TIMMessage.imageElem?.path.isNullOrEmpty()) {
            data.v2TIMMessage.imageElem?.imageList?.forEach {
                LogUtil.log("${it.type}:${it.url}")
                when (it.type) {
                    V2TIMImageElem.V2TIM_IMAGE_TYPE_THUMB -> {
                        val url = it.url
                        val thumbView: ImageView? = holder.getImageView(R.id.vIvPhoto)
                        val photoPlaceholder: Int? = R.drawable.xz_live_shape_default_photo
                        if (context != null && thumbView != null) {
                            val options = com.bumptech.glide.request.RequestOptions()
                            AppHelpers.chainOptions(options, GifOptions.DISABLE_ANIMATION, true, false).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            options.placeholder(photoPlaceholder ?: R.color.transparent)
                            options.error(photoPlaceholder ?: R.color.transparent)
                            val requestManager = com.bumptech.glide.Glide.with(context)
                            val requestBuilder = requestManager.asDrawable().apply(options)
                            requestBuilder.load(url)
                            requestBuilder.into(thumbView)
                        }
                    }

                    V2TIMImageElem.V2TIM_IMAGE_TYPE_LARGE -> {
                        bigImageUrl = it.url
                    }
                }
            }
        } else {
            // The local path is used both for display and as the URL opened on click.
            data.v2TIMMessage.imageElem?.path?.let {
                bigImageUrl = it
                val localView: ImageView? = holder.getImageView(R.id.vIvPhoto)
                val photoPlaceholder: Int? = R.drawable.xz_live_shape_default_photo
                if (context != null && localView != null) {
                    val options = com.bumptech.glide.request.RequestOptions()
                    AppHelpers.chainOptions(options, GifOptions.DISABLE_ANIMATION, true, false).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    options.placeholder(photoPlaceholder ?: R.color.transparent)
                    options.error(photoPlaceholder ?: R.color.transparent)
                    val requestManager = com.bumptech.glide.Glide.with(context)
                    val requestBuilder = requestManager.asDrawable().apply(options)
                    requestBuilder.load(it)
                    requestBuilder.into(localView)
                }
            }
        }

        val photoClickView: View? = holder.getImageView(R.id.vIvPhoto)
        /**
         * The listener captures the bigImageUrl computed in this bind and is replaced on every
         * bind, so a recycled row does not open a previous message's image.
         */
        photoClickView?.setOnClickListener(ClickActionListener {
            ChatImageActivity.open(context, bigImageUrl)
        })

        val iconClickView: View? = holder.getImageView(R.id.vIvIcon)
        iconClickView?.setOnClickListener(ClickActionListener {
            clickUserDataCallback.invoke(
                data.anchorData != null, data.v2TIMMessage.sender ?: "",
                data.anchorData?.avatar ?: (data.v2TIMMessage.faceUrl ?: ""),
                data.anchorData?.nickname ?: (data.v2TIMMessage.nickName ?: "")
            )
        })

        val nameClickView: View? = holder.getTextView(R.id.vTvName)
        /**
         * Sends the same payload as the avatar click, so tapping either the name or the avatar
         * behaves the same.
         */
        nameClickView?.setOnClickListener(ClickActionListener {
            clickUserDataCallback.invoke(
                data.anchorData != null, data.v2TIMMessage.sender ?: "",
                data.anchorData?.avatar ?: (data.v2TIMMessage.faceUrl ?: ""),
                data.anchorData?.nickname ?: (data.v2TIMMessage.nickName ?: "")
            )
        })
    }

    /**
     * Inflated without attaching to the parent, since RecyclerView adds the row itself;
     * RainViewHolder provides the view lookups used in binding.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        return RainViewHolder(
            inflater.inflate(
                R.layout.xz_live_binder_room_chat_photo,
                parent, false
            )
        )
    }
}
