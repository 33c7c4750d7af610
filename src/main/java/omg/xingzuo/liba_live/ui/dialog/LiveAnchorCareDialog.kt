/*
 * Modal dialog that shows a title and content text with a close icon and a care button. Both
 * buttons dismiss it, and only the care button then runs callback. Tapping outside does not close
 * it, but back does.
 */
package omg.xingzuo.liba_live.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import app.live.pay.ClickActionListener
import omg.xingzuo.liba_live.R

class LiveAnchorCareDialog(
    context: Context,
    private val title: String,
    private val content: String,
    private val callback: () -> Unit
) :
    Dialog(context, R.style.LiveNormalDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.xz_live_dialog_live_anchor_end)
        setCanceledOnTouchOutside(false)
        setCancelable(true)

        findViewById<TextView>(R.id.vTvTitle)?.text = title
        findViewById<TextView>(R.id.vTvContent)?.text = content

        findViewById<ImageView>(R.id.vIvClose)?.setOnClickListener(ClickActionListener {
            dismiss()
        })
        findViewById<TextView>(R.id.vTvCare)?.setOnClickListener(ClickActionListener {
            // dismiss runs before callback, so the dialog is already closing when callback runs.
            dismiss()
            callback.invoke()
        })
    }

}
