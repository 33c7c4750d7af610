/*
 * Opens the gift picker, fetching the gift list first only when it is null or empty.
 */
package omg.xingzuo.liba_live.presenter.liveroom

import android.widget.Toast
import live.sdk.LiveSdk

/**
 * 显示聊天室送礼物对话框
 */
internal fun LiveRoomLivePresenter.showGiftDialog() {
    // The balance is read once, before any fetch; missing room info gives 0.0.
    val coin: Double = liveRoomInfo?.starCoinCount ?: 0.0
    if (giftList.isNullOrEmpty()) {
        liveRoomView?.onShowLoading()
        // If the fetch fails the picker never opens, and only a non-empty msg is toasted.
        doUILaunch { requestGiftList { giftsData, msg ->
            liveRoomView?.onHideLoading()
            //成功解析
            if (giftsData != null) {
                showLiveGiftDialog(coin)
            } else {
                //失败弹出toast显示
                if (!msg.isNullOrEmpty()) {
                    Toast.makeText(LiveSdk.application, msg, Toast.LENGTH_SHORT).show()
                }
            }
        } }
    } else {
        showLiveGiftDialog(coin)
    }
}
