/*
 * Ends the live broadcast after the anchor confirms by showing loading and sending the close-room
 * request. The inner callback hides loading, then on success opens the live-end screen and
 * finishes the activity, or on failure toasts the server message.
 */
package omg.xingzuo.liba_live.presenter.liveroom

import android.app.Activity
import android.widget.Toast
import live.sdk.LiveSdk
import omg.xingzuo.liba_live.ui.activity.LiveEndActivity

// 主播点击结束直播，对话框“确定”后关闭直播（发请求）并跳转到直播结束界面的回调
class CloseLiveLambda(
    val activity: Activity,
    val presenter: LiveRoomLivePresenter
) : ((Boolean) -> Unit) { // （接受的参数：Boolean类型，返回值为Unit类型）
    override fun invoke(active: Boolean) {// 真值表示“确定”
        // Only a true value sends the request; false does nothing.
        if (active) {
            presenter.liveRoomView?.onShowLoading()
            val callback = CloseLiveResultCallback()
            // 主播点“确定”关闭直播间时，请求发出后，设置回调 （CloseLiveResultCallback）
            presenter.doUILaunch { presenter.requestCloseLiveRoomBody(callback) } // 发送关闭直播间请求，并对发出关闭请求后的结果进行回调处理
        }
    }

    /** 关闭直播间的请求得到回应 */
    inner class CloseLiveResultCallback : ((Boolean, String?) -> Unit) {
        override fun invoke(active: Boolean, s: String?) {
            presenter.liveRoomView?.onHideLoading()
            if (active) {// 如果关闭直播成功，就跳转到直播结束界面
                // Inside run the receiver is the presenter, so this.activity, liveRoomInfo and
                // isAnchor are read from it. liveRoomInfo?.id passes null when no room info is
                // held.
                presenter.run {
                    LiveEndActivity.start(
                        this.activity,
                        liveRoomInfo?.id,
                        isAnchor
                    )
                }
                // The end screen is started before this finishes the activity that was passed to
                // the lambda.
                activity.finish()
            } else if (!s.isNullOrEmpty()) Toast.makeText(
                LiveSdk.application,
                s,
                Toast.LENGTH_SHORT
            )
                .show()
        }
    }
}
