/*
 * Shows the room error message with retry and exit buttons: retry reloads the room data for
 * roomId, exit finishes the activity.
 */
package omg.xingzuo.liba_live.presenter.liveroom

import android.app.Activity
import live.dialog.ConfirmDialog
import live.sdk.LiveSdk
import omg.xingzuo.liba_live.R

/**
 * 显示直播间出错弹出框
 */
internal fun LiveRoomLivePresenter.showLiveRoomErrorDialog(activity: Activity, roomId: String, msg: String) {
    ConfirmDialog(
        activity,
        msg,
        false,
        { isRetry ->
        if (isRetry) {
            //重新请求数据
            doUILaunch { requestLiveRoomData(roomId) }
        } else {
            // Exit closes the room activity without any server call.
            activity.finish()
        }
        },
        LiveSdk.application.getString(R.string.xz_live_retry),
        LiveSdk.application.getString(R.string.xz_live_exit),
        false
    ).show()

}
