/*
 * Suspending presenter extension that waits for an optional delay and then shows a notice popup
 * under a given view. The popup's close button dismisses it, and when requested the coroutine
 * dismisses it after three seconds.
 */
package omg.xingzuo.liba_live.presenter.liveroom

import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import kotlinx.coroutines.delay
import app.live.pay.ClickActionListener
import omg.xingzuo.liba_live.R

internal suspend fun LiveRoomLivePresenter.showNoticePopupWindowDelayed(
    delayStart: Long,
    notice: String,
    view: View,
    isAutoHide: Boolean
) {
    // A zero delay skips the delay call entirely.
    if (delayStart != 0L) {
        delay(delayStart)
    }
    // Width -1 and height -2 are MATCH_PARENT and WRAP_CONTENT; true makes the window focusable.
    val popupWindow: PopupWindow = PopupWindow(
        LayoutInflater.from(activity).inflate(R.layout.xz_live_popup_notice, null), -1, -2, true
    )
    (popupWindow.contentView
        ?.run {
            findViewById<TextView>(R.id.vTvNotice)?.run {
                text = notice
            }
            findViewById<View>(R.id.vIvClose)
                ?.setOnClickListener(ClickActionListener {
                    popupWindow.dismiss()
                })
        }
    )
    popupWindow.showAsDropDown(view)
    // If the coroutine is cancelled during this delay, the dismiss below does not run.
    if (isAutoHide) {
        delay(3000)
        popupWindow.dismiss()
    }
}
