/*
 * Handles the server reply after the anchor rejects a voice-connect request, in the same way as
 * the accept callback. Loading is hidden first, then a success string is toasted when data is not
 * null, or s when data is null and s is non-empty.
 */
package omg.xingzuo.liba_live.presenter.liveroom

import android.widget.Toast
import live.sdk.LiveSdk
import omg.xingzuo.liba_live.R
import omg.xingzuo.liba_live.bean.LiveRoomVoiceData

/** 主播拒绝观众连麦申请的请求结果回调 */
class ApplyConnectVoiceRejectCallback(val parent: ApplyConnectVoiceLambda) :
    ((LiveRoomVoiceData?, String?) -> Unit) {
    override fun invoke(data: LiveRoomVoiceData?, s: String?) {
        parent.presenter.liveRoomView?.onHideLoading()
        if (data != null) {
            val pattern = LiveSdk.application.resources
                .getString(R.string.xz_live_reject_connect_voice_success)
            // If the string resource is empty, no toast is shown and nothing else remains to do.
            if (pattern.isEmpty()) return
            Toast.makeText(LiveSdk.application, pattern, Toast.LENGTH_SHORT)
                .show()
        } else if (!s.isNullOrEmpty()) {
            Toast.makeText(LiveSdk.application, s, Toast.LENGTH_SHORT)
                .show()
        }
    }
}
