/*
 * Handles the confirm dialog for a viewer. Confirming toggles that user's mute state through the
 * presenter and reports the result by toast. Declining puts an "@nickName " mention into the title
 * input instead.
 */
package omg.xingzuo.liba_live.presenter.liveroom

import android.widget.Toast
import live.sdk.LiveSdk
import omg.xingzuo.liba_live.R
import omg.xingzuo.liba_live.bean.LiveRoomUserData

internal class ShowAnchorSeeUserConfirmListener(
    private val presenter: LiveRoomLivePresenter,
    private val data: LiveRoomUserData,
    private val id: String,
    private val nickName: String
) : (Boolean) -> Unit {
    override fun invoke(b: Boolean) {
        if (b) {
            presenter.liveRoomView?.onShowLoading()
            // Asks for the opposite of the current flag, so a muted user is unmuted and an unmuted
            // user is muted.
            val checkForbidden = !data.is_forbidden
            presenter.requestLiveUserMute(id, checkForbidden) { bb, msg ->
                presenter.liveRoomView?.onHideLoading()
                if (bb) {
                    // The text is chosen from the flag as it was before the request: is_forbidden
                    // true gives the unmute text. The data object itself is not updated here.
                    val sequence =
                    LiveSdk.application.getString(if (data.is_forbidden) R.string.xz_live_no_mute_success else R.string.xz_live_mute_success)
                    if (!sequence.isEmpty()) {
                        Toast.makeText(
                            LiveSdk.application,
                            sequence,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    // On failure, only a non-empty message from the presenter is shown.
                    if (!msg.isNullOrEmpty()) {
                        Toast.makeText(LiveSdk.application, msg, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        } else {
            presenter.liveRoomView?.onTitle(StringBuilder().append('@')
                .append(nickName)
                .append(' ')
                .toString())
        }
    }
}
