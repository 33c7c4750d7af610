package omg.xingzuo.liba_live.presenter.liveroom

import android.app.Activity
import omg.xingzuo.liba_live.bean.LiveApiCustomMessageUnderData
import omg.xingzuo.liba_live.ui.dialog.LiveConnectVoiceCommentDialog

/**
 * 显示连麦结束对话框
 */
internal fun LiveRoomLivePresenter.showEndVoiceDialog(activity: Activity, underData: LiveApiCustomMessageUnderData) {
    // Submits the chosen rate and tagId for this mike_apply_id; EndVoiceResultCallback(this) receives
    // the reply.
    LiveConnectVoiceCommentDialog(activity, underData.label_list) { rate, tagId ->
        liveRoomView?.onShowLoading()
        requestLiveUserConnectComment(underData.mike_apply_id, tagId, rate, EndVoiceResultCallback(this))
    }.show()
}
