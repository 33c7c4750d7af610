/*
 * Adapter for payment-channel rows that starts with an empty list. It maps each PayChannelModel's
 * mark to an icon and a background color.
 */
package app.live.adapter

import ui.recycler.adapter.RainAdapter
import ui.recycler.adapter.RainViewHolder

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import com.talvavan.pay.model.PayChannelModel
import omg.xingzuo.liba_live.R

/**
 * 充值支付方式适配器
 */
class PayChannelAdapter(activity: Activity?) : RainAdapter<PayChannelModel>(activity, ArrayList()) {

    override fun getItemLayout(position: Int): Int {
        return R.layout.xz_live_item_recharge_pay_way
    }

    override fun convert(holder: RainViewHolder?, item: PayChannelModel?, position: Int) {
        holder?.let {
            it.getTextView(R.id.vTvName).text = item?.name
            item?.let {
                val mark: String = it.mark
                // The two wechat marks and the two alipay marks get white icons. Any other mark
                // gets the plain ali icon.
                when (mark) {
                    "wechat_h5", "wechat_app" -> com.bumptech.glide.Glide.with(activity).load(R.drawable.xz_live_pay_wechat_white).into(holder.getImageView(R.id.vImgIcon))
                    "alipay_wap", "alipay_app" -> com.bumptech.glide.Glide.with(activity).load(R.drawable.xz_live_pay_ali_white).into(holder.getImageView(R.id.vImgIcon))
                    else -> com.bumptech.glide.Glide.with(activity).load(R.drawable.xz_live_pay_ali).into(holder.getImageView(R.id.vImgIcon))
                }
            }
            item?.let {
                // For any other mark, the else branch returns from convert, so the background is
                // left as it was. For example, "alipay_app" gives the pink corner drawable
                // recolored to #06B4FD.
                val color = when (it.mark) {
                    "wechat_h5", "wechat_app" -> "#45C01A"
                    "alipay_wap", "alipay_app" -> "#06B4FD"
                    else -> return
                }
                holder.itemView.setBackgroundResource(R.drawable.xz_live_corner8_pink)
                val drawable = holder.itemView.background as GradientDrawable
                // mutate gives this view its own drawable state, so setColor does not recolor
                // other views that use the same resource.
                drawable.mutate()
                (holder.itemView.background as GradientDrawable).setColor(Color.parseColor(color))
            }
        }
    }
}
