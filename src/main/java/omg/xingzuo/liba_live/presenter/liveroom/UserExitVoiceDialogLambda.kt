/*
 * Listens to the dialog for leaving voice connection. On confirm it shows loading and asks the
 * presenter to finish the connection for the logged-in user; its callback then hides loading,
 * toasts any message and passes new voice data to the view.
 */
package omg.xingzuo.liba_live.presenter.liveroom

import live.sdk.LiveSdk
import android.widget.Toast
import omg.xingzuo.liba_live.bean.LiveRoomVoiceData
import app.login.LoginMsgHandler

/**
 * 观众退出麦下麦弹窗监听器
 */
class UserExitVoiceDialogLambda(val presenter: LiveRoomLivePresenter) : ((Boolean) -> Unit) {
    override fun invoke(isConfirm: Boolean) {
        // If the user declines, nothing happens.
        if (isConfirm) {
            presenter?.liveRoomView?.onShowLoading()
            presenter.requestFinishConnectVoice(LoginMsgHandler.getMsgHandler().getUserId()) { voiceData, msg ->
                presenter?.liveRoomView?.onHideLoading()
                if (msg?.isNotEmpty() == true) {
                    Toast.makeText(LiveSdk.application, msg, Toast.LENGTH_SHORT).show()
                }
                if (null != voiceData) {
                    presenter?.liveRoomView?.onVoiceData(voiceData)
                }
            }
        }
    }
}
