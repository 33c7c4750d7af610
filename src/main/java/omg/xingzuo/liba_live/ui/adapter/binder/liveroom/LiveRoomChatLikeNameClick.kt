/*
 * Wraps a LiveRoomChatLikeBinder item as a no-argument function that forwards the sender's
 * identity to the binder.
 */
package omg.xingzuo.liba_live.ui.adapter.binder.liveroom

import app.live.chat.binder.LiveRoomChatLikeBinder

class LiveRoomChatLikeNameClick(
    private val binder: LiveRoomChatLikeBinder,
    private val item: LiveRoomChatLikeBinder.Item,
) : () -> Unit {
    override fun invoke() {
        // The first argument is true only when anchorInfo is non-null; null sender, faceUrl or
        // nickName become empty strings.
        binder.clickUserDataCallback(item.anchorInfo != null, item.message.sender ?: "",
            item.message.faceUrl ?: "",
            item.message.nickName ?: "")    }
}
