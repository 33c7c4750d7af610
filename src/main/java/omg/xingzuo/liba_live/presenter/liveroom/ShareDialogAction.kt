/*
 * Callback that asks the room view to reconnect for non-anchor users only; for anchors it does
 * nothing.
 */
package omg.xingzuo.liba_live.presenter.liveroom

import android.app.Activity

internal class ShareDialogAction(
    private val activity: Activity,
    private val presenter: LiveRoomLivePresenter
) : () -> Unit {
    override fun invoke() {
        if (!presenter.isAnchor) {
            presenter.liveRoomView?.onReconnect()
        }
    }
}
