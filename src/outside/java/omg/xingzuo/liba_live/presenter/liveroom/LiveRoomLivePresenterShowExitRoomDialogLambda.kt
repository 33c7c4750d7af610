package omg.xingzuo.liba_live.presenter.liveroom

import android.app.Activity
import android.widget.Toast
import app.login.LoginMsgHandler
import app.support.AnalyticsHelper
import live.sdk.LiveSdk

internal fun LiveRoomLivePresenter.showExitRoomDialog(activity: Activity) {
    //显示退出确认框
    LiveRoomExitDialog(activity, voiceStatus, isManager()) { isExit ->
        //true最小化 false关闭直播间
        if (!isExit) {
            //退出直播间
            AnalyticsHelper.logEventWithValue(
                LiveSdk.application,
                "V200_Exitlive_Exit_Click",
                "all"
            )
            // Leaving depends on voiceStatus: status 1 or 2 must end the mic link first.
            when (voiceStatus) {
                //取消连麦
                1 -> {
                    liveRoomView?.onShowLoading()
                    // The activity finishes only when the server returns data; otherwise the user
                    // stays in the room and any message is toasted.
                    doUILaunch(block = requestUserCancelGoVoice(LoginMsgHandler.getMsgHandler().userId) { data, msg ->
                        liveRoomView?.onHideLoading()
                        if (!msg.isNullOrEmpty()) {
                            Toast.makeText(LiveSdk.application, msg, Toast.LENGTH_SHORT).show()
                        }
                        //删除连麦成功 退出成功
                        if (data != null) {
                            activity.finish()
                        }
                    })
                }
                //结束连麦
                2 -> {
                    liveRoomView?.onShowLoading()
                    // Same rule as status 1: finish only on non-null data.
                    requestFinishConnectVoice(LoginMsgHandler.getMsgHandler().userId) { data, msg ->
                        liveRoomView?.onHideLoading()
                        if (!msg.isNullOrEmpty()) {
                            Toast.makeText(LiveSdk.application, msg, Toast.LENGTH_SHORT).show()
                        }
                        //删除连麦成功 退出成功
                        if (data != null) {
                            activity.finish()
                        }
                    }
                }
                //直接退出
                else -> activity.finish()
            }
        } else if (voiceStatus != 2) {
            AnalyticsHelper.logEventWithValue(
                LiveSdk.application,
                "V200_Exitlive_Miniexit_Click",
                "all"
            )
            liveRoomView?.onResume()
        }
    }.show()
}
