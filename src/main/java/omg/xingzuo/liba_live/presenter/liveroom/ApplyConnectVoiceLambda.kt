/*
 * Runs when the anchor agrees to or refuses a viewer's voice-connect request. It shows loading,
 * then sends the accept or reject request for userId with a callback that holds this object to
 * reach the presenter and hide the loading again.
 */
package omg.xingzuo.liba_live.presenter.liveroom

// 点击同意或拒绝观众连麦申请后的回调
class ApplyConnectVoiceLambda(
    val presenter: LiveRoomLivePresenter,
    val avatar: String,
    val nickName: String,
    val userId: String

) : ((Boolean) -> Unit) {
    override fun invoke(isAgree: Boolean) {
        presenter.liveRoomView?.onShowLoading()
        if (isAgree) { // 如果同意连麦
            val callback = ApplyConnectVoiceAcceptCallback(this)
            // Only the accept request is wrapped in doUILaunch; the reject request below is called
            // directly.
            presenter.doUILaunch {
                presenter.requestAnchorAgreeVoice(
                    userId,
                    callback
                )
            } // 发请求：接受观众连麦申请 并处理回调
        } else { // 如果拒绝连麦 就把拒绝回调callback传进去
            val callback = ApplyConnectVoiceRejectCallback(this)
            presenter.requestAnchorRejectVoice(
                userId,
                callback
            ) // 发请求 拒绝观众连麦申请 并处理回调
        }
    }
}
