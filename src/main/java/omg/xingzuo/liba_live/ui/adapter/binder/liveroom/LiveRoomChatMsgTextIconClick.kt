/*
 * Wraps a LiveRoomChatMsgTextBinder item as a no-argument function that reports the message sender
 * to clickUserDataCallback.
 */
package omg.xingzuo.liba_live.ui.adapter.binder.liveroom

import app.live.chat.binder.LiveRoomChatMsgTextBinder

class LiveRoomChatMsgTextIconClick(
    private val binder: LiveRoomChatMsgTextBinder,
    private val item: LiveRoomChatMsgTextBinder.Item,
) : () -> Unit {
    override fun invoke() {
        // This binder's item uses anchorInfo, not anchorData, for the flag; null message fields
        // become empty strings.
        binder.clickUserDataCallback(item.anchorInfo != null, item.message.sender ?: "",
            item.message.faceUrl ?: "",
            item.message.nickName ?: "")
    }
}
