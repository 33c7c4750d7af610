/*
 * Sends a gift in the current room and reports through the callback as data, message and code:
 * data with code 0 on success, otherwise null data with a message and code.
 */
package omg.xingzuo.liba_live.presenter.liveroom

import live.sdk.LiveSdk
import omg.xingzuo.liba_live.R
import omg.xingzuo.liba_live.bean.LiveSendGiftBean
import omg.xingzuo.liba_live.bean.LiveSendGiftData

/**
 *
 * 发送礼物
 * LiveSendGiftData | 返回的data
 * String? | 返回的提示数据
 * Int? | 错误码
 */
suspend fun LiveRoomLivePresenter.requestSendGift(giftId: String, callback: (LiveSendGiftData?, String?, Int?) -> Unit) {
    val live = liveRoomInfo ?: run {
        callback(null,
                LiveSdk.application.resources.getString(R.string.xz_live_normal_error)
                , -1)
        return
    }

    val r = doIOAsyncAndAwait {
        sendGiftRequest(live, giftId)
    }

    val bean = r.bean as LiveSendGiftBean?
    val data = bean?.data

    // A parsed body whose data is null is also treated as failure.
    if (bean == null || data == null) {
        callback(null, r.msg, r.errorCode)
    } else {
        callback(data, null, 0)
    }
}
