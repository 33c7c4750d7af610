package app.live.adapter

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import com.talvavan.pay.model.PayChannelModel
import omg.xingzuo.liba_live.R
import x.w.a.a.b
import x.w.a.a.c

/**
 * 充值支付方式适配器
 */
class PayChannelAdapter(activity: Activity?) : b<PayChannelModel>(activity, ArrayList()) {

    override fun e(position: Int): Int {
        return R.layout.xz_live_item_recharge_pay_way
    }

    override fun d(holder: c?, item: PayChannelModel?, position: Int) {
        holder?.let {
            it.b(R.id.vTvName).text = item?.name
            item?.let {
                val mark: String = it.mark
                // The h5 and app marks of one channel share an icon; any other mark gets the
                // non-white icon.
                when (mark) {
                    "wechat_h5", "wechat_app" -> com.bumptech.glide.Glide.with(a_4).load(R.drawable.xz_live_pay_wechat_white).into(holder.a(R.id.vImgIcon))
                    "alipay_wap", "alipay_app" -> com.bumptech.glide.Glide.with(a_4).load(R.drawable.xz_live_pay_ali_white).into(holder.a(R.id.vImgIcon))
                    else -> com.bumptech.glide.Glide.with(a_4).load(R.drawable.xz_live_pay_ali).into(holder.a(R.id.vImgIcon))
                }
            }
            item?.let {
                val color = when (it.mark) {
                    "wechat_h5", "wechat_app" -> "#45C01A"
                    "alipay_wap", "alipay_app" -> "#06B4FD"
                    else -> return
                }
                holder.itemView.setBackgroundResource(R.drawable.xz_live_corner8_pink)
                val drawable = holder.itemView.background as GradientDrawable
                // Drawables from one resource share state. Mutating gives this row its own copy,
                // so setColor does not recolor other rows.
                drawable.mutate()
                (holder.itemView.background as GradientDrawable).setColor(Color.parseColor(color))
            }
        }
    }
}
