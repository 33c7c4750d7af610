/*
 * Handles a start result: success opens LiveRoomActivity with roomId under live_key_room_id,
 * failure shows a toast if the message is non-empty, and both cases forward the result to
 * loginFinishCallback when it is set.
 */
package omg.xingzuo.liba_live.ui.activity

import android.content.Context
import android.content.Intent
import android.widget.Toast
import live.sdk.LiveSdk

class StartActivityCallback(
        private val context: Context?,
        private val roomId: String?,
        private val loginFinishCallback: ((Boolean) -> Unit)?
) : (Boolean, String?) -> Unit {
    override fun invoke(result: Boolean, msg: String?) {
        if (result) {
            val intent = Intent(context, LiveRoomActivity::class.java)
            intent.putExtra("live_key_room_id", roomId)
            // A null context skips the launch, but the finish callback still runs.
            context?.startActivity(intent)
        } else {
            if (!msg.isNullOrEmpty()) {
                Toast.makeText(LiveSdk.application, msg, Toast.LENGTH_SHORT).show()
            }
        }
        loginFinishCallback?.invoke(result)
    }
}
