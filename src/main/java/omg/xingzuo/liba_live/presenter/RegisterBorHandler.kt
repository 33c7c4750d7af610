package omg.xingzuo.liba_live.presenter

import android.content.Context
import android.content.Intent
import omg.xingzuo.liba_live.bean.LiveAnchorMinBean

/**
 * Builds the handler for live data broadcasts
 */
fun registerBorHandler(minCallback: ((liveAnchorMinBean: LiveAnchorMinBean) -> Unit)?
                       , careDataUpdateCallback: (() -> Unit)?
                       , recommendDataUpdateCallback: (() -> Unit)?): (context: Context?, intent: Intent?) -> Unit {
    // A null intent or an unlisted action does nothing.
    return lr@{ context: Context?, intent: Intent? ->
        when (intent?.action) {
            // Update recommend data when the recommend data changes
            "live_recommend_live_list_update" -> {
                // A null callback means this action is ignored.
                recommendDataUpdateCallback ?: return@lr
                recommendDataUpdateCallback()
            }
            // When attention changed, update attention data
            "live_care_anchor_data_update" -> {
                careDataUpdateCallback ?: return@lr
                careDataUpdateCallback()
            }
            // update min view data
            "live_room_min" -> {
                // A missing or non-matching extra drops the broadcast before the callback is
                // checked.
                val liveAnchorMinBean = intent?.getSerializableExtra("live_min_data") as? LiveAnchorMinBean ?: return@lr
                minCallback ?: return@lr
                minCallback(liveAnchorMinBean)
            }
        }
    }
}
