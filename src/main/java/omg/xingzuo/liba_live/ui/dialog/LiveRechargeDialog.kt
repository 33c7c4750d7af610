/*
 * Shows a centered recharge dialog with a three-column grid of six coin packages and a two-column
 * grid of pay channels, both filled asynchronously. onCreate builds both adapters first and then
 * starts the channel fetch and the pay point request. Their result lambdas write into those
 * adapters and into the shared fields mPayList, priceList, mPrice and mAmount. Tapping a package
 * updates the selection and mPrice. A pay channel tap at the position just past the loaded
 * channels hands mPrice and mAmount, truncated to Int, to the constructor callback and closes the
 * dialog.
 */
package omg.xingzuo.liba_live.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.Gravity

import androidx.recyclerview.widget.GridLayoutManager

import com.talvavan.pay.model.PayChannelModel
import com.talvavan.pay.model.PayPointModel

import live.dialog.RechargeAgreementListener
import live.dialog.RechargeDismissListener
import app.live.adapter.PayChannelAdapter
import app.live.adapter.RechargeCountAdapter
import live.sdk.LiveConfig
import live.sdk.LiveSdk
import app.live.pay.PayHelper
import app.live.pay.ResultListCallback
import pay.order.OrderApi
import ui.recycler.adapter.OnItemClickListener

import java.util.Formatter

import kotlinx.android.synthetic.main.xz_live_dialog_recharge.*

import omg.xingzuo.liba_live.R
import omg.xingzuo.liba_live.ui.adapter.LiveRechargeCountBean

internal class LiveRechargeDialog(
    @JvmField val activity: Activity,
    requestPayStatus: (Int, Int) -> Unit = { _, _ -> }
) : Dialog(activity, R.style.LiveInputDialog) {

    // Package rows backing the price grid; rebuilt on each pay point result and changed in place
    // by selection taps.
    private var priceList: MutableList<LiveRechargeCountBean> = mutableListOf()
    // Stays -1 until the pay point result arrives, then holds the selected package price, starting
    // with the first (12-coin) package.
    private var mPrice = -1F
    private var mAmount = -1F
    private var mCallback = requestPayStatus

    private var priceAdapter: RechargeCountAdapter? = null
    private var mPayList: List<PayChannelModel>? = null
    private var mPayWayAdapter: PayChannelAdapter? = null

    // Channel fetch result: a null list changes nothing; otherwise the channels are kept in
    // mPayList and appended to the adapter's current items.
    private val requestPayWayList: (List<PayChannelModel>?) -> Unit = { list ->
        list?.let {
            mPayList = it
            mPayWayAdapter?.items?.addAll(mPayList ?: mutableListOf())
            mPayWayAdapter?.notifyDataSetChanged()
        }
    }

    private val requestPayPointInfo: (PayPointModel?) -> Unit = { model ->
        model?.let {
            mAmount = it.amount
            // Clearing first leaves priceList holding exactly the six packages below, each priced
            // as amount times coin count with two decimals; e.g. amount 0.5 gives 12 coins "6.00"
            // and 388 coins "194.00".
            priceList.clear()
            // Fixed coin packages, priced from the unit amount of the pay point
            priceList.add(LiveRechargeCountBean(Formatter().format("%.2f", it.amount * 12).toString(), 12))
            priceList.add(LiveRechargeCountBean(Formatter().format("%.2f", it.amount * 40).toString(), 40))
            priceList.add(LiveRechargeCountBean(Formatter().format("%.2f", it.amount * 68).toString(), 68))
            priceList.add(LiveRechargeCountBean(Formatter().format("%.2f", it.amount * 128).toString(), 128))
            priceList.add(LiveRechargeCountBean(Formatter().format("%.2f", it.amount * 268).toString(), 268))
            priceList.add(LiveRechargeCountBean(Formatter().format("%.2f", it.amount * 388).toString(), 388))
            // Preselects the first package's price; toFloatOrNull keeps the previous mPrice if the
            // formatted text does not parse.
            mPrice = priceList[0].price.toFloatOrNull() ?: mPrice
            priceAdapter?.items?.addAll(priceList)
            priceAdapter?.notifyDataSetChanged()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.xz_live_dialog_recharge)
        // Width is 80% of the screen and height is the full screen, e.g. 864 px wide on a 1080 px
        // screen.
        window?.setLayout(
            (context.resources.displayMetrics.widthPixels * 0.8).toInt(),
            context.resources.displayMetrics.heightPixels
        )
        setCancelable(true)
        setCanceledOnTouchOutside(false)
        window?.attributes?.gravity = Gravity.CENTER

        vStvAgree?.appendText(
            LiveSdk.application.resources.getString(R.string.xz_live_recharge_agreement),
            false
        )
        // The theme-aware getColor overload exists from API 23; older releases use the
        // single-argument form.
        vStvAgree?.setTextColorSpan(
            if (Build.VERSION.SDK_INT >= 23) {
                LiveSdk.application.resources.getColor(R.color.pink, LiveSdk.application.theme)
            } else {
                LiveSdk.application.resources.getColor(R.color.pink)
            },
            LiveSdk.application.resources.getString(R.string.xz_live_recharge_agreement)
        )
        vStvAgree?.clickListener = RechargeAgreementListener(this)

        // Adapters are created before the requests at the end of onCreate start, since the result
        // lambdas reach the grids only through these references.
        priceAdapter = RechargeCountAdapter(activity)
        vRvPrice?.adapter = priceAdapter
        vRvPrice?.layoutManager = GridLayoutManager(context, 3)

        mPayWayAdapter = PayChannelAdapter(activity)
        vRvPayWay?.adapter = mPayWayAdapter
        vRvPayWay?.layoutManager = GridLayoutManager(activity, 2)

        // Fires only when the tapped position equals the loaded channel count, one past the last
        // channel index; while mPayList is null the comparison is false. toInt truncates, so a
        // price of 6.80 is reported as 6.
        mPayWayAdapter?.itemClickListener = OnItemClickListener { _, position ->
            if (position == mPayList?.size) {
                mCallback?.invoke(mPrice.toInt(), mAmount.toInt())
                dismiss()
            }
        }

        // Single selection: every package is cleared, the tapped one is marked and its price
        // becomes mPrice, then the list is pushed back to the adapter.
        priceAdapter?.itemClickListener = OnItemClickListener { _, position ->
            priceList?.forEach {
                it.selected = false
            }
            priceList?.get(position)?.let {
                mPrice = it.price.toFloat()
                it.selected = true
            }
            priceAdapter?.setData(priceList)
        }

        vImgClose?.setOnClickListener(RechargeDismissListener(this))

        // A default LiveConfig supplies v3AppId when no SDK config is set.
        OrderApi.fetchChannels(
            context, "", (LiveSdk.config ?: LiveConfig()).v3AppId,
            ResultListCallback(requestPayWayList)
        )

        // The result goes to requestPayPointInfo, which fills the price grid and sets mAmount and
        // mPrice.
        PayHelper.startPointPay(0, 0, context, requestPayPointInfo)
    }

}
