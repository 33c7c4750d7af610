/*
 * Reports a comment submission result: it hides loading first, then shows a toast with the server
 * message on failure or a finish string on success.
 */
package omg.xingzuo.liba_live.presenter.liveroom

import android.widget.Toast
import live.sdk.LiveSdk
import omg.xingzuo.liba_live.R

internal class SystemDownVoiceResultCallback(
    private val parent: SystemDownVoiceCommentCallback
) : (Boolean, String?) -> Unit {

    override fun invoke(isSuccess: Boolean, msg: String?) {
        parent.parent.presenter.liveRoomView?.onHideLoading()
        // A failure with a null or empty msg shows no toast; only the loading is hidden.
        if (!isSuccess && !msg.isNullOrEmpty()) {
            Toast.makeText(LiveSdk.application, msg, Toast.LENGTH_SHORT).show()
        } else if (isSuccess) {
            val text = LiveSdk.application.resources.getString(R.string.xz_live_connect_comment_finish)
            // An empty resource string suppresses the success toast.
            if (text.isNotEmpty()) {
                Toast.makeText(LiveSdk.application, text, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
