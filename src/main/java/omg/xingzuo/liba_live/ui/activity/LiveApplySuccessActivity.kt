/*
 * Confirmation screen for a live application with two buttons: one opens the application detail
 * screen, passing on the application extras it received, and the other returns to the live room
 * manager; both close this screen.
 */
package omg.xingzuo.liba_live.ui.activity

import android.content.Intent
import app.live.base.BaseLiveActivity
import app.live.pay.ClickActionListener
import kotlinx.android.synthetic.main.xz_live_activity_apply_success.*
import omg.xingzuo.liba_live.R
import omg.xingzuo.liba_live.base.BaseLivePresenter

class LiveApplySuccessActivity : BaseLiveActivity() {
    override fun getLayoutId(): Int {
        return R.layout.xz_live_activity_apply_success
    }

    override fun initView() {}

    override fun initListeners() {
        vStvCheck?.setOnClickListener(ClickActionListener {
            val intent = Intent(this, LiveApplyDescActivity::class.java)
            // Each extra keeps its key, so the detail screen reads the same names; a missing extra
            // is passed on as null.
            intent.putExtra("liveApplyTitle", getIntent().getStringExtra("liveApplyTitle"))
            intent.putExtra("liveApplyClazz", getIntent().getStringExtra("liveApplyClazz"))
            // The start time arrives in milliseconds and is passed on in seconds
            if (getIntent().getStringExtra("lvieApplyStartTime") != null) {
                // The extra must be a decimal integer string, and integer division truncates, so
                // "1999" becomes "1".
                intent.putExtra("lvieApplyStartTime", (getIntent().getStringExtra("lvieApplyStartTime")!!.toLong() / 1000).toString())
            }
            intent.putExtra("lvieApplyAlert", getIntent().getStringExtra("lvieApplyAlert"))
            intent.putExtra("lvieApplyEndWord", getIntent().getStringExtra("lvieApplyEndWord"))
            intent.putExtra("liveApplyId", getIntent().getStringExtra("liveApplyId"))
            intent.putExtra("liveApplyStatus", getIntent().getStringExtra("liveApplyStatus"))
            startActivity(intent)
            // Finishing here means Back from the next screen skips this confirmation.
            finish()
        })
        vStvBackToManager?.setOnClickListener(ClickActionListener {
            val intent = Intent(this, LiveRoomManagerActivity::class.java)
            // SINGLE_TOP reuses the manager screen if it is already on top instead of stacking a
            // copy.
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(intent)
            finish()
        })
    }

    override fun initData() {}

    override fun getPresenters(): MutableList<BaseLivePresenter>? {
        return null
    }
}
