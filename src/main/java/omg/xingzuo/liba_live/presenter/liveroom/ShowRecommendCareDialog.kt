/*
 * Suspending presenter extension that waits three minutes and then offers a non-following viewer a
 * follow dialog for the host. Choosing follow logs an analytics event and sends the follow
 * request.
 */
package omg.xingzuo.liba_live.presenter.liveroom

import android.app.Activity
import app.support.AnalyticsHelper
import kotlinx.coroutines.delay
import live.sdk.LiveSdk
import omg.xingzuo.liba_live.bean.LiveRoomInfoHostInfo
import omg.xingzuo.liba_live.ui.dialog.LiveAnchorDialog

internal suspend fun LiveRoomLivePresenter.showRecommendCareDialogDelayed(
    info: LiveRoomInfoHostInfo,
    activity: Activity
) {
    if (isAnchor || info.is_follow) {
        return
    }
    // 3 * 60 * 1000 = 180000 ms, that is, three minutes.
    delay(3 * 60 * 1000L)
    // A null liveRoomView makes the comparison false, so the dialog is skipped.
    if (!info.is_follow && this.liveRoomView?.isPlaying == false) {
        LiveAnchorDialog(
            activity,
            true,
            info.is_follow,
            info.nickname,
            info.avatar,
            {
                // Only result 1 triggers logging and the follow request; other values are ignored.
                if (it == 1) {
                    AnalyticsHelper.logEventWithValue(
                        LiveSdk.application,
                        "V200_TFollow_Click",
                        "all"
                    )
                    requestLiveUserFollow()
                }
            },
            liveRoomInfo?.constellation ?: ""
        ).show()
    }
}
