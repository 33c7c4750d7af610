/*
 * Wraps a LiveRoomChatShareBinder item as a no-argument function that forwards the sender's
 * identity to the binder.
 */
package omg.xingzuo.liba_live.ui.adapter.binder.liveroom

import app.live.chat.binder.LiveRoomChatShareBinder

class LiveRoomChatShareNameClick(
    private val binder: LiveRoomChatShareBinder,
    private val item: LiveRoomChatShareBinder.Item,
) : () -> Unit {
    override fun invoke() {
        // The first argument is true only when anchorInfo is non-null; null message fields become
        // empty strings.
        binder.clickUserDataCallback(item.anchorInfo != null, item.message.sender ?: "",
            item.message.faceUrl ?: "",
            item.message.nickName ?: "")    }
}
