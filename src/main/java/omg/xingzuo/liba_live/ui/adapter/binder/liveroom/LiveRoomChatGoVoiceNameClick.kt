/*
 * Wraps a ChatGoVoiceBinder item as a no-argument function that forwards the sender's identity to
 * userDataCallback.
 */
package omg.xingzuo.liba_live.ui.adapter.binder.liveroom

import app.live.chat.binder.ChatGoVoiceBinder

class LiveRoomChatGoVoiceNameClick(
    private val binder: ChatGoVoiceBinder,
    private val item: ChatGoVoiceBinder.ChatGoVoiceItem,
) : () -> Unit {
    override fun invoke() {
        // The first argument is true only when anchorData is non-null; null message fields become
        // empty strings.
        binder.userDataCallback(item.anchorData != null, item.message.sender ?: "",
            item.message.faceUrl ?: "",
            item.message.nickName ?: "")
    }
}
