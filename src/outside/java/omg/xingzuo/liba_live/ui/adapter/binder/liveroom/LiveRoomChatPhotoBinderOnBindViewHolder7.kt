/*
 * Wraps a ChatPhotoBinder item as a no-argument function that forwards the sender's identity to
 * clickCallback.
 */
package omg.xingzuo.liba_live.ui.adapter.binder.liveroom

import app.live.chat.binder.ChatPhotoBinder

class LiveRoomChatPhotoBinderOnBindViewHolder7(
    private val binder: ChatPhotoBinder,
    private val item: ChatPhotoBinder.Item,
) : () -> Unit {
    override fun invoke() {
        // The first argument is true only when anchorData is non-null; null message fields become
        // empty strings.
        binder.clickCallback(item.anchorData != null, item.message.sender ?: "",
            item.message.faceUrl ?: "",
            item.message.nickName ?: "")
    }
}
