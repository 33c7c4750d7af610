/*
 * Confirm-dialog callback for a viewer withdrawing a voice-connect application. On confirm it
 * shows loading and sends the cancel request for the logged-in user, and CancelVoiceResultCallback
 * handles the result.
 */
package omg.xingzuo.liba_live.presenter.liveroom

import app.login.LoginMsgHandler

/** 用户取消连麦申请，点“确认”后的回调（发送取消申请的请求）*/
class CancelVoiceLambda(
    val presenter: LiveRoomLivePresenter,
    val isFree: Boolean,
    val umKey: String?
) : ((Boolean) -> Unit) {
    override fun invoke(confirmed: Boolean) {
        // A false value does nothing: no loading, no request.
        if (confirmed) {
            presenter.liveRoomView?.onShowLoading()
            val user = LoginMsgHandler.getMsgHandler()

            // The id is read from the current login state at click time.
            val userId = user.userId
            val callback =
                CancelVoiceResultCallback(this) // 发出取消请求后 结果处理回调
            presenter.doUILaunch { presenter.requestUserCancelGoVoice(userId, callback) } // 执行发取消申请的请求
        }
    }
}
