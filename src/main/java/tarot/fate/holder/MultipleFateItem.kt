/*
 * Binds the head-card summary row of a fate analysis list. The row is filled only when the item's
 * content is a FateHeadCardBean, and then it shows the general score, a progress bar with a
 * matching number for each of emotion, work and wealth, the card name and the card image. The
 * image is loaded through the shared ImageLoader singleton with the activity given to the
 * constructor, and only while that activity is not destroyed.
 */
package tarot.fate.holder

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import media.image.ImageLoader
import app.ui.adapter.ItemAdapter
import app.ui.adapter.ItemViewHolder
import com.example.tarot_lib.R
import com.evnozo.tarot_lib.bean.FateAnalysisBean
import com.evnozo.tarot_lib.bean.FateHeadCardBean
import com.evnozo.tarot_lib.widget.ProgressHorizontallAndNumberView

class MultipleFateItem(mActivity: Activity) : ItemAdapter<FateAnalysisBean, ItemViewHolder>() {
    private var activity = mActivity

    override fun getLayoutId(): Int {
        return R.layout.tarot_item_holder_multiple_fate
    }

    override fun onBindViewHolder(holder: ItemViewHolder, item: FateAnalysisBean) {
        val self = item
        // This when has no else branch, so items with any other content type bind nothing and the
        // row keeps its previous values.
        when (val content = self.content) {
            is FateHeadCardBean -> {
                holder.setText3(R.id.vStvGeneralScore, content.generalScore.toString())
                // Each score drives both its progress bar and the text beside it, so bar and
                // number always show the same value.
                ProgressHorizontallAndNumberView.setProgress(holder.findView(R.id.vProgressEmotion),
                    content.emotionScore, true, 0
                )
                holder.findView<TextView>(R.id.vTvEmotionScore).text = content.emotionScore.toString()
                ProgressHorizontallAndNumberView.setProgress(holder.findView(R.id.vProgressWork),
                    content.workScore, true, 0
                )
                holder.findView<TextView>(R.id.vTvWorkScore).text = content.workScore.toString()
                ProgressHorizontallAndNumberView.setProgress(holder.findView(R.id.vProgressWealth),
                    content.wealth, true, 0
                )
                holder.findView<TextView>(R.id.vTvWealthScore).text = content.wealth.toString()
                val url = content.url
                // The view is looked up as a plain View and cast, so the call throws
                // ClassCastException if this id is not an ImageView in the layout.
                val imageView = holder.findView<View>(R.id.vCimgTarot) as ImageView
                val imageLoader = ImageLoader.Holder.INSTANCE
                // skip loading once the activity is gone
                if (!imageLoader.isActivityDestroyed(activity)) {
                    imageLoader.getLoader().loadUrlImage(activity, imageView, url, 0)
                }
                holder.setText3(R.id.vTvName, content.name)
            }
        }
    }
}
