package unnamed

import android.view.View
import tarot.fate.holder.TarotListHolder

/**
 * Taps on a locked card-meaning group: the login tip (kind 0) and the login button (kind 1) both
 * run the holder's clickLogin, read at tap time.
 */
class TarotItemClickListener(val kind: Int, val holder: TarotListHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0, 1 -> holder.clickLogin.invoke()
        }
    }
}
