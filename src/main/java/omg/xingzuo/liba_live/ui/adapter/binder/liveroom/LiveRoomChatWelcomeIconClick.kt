/*
 * Icon click handler for a welcome chat item. It forwards true, the room user_id, and the host
 * avatar and nickname to the binder's clickUserDataCallback, sending empty strings when host_info
 * is null.
 */
package omg.xingzuo.liba_live.ui.adapter.binder.liveroom

import app.live.chat.binder.LiveRoomChatWelcomeBinder

class LiveRoomChatWelcomeIconClick(
    private val binder: LiveRoomChatWelcomeBinder,
    private val item: LiveRoomChatWelcomeBinder.Item
) : Function0<Unit> {

    override fun invoke() {
        binder.clickUserDataCallback.invoke(
            true,
            item.liveRoomInfoData.user_id,
            item.liveRoomInfoData.host_info?.avatar ?: "",
            item.liveRoomInfoData.host_info?.nickname ?: ""
        )
    }
}
