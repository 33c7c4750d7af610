/*
 * On a true answer, shows loading and asks the presenter to finish the voice connection for id;
 * ShowAnchorExitVoiceResultCallback handles the outcome, and false does nothing.
 */
package omg.xingzuo.liba_live.presenter.liveroom

internal class ShowAnchorExitVoiceListener(
    private val presenter: LiveRoomLivePresenter,
    private val url: String,
    private val name: String,
    private val id: String
) : (Boolean) -> Unit {
    override fun invoke(b: Boolean) {
        if (b) {
            presenter.liveRoomView?.onShowLoading()
            presenter.requestFinishConnectVoice(
                id,
                ShowAnchorExitVoiceResultCallback(presenter))
        }
    }
}
