package unnamed

import android.view.View
import omg.xingzuo.liba_base.widget.BaseTopView

/**
 * Taps on a BaseTopView's end slots, reported to its listener read at click time: slot 0 (end one)
 * as onRefresh, slot 1 (end two) as onRetry; the start slot's back goes through TopBackClickListener.
 * Without a listener the tap is ignored.
 */
class TopEndClickListener(val index: Int, val topView: BaseTopView) : View.OnClickListener {
    override fun onClick(v: View?) {
        val listener = topView.listener ?: return
        when (index) {
            0 -> listener.onRefresh()
            1 -> listener.onRetry()
        }
    }
}
