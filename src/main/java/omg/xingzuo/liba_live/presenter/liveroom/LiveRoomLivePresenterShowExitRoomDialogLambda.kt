/*
 * Shows the leave-room confirmation and acts on the choice. Minimizing logs an event and hands
 * back to the room view. Exiting logs an event and then either finishes the activity at once or
 * first asks the server to cancel a pending mic request (voiceStatus 1) or end a running one
 * (voiceStatus 2). In the two server cases the activity finishes only once a reply with data
 * arrives, with loading shown around the call and any message toasted.
 */
package omg.xingzuo.liba_live.presenter.liveroom

import android.app.Activity
import live.dialog.ConfirmDialog
import omg.xingzuo.liba_live.R
import android.widget.Toast
import app.login.LoginMsgHandler
import app.support.AnalyticsHelper
import live.sdk.LiveSdk

/**
 * The prompt switches to its mic-link variant whenever voiceStatus is 1 or 2.
 */
internal fun LiveRoomLivePresenter.showExitRoomDialog(activity: Activity) {
    //显示退出确认框
    // Minimize (true) keeps the room running in the service; exit (false) leaves it, ending a
    // pending or running mic link first.
    ConfirmDialog(activity, LiveSdk.application.getString(
        if (voiceStatus == 1 || voiceStatus == 2) R.string.xz_live_tip_exit_room_voice else R.string.xz_live_tip_exit_room
    ), true, { isExit ->
        //true最小化 false关闭直播间
        if (!isExit) {
            //退出直播间
            AnalyticsHelper.logEventWithValue(
                LiveSdk.application,
                "V200_Exitlive_Exit_Click",
                "all"
            )
            // Only statuses 1 and 2 need a server call before leaving; any other value, e.g. 0,
            // finishes the activity at once.
            when (voiceStatus) {
                //取消连麦
                1 -> {
                    liveRoomView?.onShowLoading()
                    // The cancel request runs inside doUILaunch, keyed by the logged-in user's id.
                    doUILaunch { requestUserCancelGoVoice(LoginMsgHandler.getMsgHandler().userId) { data, msg ->
                        liveRoomView?.onHideLoading()
                        // Any non-empty msg is toasted, whether or not data came back.
                        if (!msg.isNullOrEmpty()) {
                            Toast.makeText(LiveSdk.application, msg, Toast.LENGTH_SHORT).show()
                        }
                        //删除连麦成功 退出成功
                        if (data != null) {
                            // When data is null the activity stays open, so the user remains in
                            // the room after seeing the toast.
                            activity.finish()
                        }
                    } }
                }
                //结束连麦
                2 -> {
                    liveRoomView?.onShowLoading()
                    // Ending a running link uses the same loading, toast and finish-on-data
                    // handling as the cancel branch.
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
            // Minimize is handled only when no link is running; with voiceStatus 2 choosing
            // minimize does nothing in this callback.
            AnalyticsHelper.logEventWithValue(
                LiveSdk.application,
                "V200_Exitlive_Miniexit_Click",
                "all"
            )
            // Resuming the view leaves the activity open and the room in place.
            liveRoomView?.onResume()
        }
    }, LiveSdk.application.getString(R.string.xz_live_minimize), LiveSdk.application.getString(R.string.xz_live_exit), true).show()
}
