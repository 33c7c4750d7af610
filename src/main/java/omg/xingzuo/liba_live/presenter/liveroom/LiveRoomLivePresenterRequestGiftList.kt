/*
 * Fetches the room's gift list, refreshes the presenter's shared giftList, and reports a copy or
 * an error message to the optional callback.
 */
package omg.xingzuo.liba_live.presenter.liveroom

import live.sdk.LiveSdk
import omg.xingzuo.liba_live.R
import omg.xingzuo.liba_live.bean.LiveGiftData

suspend fun LiveRoomLivePresenter.requestGiftList(callback: ((MutableList<LiveGiftData>?, String?) -> Unit?)?) {
    val roomInfo = liveRoomInfo
    if (null != roomInfo) {
        val bean = doIOAsyncAndAwait {
            fetchGiftList()
        }
        val giftListBean = bean.bean
        if (null != giftListBean) {
            val list = giftListBean.data
            if (null != list) {
                // The existing list is cleared and refilled rather than replaced, so other holders
                // of that reference see the new gifts.
                if (null == giftList)
                    giftList = mutableListOf()
                else
                    giftList?.clear()
                giftList?.addAll(list)
                // A null result (no callback, or the callback returned null) falls through to the error callback
                if (null != callback?.invoke(list.toMutableList(), null)) return
            }
        }
        // Reached when the fetch gave no bean or no data list.
        callback?.invoke(null, bean.msg)
    } else {
        callback?.invoke(
            null,
            LiveSdk.application.resources.getString(R.string.xz_live_normal_error)
        )
    }
}
