/*
 * Binds a TarotListDataDec into a tarot spread row and passes taps on the row to the callback
 * given at construction. A null image becomes an empty URL string before loading, and the minTitle
 * lines are joined into one text. The lineup number is formatted into a string resource.
 */
package tarot.fate.holder

import android.app.Activity
import android.view.View
import android.widget.ImageView
import media.image.ImageLoader
import app.ui.adapter.ItemAdapter
import app.ui.adapter.ItemViewHolder
import com.example.tarot_lib.R
import com.evnozo.tarot_lib.bean.TarotListDataDec
import com.velviria.textview.SuperTextView

class TarotListItem constructor(mActivity: Activity, clickItem: (item: TarotListDataDec) -> Unit) : ItemAdapter<TarotListDataDec, ItemViewHolder>() {
    private var activity = mActivity
    /**
     * Exposed as a plain Java field, so it can be replaced after construction; the click lambda
     * reads this field when tapped, so the current value is used.
     */
    @JvmField
    var clickListener = clickItem
    override fun getLayoutId(): Int {
        return R.layout.tarot_holder_item_tarot_fate
    }

    override fun onBindViewHolder(holder: ItemViewHolder, item: TarotListDataDec) {
        val self = item
        val img = self.img ?: ""
        val imageView = holder.findView<View>(R.id.vImgTarot) as ImageView
        val imageLoader = ImageLoader.Holder.INSTANCE
        // skip loading once the activity is gone
        if (!imageLoader.isActivityDestroyed(activity)) {
            imageLoader.getLoader().loadUrlImage(activity, imageView, img, 0)
        }
        holder.setText3(R.id.vTvTitle, self.title)
        // Example: ["a", "b"] becomes "a\nb" on two lines; a null list passes null to setText3.
        holder.setText3(R.id.vTvContent, self.minTitle?.joinToString("\n"))
        holder.findView<SuperTextView>(R.id.vStvTagOne).text = self.lineupLevel
        holder.findView<SuperTextView>(R.id.vStvTagTwo).text = self.calculateType
        // lineupNumber is turned into a String first, so the resource placeholder receives text,
        // for example 3 becomes "3".
        holder.findView<SuperTextView>(R.id.vStvTagThree).text = String.format(activity.resources.getString(R.string.tarotTakeBoardNum), self.lineupNumber.toString())
        // Set anew on each bind, replacing the previous listener so a reused row reports the item
        // now bound.
        holder.itemView.setOnClickListener {
            clickListener.invoke(self)
        }
    }
}
