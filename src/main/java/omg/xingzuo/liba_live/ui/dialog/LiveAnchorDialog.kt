/*
 * Bottom sheet that shows an anchor's avatar, nickname and constellation with action buttons. The
 * constructor flags pick its state: alreadyCared sets the care button's label and colour, and
 * careTipMode shows a tip and a single go-care button in place of the constellation row and bottom
 * bar. Every button dismisses the sheet, and all buttons except close then report an action code
 * to onActionListener.
 */
package omg.xingzuo.liba_live.ui.dialog

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import live.sdk.LiveSdk
import app.live.core.LiveImageLoader
import app.live.pay.ClickActionListener
import omg.xingzuo.liba_live.R
import com.google.android.material.bottomsheet.BottomSheetDialog

class LiveAnchorDialog(
    val activity: Activity,
    val careTipMode: Boolean,
    val alreadyCared: Boolean,
    val nickname: String,
    val avatar: String,
    val onActionListener: ((actionType: Int) -> Unit)? = null,
    val constellation: String = "",
    val constellationIconRes: Int = 0
) : BottomSheetDialog(activity, R.style.LiveTransparentBottomSheetDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The content view is set ahead of super.onCreate, and every findViewById below looks up
        // views in this layout.
        setContentView(R.layout.xz_live_dialog_live_anchor)

        super.onCreate(savedInstanceState)

        findViewById<TextView>(R.id.vTvCare)?.apply {
            if (alreadyCared) {
                this.text =
                    LiveSdk.application.resources.getString(R.string.xz_live_already_care)
            } else {
                this.text =
                    LiveSdk.application.resources.getString(R.string.xz_live_add_care)
            }
        }
        // The text is grey #999999 when already cared and pink #FF6183 otherwise, matching the
        // label chosen just above.
        findViewById<TextView>(R.id.vTvCare)?.setTextColor(if (alreadyCared) Color.parseColor("#999999") else Color.parseColor("#FF6183"))

        findViewById<TextView>(R.id.vTvName)?.text = nickname
        findViewById<TextView>(R.id.vTvConstellation)?.text = constellation
        // With the default constellationIconRes of 0, the image view is left without a drawable.
        findViewById<ImageView>(R.id.vIvConstellation)?.setImageResource(constellationIconRes)
        LiveImageLoader.loadCircleBorderImage(
            activity,
            avatar,
            findViewById<ImageView>(R.id.vIvIcon),
            R.drawable.xz_live_shape_default_photo
        )

        // The two modes are mutually exclusive: each branch sets the same four views to opposite
        // visibilities.
        if (careTipMode) {
            findViewById<TextView>(R.id.vTvTipCare)?.isVisible = true
            findViewById<LinearLayout>(R.id.vLlConstellation)?.isVisible = false
            findViewById<LinearLayout>(R.id.vLlBottom)?.isVisible = false
            findViewById<TextView>(R.id.vTvGoCare)?.isVisible = true
        } else {
            findViewById<TextView>(R.id.vTvTipCare)?.isVisible = false
            findViewById<LinearLayout>(R.id.vLlConstellation)?.isVisible = true
            findViewById<LinearLayout>(R.id.vLlBottom)?.isVisible = true
            findViewById<TextView>(R.id.vTvGoCare)?.isVisible = false
        }

        findViewById<ImageView>(R.id.vIvClose)?.setOnClickListener(ClickActionListener {
            dismiss()
        })
        // Action codes are 1 from either care button (vTvGoCare or vTvCare), 2 from vTvAiTe and 3
        // from vTvHome. When onActionListener is null, these buttons only dismiss.
        findViewById<TextView>(R.id.vTvGoCare)?.setOnClickListener(ClickActionListener {
            dismiss()
            onActionListener?.invoke(1)
        })
        findViewById<TextView>(R.id.vTvCare)?.setOnClickListener(ClickActionListener {
            dismiss()
            onActionListener?.invoke(1)
        })
        findViewById<TextView>(R.id.vTvAiTe)?.setOnClickListener(ClickActionListener {
            dismiss()
            onActionListener?.invoke(2)
        })
        findViewById<TextView>(R.id.vTvHome)?.setOnClickListener(ClickActionListener {
            dismiss()
            onActionListener?.invoke(3)
        })
    }

}
