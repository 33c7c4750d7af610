/*
 * Comment-choice callback: shows loading, then submits the index and tag id for the parent's
 * mike_apply_id, and the result goes to SystemDownVoiceResultCallback.
 */
package omg.xingzuo.liba_live.presenter.liveroom

internal class SystemDownVoiceCommentCallback(
    val parent: SystemDownVoiceDialogAction
) : (Int, String) -> Unit {

    override fun invoke(index: Int, tagId: String) {
        this.parent.presenter.liveRoomView?.onShowLoading()
        this.parent.presenter.requestLiveUserConnectComment(
            this.parent.underData.mike_apply_id,
            tagId,
            index,
            SystemDownVoiceResultCallback(this)
        )
    }
}
