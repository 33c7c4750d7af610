/*
 * Handles the server reply after the anchor accepts a voice-connect request. It first hides the
 * loading shown by ApplyConnectVoiceLambda, then toasts a fixed string when data arrives, or the
 * server message s otherwise.
 */
package omg.xingzuo.liba_live.presenter.liveroom

import android.widget.Toast
import live.sdk.LiveSdk
import omg.xingzuo.liba_live.R
import omg.xingzuo.liba_live.bean.LiveRoomVoiceData

/** 主播同意观众连麦申请的请求结果回调 */
class ApplyConnectVoiceAcceptCallback(val parent: ApplyConnectVoiceLambda) :
    ((LiveRoomVoiceData?, String?) -> Unit) {
    override fun invoke(data: LiveRoomVoiceData?, s: String?) {
        parent.presenter.liveRoomView?.onHideLoading()
        if (data != null) {
            val pattern = LiveSdk.application.resources
                .getString(R.string.xz_live_connect_voice_ing)
            // An empty resource string skips the toast; loading is already hidden above.
            if (pattern.isEmpty()) return
            Toast.makeText(LiveSdk.application, pattern, Toast.LENGTH_SHORT)
                .show()
        } else if (!s.isNullOrEmpty()) {
            Toast.makeText(LiveSdk.application, s, Toast.LENGTH_SHORT)
                .show()
        }
    }
}
