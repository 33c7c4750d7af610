/*
 * Rating dialog that lists comment labels as single-select tags beside a rating bar and reports
 * the result through onSubmit. Labels are copied from commentList in order, so a tag's position is
 * also an index into commentList. selectedIndex carries that position from the tag click listener
 * to the submit handler. Submit passes the star rating as a whole number and the id of the
 * selected comment.
 */
package omg.xingzuo.liba_live.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import app.live.pay.ClickActionListener
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagFlowLayout
import omg.xingzuo.liba_live.R
import omg.xingzuo.liba_live.bean.LiveApiCustomMessageCommentData
import com.zhy.view.flowlayout.TagAdapter

class LiveConnectVoiceCommentDialog(
    private val activity: Activity,
    private val commentList: List<LiveApiCustomMessageCommentData>?,
    private val onSubmit: (stars: Int, commentId: String) -> Unit
) : Dialog(activity, R.style.LiveNormalDialog) {

    /**
     * Defaults to the fifth tag; -1 means no tag is selected.
     */
    private var selectedIndex = 4
    /**
     * Filled once in onCreate; it stays empty when commentList is null.
     */
    private val labels = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.xz_live_dialog_connect_voice_comment)
        setCanceledOnTouchOutside(false)
        setCancelable(true)

        commentList?.forEach {
            labels += it.label_name
        }
        findViewById<TagFlowLayout>(R.id.vTagFlowLayout)?.adapter =
            object : TagAdapter<String>(labels) {
                // Every tag starts in the plain grey look; onSelected and unSelected switch it
                // between the bordered pink look and plain grey.
                override fun getView(parent: FlowLayout?, position: Int, t: String): View {
                    val tv = LayoutInflater.from(activity)
                        .inflate(R.layout.xz_live_normal_tv, parent, false) as TextView
                    tv.setBackgroundResource(R.drawable.xz_live_shape_f5f5f5_14dp)
                    tv.setTextColor(Color.parseColor("#999999"))
                    tv.text = t
                    return tv
                }

                override fun onSelected(position: Int, view: View?) {
                    (view as? TextView)?.setBackgroundResource(R.drawable.xz_live_shape_f5f5f5_border_14dp)
                    (view as? TextView)?.setTextColor(Color.parseColor("#FF6183"))
                }

                override fun unSelected(position: Int, view: View?) {
                    (view as? TextView)?.setBackgroundResource(R.drawable.xz_live_shape_f5f5f5_14dp)
                    (view as? TextView)?.setTextColor(Color.parseColor("#999999"))
                }
            }
        // At most one tag can be selected at a time, matching the single selectedIndex.
        findViewById<TagFlowLayout>(R.id.vTagFlowLayout)?.setMaxSelectCount(1)
        // With fewer than five labels nothing is preselected, yet selectedIndex stays 4. For
        // example, with 3 comments, getOrNull(4) on submit returns null and an empty id is sent.
        if (selectedIndex < labels.size) {
            findViewById<TagFlowLayout>(R.id.vTagFlowLayout)?.adapter?.let { adapter ->
                // preselect the default tag, then let the layout drop its old selection and redraw
                val positions = HashSet<Int>()
                positions.add(selectedIndex)
                adapter.setSelectedList(positions)
            }
        }
        // Records the position, or -1 once it is deselected; the return value of true marks the click as handled.
        findViewById<TagFlowLayout>(R.id.vTagFlowLayout)?.setOnTagClickListener { _, position, _ ->
            selectedIndex = if (selectedIndex == position) -1 else position
            return@setOnTagClickListener true
        }

        findViewById<ImageView>(R.id.vIvClose)?.setOnClickListener(ClickActionListener {
            dismiss()
        })
        findViewById<TextView>(R.id.vTvCancel)?.setOnClickListener(ClickActionListener {
            dismiss()
        })
        // A null commentList means submit only dismisses and onSubmit is never called; with no selected tag the id is empty.
        findViewById<TextView>(R.id.vTvSubmit)?.setOnClickListener(ClickActionListener {
            dismiss()
            // Inside apply, getOrNull reads commentList, while findViewById still resolves on the
            // dialog.
            commentList?.apply {
                // toInt truncates the rating, so 3.5 stars is sent as 3.
                onSubmit.invoke(
                    findViewById<RatingBar>(R.id.vRatingBar).rating.toInt(),
                    getOrNull(selectedIndex)?.id ?: ""
                )
            }
        })
    }
}
