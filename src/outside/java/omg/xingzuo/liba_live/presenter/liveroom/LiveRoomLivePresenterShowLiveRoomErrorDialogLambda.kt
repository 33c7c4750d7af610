package omg.xingzuo.liba_live.presenter.liveroom

import android.app.Activity

/**
 * 显示直播间出错弹出框
 */
internal fun LiveRoomLivePresenter.showLiveRoomErrorDialog(activity: Activity, roomId: String, msg: String) {
    // Retry reloads the same roomId without leaving; declining finishes the activity.
    LiveRetryAlertDialog(
        activity,
        msg
    ) { isRetry ->
        if (isRetry) {
            //重新请求数据
            doUILaunch(block = requestLiveRoomData(roomId))
        } else {
            activity.finish()
        }
    }.show()

}
