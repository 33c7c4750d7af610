/*
 * Shows the outcome of a three-die roll (star, planet, palace) passed in through the intent, loads
 * each die's meaning and a feed of recent questions over HTTP, and lets the user pay to ask a
 * question. initData reads the three DiceBean extras, fills their icons and titles, sends the
 * detail GET, asks the presenter twice for prices and starts a token load. showStarDiceDetail
 * stores detailData for showDiceMean, fills the question list and starts one repeating task.
 * submitQuestion picks a price list according to the back-press dialog flag and opens the pay
 * dialog; refreshTask is cancelled in onDestroy.
 */
package omg.xingzuo.liba_core.ui.activity.wenwen

import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter
import pay.order.OrderApi

import android.annotation.SuppressLint
import app.util2.CommonUtils
import android.content.Intent
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.constellation2.ApiConfig
import app.constellation2.ConstellationApp
import app.login2.HttpApi
import app.login2.TokenHelper
import app.ui.base.BaseMvpActivity
import app.ui.base.BaseView
import app.constellation.util.EventReporter
import app.constellation.util.ThreadPoolManager
import app.divination.gesture.ChildClickListener as ClickDiceListener
import app.presenter.callback.OrderStatusChecker
import app.presenter.callback.StarDiceDetailCallback
import app.presenter.view.StarDiceView
import app.constellation.ask.AskConstellationPayListener
import app.constellation.ask.AskConstellationRefreshTask
import app.constellation.adapter.TarotAskAdapter
import app.dialog2.AskSafeDialog
import app.dialog2.PayDiceDialog
import com.talvavan.pay.singlepay.MMCV3Pay
import com.lzy.okgo.request.GetRequest
import omg.xingzuo.liba_base.widget.taluo.TurnPlateLayout
import omg.xingzuo.liba_core.R
import omg.xingzuo.liba_core.bean.AskPriceData
import omg.xingzuo.liba_core.bean.StarDiceData
import omg.xingzuo.liba_core.bean.StarDiceDetailBean
import omg.xingzuo.liba_core.bean.StarDiceDetailData
import omg.xingzuo.liba_core.bean.TarotDetailLatestAsk
import omg.xingzuo.liba_core.mvp.contract.AskConstellationContract
import omg.xingzuo.liba_core.mvp.presenter.AskConstellationPresenter
import omg.xingzuo.liba_core.ui.activity.wenwen.AskConstellationActivity.DiceBean
import lib.core.util.ViewClickListener
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

class AskConstellationResultActivity : BaseMvpActivity<BaseView, BaseMvpPresenter<*>>(), StarDiceView {

    /**
     * Read from the intent in initData; a missing or wrongly typed extra leaves the bean null, so
     * its icon and title keep the layout defaults and its id is passed to params as null.
     */
    var starBean: DiceBean? = null
    var planetBean: DiceBean? = null
    var palaceBean: DiceBean? = null
    private var detailData: StarDiceDetailData? = null
    @JvmField var olderAsks = ArrayList<TarotDetailLatestAsk>()
    @JvmField var latestAsks = ArrayList<TarotDetailLatestAsk>()
    /**
     * Set the first time back press opens the leave dialog; after that, back press exits directly
     * and submitQuestion uses alternatePriceList with 0 instead of priceList with 2.
     */
    var questionDialogShown = false
    /**
     * Set by the OrderStatusChecker callback in initData; when true, back press never opens the
     * leave dialog.
     */
    private var paySucceeded = false
    private var priceList = ArrayList<AskPriceData>()
    private var alternatePriceList = ArrayList<AskPriceData>()
    @JvmField var pendingTab = 0
    /**
     * Null until showStarDiceDetail schedules the repeating task; that null check keeps a second
     * detail response from scheduling another task.
     */
    @JvmField var refreshTask: ScheduledFuture<*>? = null

    /**
     * The `as Type?` cast yields null only when presenter is null; a presenter of another type
     * would throw here.
     */
    private val askPresenter: AskConstellationContract.Presenter?
        get() = presenter as AskConstellationContract.Presenter?

    override fun onDestroy() {
        // cancel(true) also interrupts a run in progress, so the task stops once the activity is
        // being destroyed.
        refreshTask?.cancel(true)
        refreshTask = null
        super.onDestroy()
    }

    override fun createView(): BaseView = this
    override fun getLayoutId(): Int = R.layout.constellation_activity_ask_constellation_result
    fun findViewCached(id: Int): View? = findViewById(id)
    override fun createPresenter() = AskConstellationPresenter()

    override fun initListener() {
        findViewById<FrameLayout>(R.id.vFlClose).setOnClickListener(clickListener)
        findViewById<TextView>(R.id.vTvAsk).setOnClickListener(clickListener)
        // Both tap and long press show the tapped die's meaning; showDiceMean maps index 0 to
        // star, 1 to palace and 2 to planet.
        findViewById<TurnPlateLayout>(R.id.vTurnPlateLayout).setListener(object : ClickDiceListener {
            override fun onChildClick(view: View, index: Int) {
                showDiceMean(index)
            }

            override fun onChildLongClick(view: View, index: Int) {
                showDiceMean(index)
            }
        })
        findViewById<EditText>(R.id.vEtQuestion).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Works on the trimmed text, so leading and trailing spaces are also dropped when
                // the limit is hit.
                val input = findViewById<EditText>(R.id.vEtQuestion).text.toString().trim()
                if (input.length > 140) {
                    showToast(ConstellationApp.getInstance().resources.getString(R.string.xz_input_word_than_140))
                    // For example, pasting 150 characters shows the toast and keeps the first 140;
                    // setText fires onTextChanged again, but at 140 the check fails, so it does
                    // not loop.
                    findViewById<EditText>(R.id.vEtQuestion).setText(input.subSequence(0, 140))
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    override fun onBackPressed() {
        val input = findViewById<EditText>(R.id.vEtQuestion).text.toString().trim()
        // The flag is set before the dialog is shown, so a second back press leaves even if the
        // dialog was dismissed; the dialog's action runs submitQuestion.
        if (input.isNotEmpty() && !questionDialogShown && !paySucceeded) {
            questionDialogShown = true
            AskSafeDialog(this) { submitQuestion() }.show()
        } else {
            super.onBackPressed()
        }
    }

    override fun initView() {
        // The getColor overload that takes a Theme exists only from API 23, so older devices use
        // the one-argument form.
        CommonUtils.applyStatusBarTint(
            this,
            if (Build.VERSION.SDK_INT >= 23)
                ConstellationApp.getInstance().resources.getColor(R.color.translucent, null)
            else
                ConstellationApp.getInstance().resources.getColor(R.color.translucent)
        )

        topBar.setVisible(false)
        findViewById<RecyclerView>(R.id.vRvAsk).layoutManager = LinearLayoutManager(this)
        // Starts empty; showStarDiceDetail fills it through setData once details arrive.
        findViewById<RecyclerView>(R.id.vRvAsk).adapter =
            TarotAskAdapter(this, ArrayList<TarotDetailLatestAsk>())
    }

    override fun initData() {
        starBean = intent.getSerializableExtra("key_star_bean") as? DiceBean
        planetBean = intent.getSerializableExtra("key_planet_bean") as? DiceBean
        palaceBean = intent.getSerializableExtra("key_palace_bean") as? DiceBean

        starBean?.let {
            findViewById<ImageView>(R.id.vIvXZ).setImageResource(it.img)
            findViewById<TextView>(R.id.vTvXZ).text = it.title
        }
        planetBean?.let {
            findViewById<ImageView>(R.id.vIvXT).setImageResource(it.img)
            findViewById<TextView>(R.id.vTvXT).text = it.title
        }
        palaceBean?.let {
            findViewById<ImageView>(R.id.vIvGW).setImageResource(it.img)
            findViewById<TextView>(R.id.vTvGW).text = it.title
        }

        showLoading(null)
        askPresenter?.let { presenter ->
            val starId = starBean?.id
            val planetId = planetBean?.id
            val palaceId = palaceBean?.id
            val callback = StarDiceDetailCallback(presenter as AskConstellationPresenter)
            // The headers go on in order: default headers, an HMAC signature built from a null
            // body, the request method and the endpoint path, then token headers; the three dice
            // ids go as query parameters.
            val request = GetRequest<StarDiceDetailBean>(ApiConfig.API_BASE_URL + ApiConfig.STAR_DICE_DETAIL)
            request.headers(HttpApi.instance.defaultHeaders())
                .headers(OrderApi.buildHmacHeaders(null, request.method.toString(), ApiConfig.STAR_DICE_DETAIL))
                .headers(HttpApi.instance.tokenHeaders())
                .params("star_id", starId)
                .params("planet_id", planetId)
                .params("palace_id", palaceId)
                .execute(callback)
        }
        // Two price requests; the replies reach showAskPrices, where the refresh flag picks which
        // list is filled.
        askPresenter?.askConstellation(true)
        askPresenter?.askConstellation(false)
        if (askPresenter != null) {
            TokenHelper.loadToken(OrderStatusChecker { research ->
                paySucceeded = research
            })
        }
    }

    /**
     * Not needed on this screen, which already has its dice from the intent.
     */
    override fun showStarDice(success: Boolean, data: StarDiceData?, message: String?) {}

    override fun showStarDiceDetail(success: Boolean, data: StarDiceDetailData?, message: String?) {
        if (success) {
            detailData = data
            // The star's meaning is shown first, before any die is tapped.
            showDiceMean(0)
            detailData?.latest_asks?.let { asks ->
                olderAsks.clear()
                latestAsks.clear()
                var index = 0
                asks.forEach {
                    // With 25 asks, indexes 0 to 19 go to latestAsks, which the adapter shows, and
                    // the other 5 go to olderAsks.
                    if (index++ < 20) latestAsks.add(it) else olderAsks.add(it)
                }
                (findViewById<RecyclerView>(R.id.vRvAsk).adapter as? TarotAskAdapter)?.setData(latestAsks)
                if (refreshTask == null) {
                    // Runs first after 1 second, then 2 seconds after each run ends (fixed delay,
                    // not fixed rate), on the shared scheduled executor; the task is given this
                    // activity.
                    refreshTask = ThreadPoolManager.getInstance().scheduledExecutor.scheduleWithFixedDelay(
                        AskConstellationRefreshTask(this),
                        1L,
                        2L,
                        TimeUnit.SECONDS
                    )
                }
            }
        } else {
            showToast(message)
        }
    }

    override fun showAskPrices(success: Boolean, refresh: Boolean, data: List<AskPriceData>?, message: String?) {
        if (success) {
            if (refresh) {
                alternatePriceList.clear()
                // A null data returns from the method after the clear, so the list stays empty and
                // submitQuestion later shows the error toast.
                alternatePriceList.addAll(data ?: return)
            } else {
                priceList.clear()
                priceList.addAll(data ?: return)
            }
        }
    }

    /**
     * Used as the completion path: it shows the pay-success string, opens AskPaySuccessActivity
     * and closes this screen.
     */
    override fun showEmpty() {
        showToast(ConstellationApp.getInstance().resources.getString(R.string.xz_pay_success))
        startActivity(Intent(this, AskPaySuccessActivity::class.java))
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including each return to this screen after leaving it.
        MMCV3Pay.InstanceHolder.instance.delayedPayCheck()
    }

    private fun submitQuestion() {
        // For example, after a back press with text in the field, the dialog's action lands here
        // with questionDialogShown true, so alternatePriceList is used.
        val prices = if (questionDialogShown) alternatePriceList else priceList
        if (prices.isEmpty()) {
            showToast(getString(R.string.constellation_error_data))
            return
        }

        val input = findViewById<EditText>(R.id.vEtQuestion).text.toString().trim()
        if (input.isEmpty()) {
            showToast(getString(R.string.xz_input_question))
            return
        }

        // The third argument is 0 when reached through the back-press dialog and 2 otherwise.
        PayDiceDialog(
            this,
            prices,
            if (questionDialogShown) 0 else 2
        ).apply {
            // The listener is given both this activity and the dialog.
            payListener = AskConstellationPayListener(this@AskConstellationResultActivity, this)
            show()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showDiceMean(index: Int) {
        // Returns without changing the text while details are missing, for an index other than 0
        // to 2, or when that die has no data.
        val data = detailData?.data ?: return
        val bean = when (index) {
            0 -> data.star
            1 -> data.palace
            2 -> data.planet
            else -> return
        } ?: return
        findViewById<TextView>(R.id.vTvDiceMean).text = bean.text
    }

    private val clickListener: ViewClickListener = object : ViewClickListener() {
        override fun onViewClick(view: View?) {
            when (view?.id) {
                R.id.vFlClose -> finish()
                R.id.vTvAsk -> {
                    // The click is reported before submitQuestion, so it is counted even when a
                    // check there stops the order.
                    EventReporter.INSTANCE.reportClick("v112_zhanxingtouzi_order：占星骰子下单-咨询占星师", null)
                    submitQuestion()
                }
            }
        }
    }
}
