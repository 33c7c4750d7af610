/*
 * Acts on the role code picked in the anchor dialog. Code 1 logs an analytics event and asks the
 * presenter to follow the anchor. Code 2 puts an "@nickname " mention into the view's title input.
 * Code 3 logs an event and opens the anchor's page. Any other code does nothing.
 */
package omg.xingzuo.liba_live.presenter.liveroom

import android.app.Activity
import app.support.AnalyticsHelper
import live.sdk.LiveSdk
import omg.xingzuo.liba_live.bean.LiveRoomInfoHostInfo
import omg.xingzuo.liba_live.ui.activity.LiveAnchorActivity

internal class ShowAnchorDialogListener(
    private val info: LiveRoomInfoHostInfo,
    private val activity: Activity,
    private val presenter: LiveRoomLivePresenter
) :
    (Int) -> Unit {
    override fun invoke(role: Int) {
        when (role) {
            1 -> {//关注
                AnalyticsHelper.logEventWithValue(
                    LiveSdk.application,
                    "V200_Picture_Follow_Click",
                    "all"
                )
                presenter.requestLiveUserFollow()
            }
            2 -> {//@主播
                presenter.liveRoomView?.onTitle(StringBuilder()
                    .append('@')
                    .append(info.nickname)
                    .append(' ')
                    .toString())
            }
            3 -> {//进入主播主页
                AnalyticsHelper.logEventWithValue(
                    LiveSdk.application,
                    "V200_Picture_Page_Click",
                    "all"
                )
                // Takes the user id from the room info, not from the dialog info; nothing opens
                // while no room info or user id is loaded.
                presenter.liveRoomInfo?.user_id?.let {
                    LiveAnchorActivity.launch(presenter.activity,it,false)
                }
            }
        }
    }
}
