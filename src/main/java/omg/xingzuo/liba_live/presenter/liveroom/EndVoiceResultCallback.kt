/*
 * Handles the reply after a voice connection is ended. Loading is hidden, then a finish string is
 * toasted on success, or the non-empty server message s on failure.
 */
package omg.xingzuo.liba_live.presenter.liveroom

import android.widget.Toast
import live.sdk.LiveSdk
import omg.xingzuo.liba_live.R

/** 连麦结束后 结果回调 */
class EndVoiceResultCallback(val presenter: LiveRoomLivePresenter) :
    ((Boolean, String?) -> Unit) {
    override fun invoke(active: Boolean, s: String?) {
        presenter.liveRoomView?.onHideLoading()
        if (active) {
            val pattern = LiveSdk.application.resources
                .getString(R.string.xz_live_connect_comment_finish)
            // An empty resource string skips the toast; a failure with no message shows nothing.
            if (pattern.isEmpty()) return
            Toast.makeText(LiveSdk.application, pattern, Toast.LENGTH_SHORT)
                .show()
        } else if (!s.isNullOrEmpty()) {
            Toast.makeText(LiveSdk.application, s, Toast.LENGTH_SHORT).show()
        }
    }
}
