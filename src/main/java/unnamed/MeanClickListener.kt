package unnamed

import android.view.View
import tarot.fate.holder.TarotMeanHolder

/**
 * Taps on a locked card meaning: the login buttons (kinds 0 and 2) run the holder's clickLogin,
 * the VIP button (kind 1) its clickGoVip; both are read at tap time.
 */
class MeanClickListener(val kind: Int, val holder: TarotMeanHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0, 2 -> holder.clickLogin.invoke()
            1 -> holder.clickGoVip.invoke()
        }
    }
}
