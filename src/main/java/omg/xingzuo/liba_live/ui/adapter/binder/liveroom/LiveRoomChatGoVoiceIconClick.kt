/*
 * Wraps a ChatGoVoiceBinder item as a no-argument function that reports the message sender to the
 * binder.
 */
package omg.xingzuo.liba_live.ui.adapter.binder.liveroom

import app.live.chat.binder.ChatGoVoiceBinder

class LiveRoomChatGoVoiceIconClick(
    private val binder: ChatGoVoiceBinder,
    private val item: ChatGoVoiceBinder.ChatGoVoiceItem,
) : () -> Unit {
    override fun invoke() {
        // Passes true when anchorData is set; a null sender, faceUrl or nickName is sent as an
        // empty string.
        binder.userDataCallback(item.anchorData != null, item.message.sender ?: "",
            item.message.faceUrl ?: "",
            item.message.nickName ?: "")
    }
}
