package omg.xingzuo.liba_live.ui.adapter.binder.liveroom

import app.live.chat.binder.LiveRoomChatWelcomeBinder

class LiveRoomChatWelcomeNameClick(
    private val binder: LiveRoomChatWelcomeBinder,
    private val item: LiveRoomChatWelcomeBinder.Item
) : Function0<Unit> {

    override fun invoke() {
        // Same call as LiveRoomChatWelcomeIconClick: room user_id plus host_info avatar and nickname,
        // with true as the first argument.
        binder.clickUserDataCallback.invoke(
            true,
            item.liveRoomInfoData.user_id,
            item.liveRoomInfoData.host_info?.avatar ?: "",
            item.liveRoomInfoData.host_info?.nickname ?: ""
        )
    }
}
