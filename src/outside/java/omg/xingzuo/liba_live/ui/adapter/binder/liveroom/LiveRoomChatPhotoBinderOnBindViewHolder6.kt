/*
 * Wraps a ChatPhotoBinder item as a no-argument function that hands the message sender to
 * clickCallback.
 */
package omg.xingzuo.liba_live.ui.adapter.binder.liveroom

import app.live.chat.binder.ChatPhotoBinder

class LiveRoomChatPhotoBinderOnBindViewHolder6(
    private val binder: ChatPhotoBinder,
    private val item: ChatPhotoBinder.Item,
) : () -> Unit {
    override fun invoke() {
        // Passes true when anchorData is set; a null sender, faceUrl or nickName is sent as an
        // empty string.
        binder.clickCallback(item.anchorData != null, item.message.sender ?: "",
            item.message.faceUrl ?: "",
            item.message.nickName ?: "")
    }
}
