/*
 * Shows a centered dialog with a coin-count field and a two-column pay channel grid, handing
 * channel clicks, text changes and closing to listener objects that receive the dialog itself.
 * onCreate wires the adapter and listeners and prefills the field. It then requests the pay point,
 * whose amount lands in amount, and the channel list, which is stored in payChannels and appended
 * to the grid. coinCount, amount, payChannels and payStatusCallback are public @JvmField fields,
 * so holders of the dialog can read and write them directly.
 */
package omg.xingzuo.liba_live.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity

import androidx.recyclerview.widget.GridLayoutManager

import com.talvavan.pay.model.PayChannelModel
import com.talvavan.pay.model.PayPointModel

import live.dialog.CoinInputWatcher
import live.dialog.PayChannelClickListener
import live.dialog.RechargeInputCloseListener
import app.live.adapter.PayChannelAdapter
import live.sdk.LiveConfig
import live.sdk.LiveSdk
import app.live.pay.PayHelper
import app.live.pay.ResultListCallback
import pay.order.OrderApi

import kotlinx.android.synthetic.main.xz_live_dialog_recharge_input.*

import omg.xingzuo.liba_live.R

/**
 * Dialog for entering a coin count, prefilled with coinCount, that offers the loaded pay channels.
 */
internal class LiveRechargeInputDialog(context: Activity,
                                       @JvmField var coinCount: Int,
                                       requestPayWayList: (Int, Int) -> Unit = { _, _ -> }) : Dialog(context, R.style.LiveInputDialog) {

    @JvmField var activity: Activity = context
    // Stays -1 until the pay point result arrives.
    @JvmField var amount = -1F
    private var mPayWayAdapter: PayChannelAdapter? = null
    @JvmField var payChannels: List<PayChannelModel>? = null
    // In this initializer requestPayWayList is the (Int, Int) constructor parameter, which shadows
    // the like-named property below; inside onCreate the name refers to that property.
    @JvmField var payStatusCallback = requestPayWayList

    private val requestPayPointInfo: (PayPointModel?) -> Unit = { model ->
        model?.let {
            amount = model.amount
        }
    }

    // A null list leaves everything unchanged; otherwise the channels are kept in payChannels and
    // appended to the adapter's current items.
    private val requestPayWayList: (List<PayChannelModel>?) -> Unit = { list ->
        list?.let {
            payChannels = it
            mPayWayAdapter?.items?.addAll(payChannels ?: mutableListOf())
            mPayWayAdapter?.notifyDataSetChanged()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.xz_live_dialog_recharge_input)
        window?.setLayout(
            (context.resources.displayMetrics.widthPixels * 0.8).toInt(),
            context.resources.displayMetrics.heightPixels
        )
        setCancelable(true)
        setCanceledOnTouchOutside(false)
        window?.attributes?.gravity = Gravity.CENTER

        mPayWayAdapter = PayChannelAdapter(activity)
        vRvInputPayWay?.adapter = mPayWayAdapter
        vRvInputPayWay?.layoutManager = GridLayoutManager(activity, 2)
        mPayWayAdapter?.itemClickListener = PayChannelClickListener(this)
        // Attached before setText so the watcher also sees the prefilled coin count.
        vEtCoin?.addTextChangedListener(CoinInputWatcher(this))
        vImgInputClose?.setOnClickListener(RechargeInputCloseListener(this))
        vEtCoin?.setText(coinCount.toString())

        // Started before the channel fetch; both results arrive through the lambda properties
        // above.
        PayHelper.startPointPay(0, 0, activity, requestPayPointInfo)

        OrderApi.fetchChannels(
            activity, "", (LiveSdk.config ?: LiveConfig()).v3AppId,
            ResultListCallback(requestPayWayList)
        )
    }
}
