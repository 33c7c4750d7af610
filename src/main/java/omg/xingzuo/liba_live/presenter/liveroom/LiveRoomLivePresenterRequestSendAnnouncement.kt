/*
 * Sends the current room's announcement and reports through the callback: true and null on
 * success, or false with an error text.
 */
package omg.xingzuo.liba_live.presenter.liveroom

import live.sdk.LiveSdk
import omg.xingzuo.liba_live.R
import omg.xingzuo.liba_live.bean.LiveNormalSuccessBean

// 发送公告
suspend fun LiveRoomLivePresenter.requestSendAnnouncement(notice: String? = null, callback: (Boolean, String?) -> Unit) {
    val live = liveRoomInfo ?: run {
        callback(false, LiveSdk.application.resources.getString(R.string.xz_live_normal_error))
        return
    }

    val r = doIOAsyncAndAwait {
        sendAnnouncementRequest(live, notice)
    }

    val data = r.bean as LiveNormalSuccessBean?

    if (data == null) {
        callback(false, r.msg)
    } else {
        // A parsed body still fails unless its code is exactly "200"; the server's msg is then
        // passed on.
        if (data.code != "200") {
            callback(false, data.msg)
        } else {
            callback(true, null)
        }
    }
}
