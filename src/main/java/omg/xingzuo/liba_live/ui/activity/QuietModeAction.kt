/*
 * Toggles the anchor's quiet mode: it shows a loading indicator and, inside the room presenter's
 * UI launch, sends the request along with whether quiet_mode is currently "on". The callback hides
 * the loading indicator. A non-null result sets the presenter callback's showing state, then
 * either calls initLiveGoMicrophone with the stream alias or starts the live service and shows a
 * mute toast. A null result shows the returned message.
 */
package omg.xingzuo.liba_live.ui.activity

import android.widget.Toast
import live.sdk.LiveSdk
import omg.xingzuo.liba_live.R
import omg.xingzuo.liba_live.presenter.liveroom.requestLiveAnchorQuiet

class QuietModeAction(private val activity: LiveRoomActivity) : () -> Unit {
    override fun invoke() {
        // 请求修改状态
        val info = activity.getLiveRoomPresenter().liveRoomInfo
        // Without room info, nothing is requested and no loading indicator appears.
        if (info != null) {
            activity.showLoading()
            activity.getLiveRoomPresenter().doUILaunch { activity.getLiveRoomPresenter().requestLiveAnchorQuiet(info.quiet_mode == "on") { isOpen, msg ->
                activity.dismissLoading()
                if (isOpen != null) {
                    activity.presenterCallback.setShowing(isOpen)
                    if (isOpen) {
                        activity.getLiveCorePresenter().initLiveGoMicrophone(activity.getLiveRoomPresenter().liveRoomInfo?.stream_alias)
                    } else {
                        activity.getLiveCorePresenter().startLiveService()
                        val tips = LiveSdk.application.resources.getString(R.string.xz_live_anchor_mute)
                        if (tips.isNotEmpty()) {
                            Toast.makeText(LiveSdk.application, tips, Toast.LENGTH_SHORT).show()
                        }
                    }
                } else {
                    activity.showToast(msg)
                }
            } }
        }
    }
}
