/*
 * Handles taps on rows of the voice-connection dialog list. Only the anchor reacts: the dialog
 * closes, and the tapped list and position go to the presenter.
 */
package omg.xingzuo.liba_live.presenter.liveroom

import android.app.Activity
import live.dialog.VoiceDialog
import omg.xingzuo.liba_live.bean.LiveRoomVoiceSituser

/**
 * 连麦弹窗列表元素点击处理器
 */
class VoiceDialogItemClickLambda(val voiceDialog: VoiceDialog, val activity: Activity, val presenter: LiveRoomLivePresenter, val voiceList: MutableList<LiveRoomVoiceSituser>?)
    : ((List<LiveRoomVoiceSituser>, Int) -> Unit) {
    override fun invoke(list: List<LiveRoomVoiceSituser>, position: Int) {
        //点击元素，只处理主播
        if (presenter.isAnchor) {
            voiceDialog.dismiss()
            presenter.onVoiceItemClick(list, position)
        }
    }
}
