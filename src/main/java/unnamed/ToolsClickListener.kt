package unnamed

import android.content.Intent
import android.view.View
import app.live.binder.ToolsBinder

/**
 * A click on one of the live tab's three tool entries opens that tool's page: 0 (ll_wwxz) asking
 * the constellation, 1 (ll_wwkp) asking the tarot cards, 2 (ll_qwxc) the readings. The pages
 * belong to the main module, which the live module does not link against, so they are named by
 * class name; with no binder activity the click does nothing.
 */
class ToolsClickListener(val index: Int, val binder: ToolsBinder) : View.OnClickListener {
    override fun onClick(v: View?) {
        val activity = binder.activity ?: return
        val page = when (index) {
            0 -> "omg.xingzuo.liba_core.ui.activity.wenwen.AskConstellationActivity"
            1 -> "omg.xingzuo.liba_core.ui.activity.taluo.TaLuoCardActivity"
            2 -> "omg.xingzuo.liba_core.ui.activity.CeSuanActivity"
            else -> return
        }
        activity.startActivity(Intent().setClassName(activity, page))
    }
}
