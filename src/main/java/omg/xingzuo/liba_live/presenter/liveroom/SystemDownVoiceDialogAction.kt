/*
 * Handles a two-way dialog choice. A true isJumpPay opens star coin recharge and leaves the dialog
 * open; false dismisses it and opens a comment dialog built from underData's label list.
 */
package omg.xingzuo.liba_live.presenter.liveroom

import android.app.Activity
import android.app.Dialog
import omg.xingzuo.liba_live.bean.LiveApiCustomMessageUnderData
import omg.xingzuo.liba_live.ui.dialog.LiveConnectVoiceCommentDialog

/**
 * presenter and underData are public so the nested callbacks can reach them through parent.
 */
internal class SystemDownVoiceDialogAction(
    private val activity: Activity,
    val presenter: LiveRoomLivePresenter,
    val underData: LiveApiCustomMessageUnderData
) : (Boolean, Dialog) -> Unit {
    override fun invoke(isJumpPay: Boolean, dialog: Dialog) {
        if (isJumpPay) {
            presenter.showRechargeStarCoin(true)
        } else {
            dialog.dismiss()
            LiveConnectVoiceCommentDialog(activity, underData.label_list, SystemDownVoiceCommentCallback(this)).show()
        }
    }
}
