/*
 * Builds a recharge screen where the user picks a coin package from a grid and a payment channel
 * from a list, then starts an order payment. initData sends three asynchronous requests: the coin
 * balance, a price point and the payment channels. Their callbacks fill the two adapters and set
 * default picks in the activity's fields. SelectionListener writes the user's taps back into those
 * same fields, and the pay button reads them when it calls PayHelper.startOrderPay. A success
 * status from that payment triggers a new balance request.
 */
package omg.xingzuo.liba_live.ui.activity

import android.content.Intent
import app.util2.CommonUtils
import android.os.Build
import android.view.View
import android.view.Window
import android.widget.CheckBox

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.talvavan.pay.model.PayChannelModel
import com.talvavan.pay.model.PayPointModel
import com.talvavan.pay.singlepay.MMCV3Pay

import app.support.AnalyticsHelper
import common.util.log.LogUtil
import lib.core.util.ViewClickListener

import live.sdk.LiveConfig
import live.sdk.LiveSdk
import app.live.base.BaseLiveActivity
import app.live.adapter.PayWayAdapter
import app.live.adapter.RechargeCountAdapter
import live.dialog.CoinExplainDialog
import live.dialog.RechargeAgreementDialog
import app.live.enter.EnterCallback
import app.live.enter.text.SpanClickListener
import app.live.pay.ClickActionListener
import app.live.pay.PayHelper
import app.live.pay.ResultListCallback

import java.util.Formatter

import kotlinx.android.synthetic.main.xz_live_activity_recharge.*

import pay.ui.PayManager
import pay.order.OrderApi
import ui.recycler.adapter.OnItemClickListener
import app.login.util.PrefUtil

import omg.xingzuo.liba_live.base.BaseLivePresenter
import omg.xingzuo.liba_live.bean.LiveUserIngotsBean
import omg.xingzuo.liba_live.presenter.LivePayLivePresenter
import omg.xingzuo.liba_live.presenter.requestCoinCount
import omg.xingzuo.liba_live.ui.adapter.LiveRechargeCountBean
import omg.xingzuo.liba_live.R

class LiveRechargeActivity : BaseLiveActivity() {

    /**
     * The same lazily created presenter serves both balance requests and is the instance returned
     * from getPresenters.
     */
    private val mLiveApplyPresenter by lazy { LivePayLivePresenter() }

    /**
     * Both adapters are created in initView; callbacks and listeners reach them through safe
     * calls, so a call made while they are still null does nothing.
     */
    var rechargeCountAdapter: RechargeCountAdapter? = null
    var payWayAdapter: PayWayAdapter? = null

    /**
     * 充值金额
     */
    private var selectedAmount: Float = -1f

    /**
     * 充值的数量
     */
    private var selectedCoinCount: Int = 0

    /**
     * 充值方式
     */
    private var selectedPayChannel: PayChannelModel? = null

    /**
     * 充值金额列表
     */
    private var rechargeCounts: MutableList<LiveRechargeCountBean> = mutableListOf()

    /**
     * 充值方式列表
     */
    private var payChannels: List<PayChannelModel>? = null

    /**
     * 支付对象
     */
    private val payHelper: PayManager = PayManager()

    override fun initView() {
        /**
         * 沉浸式状态栏
         */
        val decorView: View?
        val window: Window = this.window
        // The light status bar flag only exists from API 23, so older versions skip it; the OR
        // keeps any flags already set on the decor view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            decorView = window.decorView
            decorView?.let { it ->
                val option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                it.systemUiVisibility = it.systemUiVisibility or option
            }
        }
        // The getColor overload that takes a theme exists only from API 23, so older versions use
        // the single-argument call.
        val transparent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            LiveSdk.application.resources
                .getColor(R.color.transparent, LiveSdk.application.theme)
        } else {
            LiveSdk.application.resources.getColor(R.color.transparent)
        }
        CommonUtils.applyStatusBarTint(this, transparent)
        rechargeCountAdapter = RechargeCountAdapter(this)
        // Three columns lay out the six packages added in mRequestPayPointInfo as two rows.
        val rechargeLayoutManager = GridLayoutManager(this, 3)
        vRvRechargeCount.adapter = rechargeCountAdapter
        vRvRechargeCount.layoutManager = rechargeLayoutManager

        payWayAdapter = PayWayAdapter(this)
        val payLayoutManager = LinearLayoutManager(this)
        vRvReChargeWay.adapter = payWayAdapter
        vRvReChargeWay.layoutManager = payLayoutManager
    }

    override fun initData() {
        // The result arrives in mRequestCoinListResult, which writes the balance into vTvMyCoin.
        mLiveApplyPresenter.requestCoinCount(this, mRequestCoinListResult)
        // 获取商品点位
        PayHelper.startPointPay(0, 0, this, mRequestPayPointInfo)
        // If the SDK holds no config, a default LiveConfig supplies the v3AppId for the channel
        // request.
        val config = LiveSdk.config ?: LiveConfig()
        // ResultListCallback wraps the lambda, so the channel list arrives in
        // mRequestPayWayListResult.
        OrderApi.fetchChannels(this, "", config.v3AppId, ResultListCallback(mRequestPayWayListResult))
    }

    override fun initListeners() {
        vTvGoPay.setOnClickListener(goPayClickListener)
        // The type codes pick the branch in SelectionListener: 0 for the package grid, 1 for the
        // channel list.
        rechargeCountAdapter?.itemClickListener = SelectionListener(0, this)
        payWayAdapter?.itemClickListener = SelectionListener(1, this)
        // Starting an enter action opens the recharge history; cancelling it closes this screen.
        vBaseLiveTopView?.setTopViewListener(object : EnterCallback {
            override fun onEnterStart() {
                val intent = Intent(this@LiveRechargeActivity, LiveRechargeHistoryActivity::class.java)
                startActivity(intent)
            }

            override fun onEnterEnd() {}

            override fun onEnterCancel() {
                finish()
            }
        })
        vTvQuestion?.setOnClickListener(ClickActionListener {
            CoinExplainDialog(this).show()
        })
        // The agreement text is made clickable and colored pink; a tap on that span opens
        // RechargeAgreementDialog.
        vStvAgree.setSpanClickable(resources.getString(R.string.xz_live_recharge_agreement), false)
        vStvAgree.setTextColorSpan(resources.getColor(R.color.pink), resources.getString(R.string.xz_live_recharge_agreement))
        vStvAgree.clickListener = object : SpanClickListener {
            override fun onSpanClick(startIndex: Int, endIndex: Int, text: String) {
                RechargeAgreementDialog(this@LiveRechargeActivity).show()
            }
        }
    }

    private val goPayClickListener: ViewClickListener = object : ViewClickListener() {
        override fun onViewClick(v: View?) {
            when (v) {
                vTvGoPay -> {
                    // The agreement checkbox must be ticked before anything else is checked;
                    // otherwise only a tip toast is shown.
                    if (vCbAgreement.isChecked) {
                        // -1f and 0 are the starting values, and only mRequestPayPointInfo
                        // replaces them. A tap before the price point arrives therefore does
                        // nothing.
                        if (selectedAmount == -1f || selectedCoinCount == 0) {
                            return
                        } else {
                            AnalyticsHelper.logEventWithValue(
                                LiveSdk.application,
                                "V200_Mine_Balance_Recharge_Click",
                                "all"
                            )
                            // selectedAmount is the per-coin amount from the price point, not the
                            // package total shown in the grid. selectedPayChannel is still null if
                            // no channels have arrived.
                            PayHelper.startOrderPay(
                                this@LiveRechargeActivity,
                                selectedCoinCount,
                                0,
                                selectedPayChannel,
                                selectedAmount,
                                mRequestPayStatus
                            )
                        }
                    } else {
                        PrefUtil.showToast(
                            this@LiveRechargeActivity,
                            getResources().getString(R.string.xz_live_recharge_agreement_tip)
                        )
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * 支付状态回调，成功后刷新余额
     */
    private val mRequestPayStatus: (Int, Int) -> Unit = { status, coinTotal ->
        LogUtil.debug("日志", "充值数量：$coinTotal")
        if (status == 0) {
            // Status 0 counts as success and reloads the balance; any other status is only logged.
            mLiveApplyPresenter.requestCoinCount(this, mRequestCoinListResult)
        }
    }

    /**
     * 获取商品点位列表回调
     */
    private val mRequestPayPointInfo: (PayPointModel?) -> Unit = { data ->
        data?.let {
            // Defaults to the unit amount and the first package of 12 coins, so the pay button
            // works without a tap on the grid.
            this.selectedAmount = it.amount
            this.selectedCoinCount = 12
            // Each package's price is the unit amount times its coin count, formatted to two
            // decimals. For example, an amount of 0.1 gives "1.20" for 12 coins and "38.80" for
            // 388.
            rechargeCounts.add(
                LiveRechargeCountBean(
                    price = Formatter().format("%.2f", it.amount * 12).toString(),
                    coin = 12
                )
            )
            rechargeCounts.add(
                LiveRechargeCountBean(
                    price = Formatter().format("%.2f", it.amount * 40).toString(),
                    coin = 40
                )
            )
            rechargeCounts.add(
                LiveRechargeCountBean(
                    price = Formatter().format("%.2f", it.amount * 68).toString(),
                    coin = 68
                )
            )
            rechargeCounts.add(
                LiveRechargeCountBean(
                    price = Formatter().format("%.2f", it.amount * 128).toString(),
                    coin = 128
                )
            )
            rechargeCounts.add(
                LiveRechargeCountBean(
                    price = Formatter().format("%.2f", it.amount * 268).toString(),
                    coin = 268
                )
            )
            rechargeCounts.add(
                LiveRechargeCountBean(
                    price = Formatter().format("%.2f", it.amount * 388).toString(),
                    coin = 388
                )
            )

            // rechargeCounts and the adapter's items receive the same entries in the same order,
            // so a grid position in SelectionListener indexes the matching entry in
            // rechargeCounts.
            rechargeCountAdapter?.let { adapter ->
                adapter.items.addAll(rechargeCounts)
                adapter.notifyDataSetChanged()
            }
        } ?: PrefUtil.showToast(this, "获取数据失败")
    }

    /**
     * 支付方式回调
     */
    private val mRequestPayWayListResult: (List<PayChannelModel>?) -> Unit = { data ->
        data?.let {
            // Only a non-empty list sets a default channel; an empty list leaves
            // selectedPayChannel null.
            if (data.isNotEmpty()) {
                selectedPayChannel = data[0]
            }
            // Kept so SelectionListener can map a tapped row position back to its channel.
            payChannels = data
            payWayAdapter?.let {
                it.items.addAll(data)
                it.notifyDataSetChanged()
            }
        }
    }

    /**
     * 获取用户钻石总信息回调
     */
    private val mRequestCoinListResult: (LiveUserIngotsBean?, String?) -> Unit = { coinTotalBean, uId ->
        coinTotalBean?.let {
            // The balance label changes only when a bean arrives; a null bean leaves the old value
            // on screen.
            vTvMyCoin.text = it.coinBaseNum
            uId?.let { it1 -> PrefUtil.showToast(this, it1.toString()) }
        }
    }

    override fun onResume() {
        super.onResume()
        // Asks the payment singleton for its delayed check every time this screen resumes,
        // including on return from another activity.
        MMCV3Pay.InstanceHolder.instance.delayedPayCheck()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.xz_live_activity_recharge
    }

    override fun getPresenters(): List<BaseLivePresenter?> {
        return mutableListOf(mLiveApplyPresenter)
    }


    /**
     * listener is typed Any and cast in each branch. After the cast, Kotlin smart-casts it, so the
     * nested class can read and write the activity's private fields.
     */
    class SelectionListener(private val type: Int, private val listener: Any) : OnItemClickListener {
        override fun onItemClick(itemView: View?, position: Int) {
            when (type) {
                0 -> {
                    (listener as LiveRechargeActivity)
                    // Only the coin count changes on a package tap; selectedAmount keeps the unit
                    // amount.
                    listener.selectedCoinCount = (listener.rechargeCounts[position].coin)
                    (listener.rechargeCountAdapter)?.highlightItem(itemView)
                }

                1 -> {
                    (listener as LiveRechargeActivity)
                    (listener.payWayAdapter)?.let {
                        itemView?.let { view ->
                            val checkBox = view.findViewById<CheckBox>(R.id.vCbPayWay)
                            // A tap on the row that is already checked does nothing. Otherwise the
                            // new box is checked, the previous one is unchecked and the new one is
                            // remembered. On the first tap selectedCheckBox is null, so only the
                            // new box is checked.
                            if (checkBox != it.selectedCheckBox) {
                                checkBox.isChecked = true
                                it.selectedCheckBox?.isChecked = false

                                it.selectedCheckBox = checkBox
                            }
                        }
                    }
                    // The channel is set from the row position. It is null if payChannels has not
                    // arrived yet.
                    listener.selectedPayChannel = listener.payChannels?.get(position)
                }

                else -> throw NullPointerException()
            }
        }
    }
}
