/*
 * Asks the server to close the current live room and reports the outcome to the callback as a
 * success flag and an optional message.
 */
package omg.xingzuo.liba_live.presenter.liveroom

import live.sdk.LiveSdk
import omg.xingzuo.liba_live.R

//关闭房间
internal suspend fun LiveRoomLivePresenter.requestCloseLiveRoomBody(callback: (Boolean, String?) -> Unit) {
    val roomData = liveRoomInfo
    if (roomData != null) {
        val body = doIOAsyncAndAwait {
            requestCloseLiveRoomData(roomData)
        }
        // A missing bean means the request itself failed, so its own message is passed on;
        // otherwise only a code exactly equal to the string "200" counts as success.
        if (body.bean == null) {
            callback.invoke(false, body.msg)
        } else if (body.bean!!.code == "200") {
            callback.invoke(true, null)
        } else {
            callback.invoke(false, body.bean!!.msg)
        }
    } else {
        callback.invoke(false, LiveSdk.application.resources.getString(R.string.xz_live_normal_error))
    }
}
