/*
 * Wraps a LiveRoomChatShareBinder item as a no-argument function that reports the message sender
 * to clickUserDataCallback.
 */
package omg.xingzuo.liba_live.ui.adapter.binder.liveroom

import app.live.chat.binder.LiveRoomChatShareBinder

class LiveRoomChatShareIconClick(
    private val binder: LiveRoomChatShareBinder,
    private val item: LiveRoomChatShareBinder.Item,
) : () -> Unit {
    override fun invoke() {
        // This binder's item uses anchorInfo for the flag; a null sender, faceUrl or nickName is
        // sent as empty.
        binder.clickUserDataCallback(item.anchorInfo != null, item.message.sender ?: "",
            item.message.faceUrl ?: "",
            item.message.nickName ?: "")    }
}
