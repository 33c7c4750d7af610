/*
 * Sets what the apply button in the voice-connection list dialog does, based on the presenter's
 * voiceStatus: 0 opens the start dialog, 1 opens the cancel dialog, and 2 shows a status-changed
 * toast. Any other value does nothing. A positive price picks the paid variant of each analytics
 * key.
 */
package omg.xingzuo.liba_live.presenter.liveroom

import android.app.Activity
import android.widget.Toast
import app.support.AnalyticsHelper
import live.sdk.LiveSdk
import omg.xingzuo.liba_live.R
import omg.xingzuo.liba_live.bean.LiveRoomVoiceSituser

/**
 * 连麦申请按钮处理器。即连麦列表弹窗里边的处理。
 */
class VoiceDialogApplyAction(val price: Long, val activity: Activity, val presenter: LiveRoomLivePresenter, val voiceList: MutableList<LiveRoomVoiceSituser>?) : (() -> Unit) {
    override fun invoke() {
        when (presenter.voiceStatus) {
            0 -> {
                // 发起连麦申请
                var umPrefix = "_Pm"
                // For example, price 5 gives the success key V200_Morder_Fpm_Click_Success, while
                // price 0 gives V200_Morder_Pm_Click_Success.
                if (price > 0) {
                    umPrefix = "_Fpm"
                    AnalyticsHelper.logEventWithValue(LiveSdk.application, "V200_Morder_Fpm_Click", "all")
                } else {
                    AnalyticsHelper.logEventWithValue(LiveSdk.application, "V200_Morder_Pm_Click", "all")
                }
                presenter.showStartConnectVoiceDialog("V200_Morder" + umPrefix + "_Click_Success")
            }
            1 -> {
                // 取消连麦申请
                var umPrefix = "pm"
                if (price > 0) {
                    umPrefix = "fpm"
                }
                // Here the lowercase prefix is joined directly after Cancel, so price 5 gives
                // V200_Morder_Cancelfpm_Click_Success.
                presenter.showCancelVoiceDialog(true, "V200_Morder_Cancel" + umPrefix + "_Click_Success")
            }
            2 -> {
                val tip = LiveSdk.application.resources.getString(R.string.xz_live_connect_voice_status_change)
                if (tip.isNotEmpty()) {
                    Toast.makeText(LiveSdk.application, tip, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
