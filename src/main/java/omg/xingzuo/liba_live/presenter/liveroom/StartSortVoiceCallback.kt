/*
 * Runs when a voice-queue request finishes: it hides the loading indicator, toasts any non-empty
 * message, and passes non-null voice data to the presenter's view.
 */
package omg.xingzuo.liba_live.presenter.liveroom

import android.widget.Toast
import app.support.AnalyticsHelper
import live.sdk.LiveSdk
import omg.xingzuo.liba_live.bean.LiveRoomVoiceData

/**
 * 请求排麦回调
 */
class StartSortVoiceCallback(val presenter: LiveRoomLivePresenter, val umKey: String?) : ((LiveRoomVoiceData?, String?) -> Unit) {
    override fun invoke(voiceData: LiveRoomVoiceData?, msg: String?) {
        presenter?.liveRoomView?.onHideLoading()
        if (msg?.isNotEmpty() == true) {
            Toast.makeText(LiveSdk.application, msg, Toast.LENGTH_SHORT).show()
        }
        if (null != voiceData) {
            // A null umKey skips the analytics event but still delivers the data, and the event
            // fires only when data arrived.
            umKey?.let {
                AnalyticsHelper.logEventWithValue(LiveSdk.application, it, "all")
            }
            presenter?.liveRoomView?.onVoiceData(voiceData)
        }
    }
}
