/*
 * Fills in the user-info dialog an anchor opens on a viewer once the info request returns, setting
 * the two button texts and the dialog's Boolean callback. With data,
 * ShowAnchorSeeUserConfirmListener handles clicks; without data, a plain confirm text and a local
 * callback are used instead.
 */
package omg.xingzuo.liba_live.presenter.liveroom

import live.sdk.LiveSdk
import live.dialog.RoomUserDialog
import omg.xingzuo.liba_live.R
import omg.xingzuo.liba_live.bean.LiveRoomUserData

/** 主播查看用户信息的结果回调，设置用户信息对话框的按钮文字和点击回调 */
class AnchorSeeUserDialogLambda(
    val liveRoomUserDialog: RoomUserDialog,
    val presenter: LiveRoomLivePresenter,
    val avatar: String,
    val nickName: String,
    val otherUserId: String
) : ((LiveRoomUserData?, String?) -> Unit) {
    override fun invoke(data: LiveRoomUserData?, s: String?) {
        if (data != null) { // 如果获取用户信息成功了（返回了data） 显示按钮，“TA”/“禁言”
            // The second text follows data.is_forbidden: a forbidden user gets the xz_live_no_mute
            // string, any other user the xz_live_mute string.
            liveRoomUserDialog.setButtonTexts(
                LiveSdk.application.resources.getString(R.string.xz_live_aite_ta),
                LiveSdk.application.resources.getString(
                    if (data.is_forbidden) R.string.xz_live_no_mute else R.string.xz_live_mute
                )
            )
            liveRoomUserDialog.callback =
                ShowAnchorSeeUserConfirmListener( // 主播查看用户信息对话框 关联回调1
                    presenter,
                    data,
                    otherUserId,
                    nickName
                )
        } else { // 如果没有返回用户信息
            liveRoomUserDialog.setButtonTexts(
                LiveSdk.application.resources.getString(R.string.xz_live_aite_ta),
                LiveSdk.application.resources.getString(R.string.xz_live_confirm)
            )
            // Only a false value acts here. It passes the nickname, prefixed with @ and followed
            // by a space, to onTitle. True does nothing, and nothing happens either when
            // liveRoomView is null.
            liveRoomUserDialog.callback = object : ((Boolean) -> Unit) {
                //主播查看用户信息对话框 关联回调2
                override fun invoke(confirmed: Boolean) {
                    if (!confirmed) {
                        presenter.liveRoomView?.onTitle("@$nickName ")
                    }
                }
            }
        }
    }
}
