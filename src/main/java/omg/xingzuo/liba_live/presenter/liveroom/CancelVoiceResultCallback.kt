/*
 * Handles the cancel-application reply. Loading is hidden and any non-empty message s is toasted;
 * when data is present, an analytics event is logged and the data is passed to the view.
 */
package omg.xingzuo.liba_live.presenter.liveroom

import android.widget.Toast
import app.support.AnalyticsHelper
import live.sdk.LiveSdk
import omg.xingzuo.liba_live.bean.LiveRoomVoiceData

/** 用户取消连麦申请的请求结果回调 */
class CancelVoiceResultCallback(val parent: CancelVoiceLambda) :
    (LiveRoomVoiceData?, String?) -> Unit {
    override fun invoke(data: LiveRoomVoiceData?, s: String?) {
        parent.presenter.liveRoomView?.onHideLoading()
        // The message is toasted whether or not data came back, so one reply can both show text
        // and update the view.
        if (s?.isNotEmpty() == true) {
            Toast.makeText(LiveSdk.application, s, Toast.LENGTH_SHORT).show()
        }
        if (data != null) {
            val umKey = parent.umKey
            if (umKey != null) {
                // The event is logged only when the caller supplied umKey, with the fixed value
                // all.
                AnalyticsHelper.logEventWithValue(
                    LiveSdk.application,
                    umKey,
                    "all"
                )
            }
            parent.presenter.liveRoomView?.onVoiceData(data)
        }
    }
}
