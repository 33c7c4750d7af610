/*
 * Binds a FateAnalysisBean into an emotion-fate list row, always writing its title and writing its
 * content only when that content is a String. Whether the content is shown or hidden behind a lock
 * box depends on the item type and the adapter-wide unlocked flag. Both branches set the
 * background, rounded corners and both visibilities, so a reused row never keeps the previous
 * item's look. Types 1 and 2 also pick their own unlock prompt from string resources.
 */
package tarot.fate.holder

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util2.CommonUtils
import app.ui.adapter.ItemAdapter
import app.ui.adapter.ItemViewHolder
import com.example.tarot_lib.R
import com.evnozo.tarot_lib.bean.FateAnalysisBean

class EmotionFateItem(mActivity: Activity) : ItemAdapter<FateAnalysisBean, ItemViewHolder>() {
    // when true, every item shows its content instead of the lock box
    var unlocked = false
    private var activity = mActivity
    override fun getLayoutId(): Int {
        return R.layout.tarot_item_holder_emotion_fate
    }

    override fun onBindViewHolder(holder: ItemViewHolder, item: FateAnalysisBean) {
        val self = item
        holder.setText3(R.id.vTvTitleLabel, self.title)
        val content = self.content
        // For non-String content the content view is not written, so it keeps whatever text it
        // already held.
        if (content is String) {
            holder.setText3(R.id.vTvContent, content)
        }
        // Example: type 1 with unlocked false takes the else branch (blurred background, lock box
        // visible), while the same item with unlocked true shows its content; unlocked is read
        // only here, so rows already bound change only when rebound.
        if (self.type == 0 || unlocked) {
            holder.findView<ConstraintLayout>(R.id.vClContentBox).setBackgroundResource(R.drawable.base_shape_card_check_bg)
            CommonUtils.setRoundCorners(holder.findView<ConstraintLayout>(R.id.vClContentBox), 14f)
            val vTvContent = holder.findView<TextView>(R.id.vTvContent)
            vTvContent.visibility = View.VISIBLE
            val vClLockBox = holder.findView<ConstraintLayout>(R.id.vClLockBox)
            vClLockBox.visibility = View.GONE
        } else {
            holder.findView<ConstraintLayout>(R.id.vClContentBox).setBackgroundResource(R.drawable.tarot_blur_bg)
            CommonUtils.setRoundCorners(holder.findView<ConstraintLayout>(R.id.vClContentBox), 14f)
            val vTvContent = holder.findView<TextView>(R.id.vTvContent)
            vTvContent.visibility = View.GONE
            val vClLockBox = holder.findView<ConstraintLayout>(R.id.vClLockBox)
            vClLockBox.visibility = View.VISIBLE
        }
        // Any type other than 1 or 2 leaves the unlock prompt text untouched.
        when (self.type) {
            1 -> {
                holder.setText3(R.id.vTvUnlockAlert, activity.resources.getString(R.string.tarotFateUnlockAlertWork))
            }
            2 -> {
                holder.setText3(R.id.vTvUnlockAlert, activity.resources.getString(R.string.tarotFateUnlockAlertWealth))
            }
            else -> {
            }
        }
    }
}
