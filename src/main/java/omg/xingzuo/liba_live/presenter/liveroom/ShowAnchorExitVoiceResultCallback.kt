/*
 * Handles the outcome of finishing a voice connection: it hides loading, toasts any non-empty
 * message, and hands non-null voice data to the view. Both the toast and the data update can
 * happen on the same call.
 */
package omg.xingzuo.liba_live.presenter.liveroom

import android.widget.Toast
import live.sdk.LiveSdk
import omg.xingzuo.liba_live.bean.LiveRoomVoiceData

internal class ShowAnchorExitVoiceResultCallback(private val presenter: LiveRoomLivePresenter) :
    (LiveRoomVoiceData?,String?) -> Unit {
    override fun invoke(data: LiveRoomVoiceData?, msg: String?) {
        presenter.liveRoomView?.onHideLoading()
        if (!msg.isNullOrEmpty()) {
            Toast.makeText(LiveSdk.application, msg, Toast.LENGTH_SHORT).show()
        }
        data?.let {
            presenter.liveRoomView?.onVoiceData(it)
        }
    }
}
