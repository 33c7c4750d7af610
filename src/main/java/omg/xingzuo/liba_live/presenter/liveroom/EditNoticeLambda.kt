/*
 * Publishes an edited room notice. invoke shows loading and sends the notice text through the
 * presenter. The inner NoticePublishCallback shares the outer presenter, hides loading and toasts
 * either a success string or the server message.
 */
package omg.xingzuo.liba_live.presenter.liveroom

import android.widget.Toast
import live.sdk.LiveSdk
import omg.xingzuo.liba_live.R

/** 主播修改直播公告后，点确定的回调 （发送公告请求）*/
class EditNoticeLambda(
    val presenter: LiveRoomLivePresenter
) : ((String) -> Unit) {
    override fun invoke(notice: String) {
        presenter.liveRoomView?.onShowLoading()
        val callback = NoticePublishCallback()
        // The loading shown above stays until NoticePublishCallback runs.
        presenter.doUILaunch { presenter.requestSendAnnouncement(notice, callback) } //发送公告请求 并设置回调
    }

    /** 直播间 发布公告后的回调 */
    inner class NoticePublishCallback : ((Boolean, String?) -> Unit) {
        override fun invoke(active: Boolean, s: String?) {
            presenter.liveRoomView?.onHideLoading()
            if (active) {// 如果发布直播公告的请求得到了成功
                val pattern =
                    LiveSdk.application.resources
                        .getString(R.string.xz_live_notice_publish_success)
                if (pattern.isEmpty()) return // 若字符串本身是空的(无)则直接退出
                Toast.makeText(LiveSdk.application, pattern, Toast.LENGTH_SHORT)
                    .show() // 成功
            } else if (!s.isNullOrEmpty()) {
                // On failure with a null or empty s no toast appears, and the user only sees the
                // loading disappear.
                Toast.makeText(LiveSdk.application, s, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
