/*
 * Runs a tarot question screen that shows the drawn cards with their explanations, lists recent
 * asks and takes the user's question into a paid ask. initData sends the tarot-detail request and
 * asks the presenter for prices. The view callbacks showTarotDetail and showTarotPrices then fill
 * the card list, the two ask lists and the two price lists. submitQuestion reads backDialogShown
 * to choose which price list and mode the pay dialog gets, and onBackPressed is the only place
 * that sets that flag. A periodic refresh task is scheduled at most once while the handle is null,
 * and onDestroy cancels it.
 */
package omg.xingzuo.liba_core.ui.activity.taluo

import pay.order.OrderApi

import android.annotation.SuppressLint
import app.util2.CommonUtils
import android.content.Intent
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import media.image.ImageLoader

import com.talvavan.pay.singlepay.MMCV3Pay
import com.lzy.okgo.request.GetRequest

import lib.core.util.ViewClickListener

import kotlinx.android.synthetic.main.constellation_activity_taluo_wen.*

import app.constellation.util.EventReporter
import app.constellation.util.ThreadPoolManager
import app.constellation.taluo.TaLuoPayListener
import app.constellation.taluo.TaLuoRefreshTask
import app.constellation.adapter.TarotAskAdapter
import app.constellation2.ApiConfig
import app.constellation2.ConstellationApp
import app.dialog2.AskSafeDialog
import app.dialog2.PayDiceDialog
import app.divination.gesture.ChildClickListener
import app.login2.HttpApi
import app.login2.TokenHelper
import app.presenter.callback.AskOrderChecker
import app.presenter.callback.TarotDetailCallback
import app.presenter.view.TarotView as TaLuoCompilationsView
import app.ui.base.BaseMvpActivity

import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

import omg.xingzuo.liba_core.R
import omg.xingzuo.liba_core.bean.AskPriceData
import omg.xingzuo.liba_core.bean.DrawTarotData
import omg.xingzuo.liba_core.bean.TarotDetailBean
import omg.xingzuo.liba_core.bean.TarotDetailData
import omg.xingzuo.liba_core.bean.TarotDetailDataX
import omg.xingzuo.liba_core.bean.TarotDetailLatestAsk
import omg.xingzuo.liba_core.mvp.contract.TaLuoCompilationsContract
import omg.xingzuo.liba_core.mvp.presenter.TaLuoCompilationsPresenter
import omg.xingzuo.liba_core.ui.activity.wenwen.AskPaySuccessActivity

class TaLuoWenActivity : BaseMvpActivity<TaLuoCompilationsView,TaLuoCompilationsContract.Presenter>(),TaLuoCompilationsView{

    /**
     * Becomes true the first time the back-press dialog is shown. From then on submitQuestion uses
     * askPricesAlt and passes 0 to PayDiceDialog instead of 2.
     */
    var backDialogShown: Boolean = false
    /**
     * Set asynchronously by the AskOrderChecker callback in initData. While it is true, back
     * presses never show the keep-asking dialog.
     */
    private var isFreeAsk: Boolean = false
    /**
     * Handle to the scheduled TaLuoRefreshTask. Null means nothing is scheduled, which is the only
     * case in which showTarotDetail schedules one.
     */
    @JvmField var refreshTask: ScheduledFuture<*>? = null

    override fun getLayoutId(): Int {
       return R.layout.constellation_activity_taluo_wen
    }

    /**
     * Calls findViewById on every call and keeps no reference to the view.
     */
    fun findViewCached(id: Int): View? = findViewById(id)

    override fun createPresenter(): TaLuoCompilationsContract.Presenter {
        return TaLuoCompilationsPresenter()
    }

    override fun createView(): TaLuoCompilationsView {
        return this
    }

    override fun initListener() {
        vFlClose.setOnClickListener(clickListener)
        vTvAsk.setOnClickListener(clickListener)
        // A tap and a long press on the turn plate both show the explanation for the card at that
        // index.
        vTurnPlateLayout.setListener(object : ChildClickListener{
            override fun onChildClick(view: View, index: Int) {
                showCard(index)
            }

            override fun onChildLongClick(view: View, index: Int) {
                showCard(index)
            }
        })
        vEtQuestion.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Text longer than 140 characters after trimming is cut back to its first 140
                // trimmed characters. A 150-character entry therefore becomes 140, and whitespace
                // at either end is dropped at the same time. The setText call fires this watcher
                // again, but the text is then 140 characters long, so it does not loop.
                var text = vEtQuestion.text.toString().trim()
                if (text.length > 140) {
                    var s = ConstellationApp.getInstance().resources.getString(R.string.xz_input_word_than_140)
                    showToast(s)
                    vEtQuestion.setText(text.subSequence(0, 140))
                }
            }
        })
    }

    /**--------------------------------View Start---------------------------------*/
    private val clickListener = object : ViewClickListener() {
        override fun onViewClick(view: View?) {
            // A null view or any other id falls through without doing anything.
            when(view?.id){
                R.id.vFlClose -> {
                    finish()
                }
                R.id.vTvAsk ->{
                    EventReporter.INSTANCE.reportClick("v112_taluo_order：问问塔罗-咨询老师", null)
                    submitQuestion()
                }
            }
        }
    }

    private fun submitQuestion() {
        // Before the back dialog has been shown, the regular askPrices list is used with mode 2.
        // After it, askPricesAlt is used with mode 0. An empty list shows a data error and opens
        // no dialog.
        val prices = if (backDialogShown) askPricesAlt else askPrices
        if (prices.isEmpty()) {
            showToast(getString(R.string.constellation_error_data))
            return
        }
        // A question that is blank after trimming shows a prompt instead of the pay dialog.
        val s = vEtQuestion.text.toString().trim()
        if (s.isNotEmpty()) {
            val x = PayDiceDialog(this, prices, if (backDialogShown) 0 else 2)
            x.payListener = TaLuoPayListener(this, x)
            x.show()
        } else {
            showToast(getString(R.string.xz_input_question))
        }
    }

    /**--------------------------------View End------------------------------------*/

    /**--------------------------------Detail Start------------------------------*/

    override fun showTarotDetail(success: Boolean, data: TarotDetailData?, message: String?) {
        // Null data only shows the message, and the previous cards and asks stay on screen.
        if (data == null) {
            showToast(message)
            return
        }

        // The card list is replaced on each call. Only indices 0 to 2 get a cover image, so a
        // fourth card still has text through showCard but no image view.
        cards.clear()
        data.data?.let {
            cards.addAll(it)
        }
        // Card images are only loaded while the activity can still show them
        cards.forEachIndexed { index, tarotDetailDataX ->
            when (index) {
                0 -> {
                    val imageLoader = ImageLoader.Holder.INSTANCE
                    if (!imageLoader.isActivityDestroyed(this)) {
                        imageLoader.getLoader().loadUrlImage(this, vIvCardOne, tarotDetailDataX.cover_url, R.drawable.xz_taluo_card_bg)
                    }
                }
                1 -> {
                    val imageLoader = ImageLoader.Holder.INSTANCE
                    if (!imageLoader.isActivityDestroyed(this)) {
                        imageLoader.getLoader().loadUrlImage(this, vIvCardTwo, tarotDetailDataX.cover_url, R.drawable.xz_taluo_card_bg)
                    }
                }
                2 -> {
                    val imageLoader = ImageLoader.Holder.INSTANCE
                    if (!imageLoader.isActivityDestroyed(this)) {
                        imageLoader.getLoader().loadUrlImage(this, vIvCardThree, tarotDetailDataX.cover_url, R.drawable.xz_taluo_card_bg)
                    }
                }
            }
        }
        // Resets the explanation to the first card. Because it goes through showCard, this also
        // reports a switch click event.
        showCard(0)
        data.latest_asks?.let {
            // Recent asks are split by position: 25 asks give 20 in latestAsksHead and 5 in
            // latestAsksOverflow. The adapter receives the head list instance itself. If
            // latest_asks is null, the message is shown and the lists keep their old contents.
            latestAsksOverflow.clear()
            latestAsksHead.clear()
            // The first 20 asks are listed, the rest are kept aside
            for ((index, ask) in it.withIndex()) {
                val target = if (index < 20) latestAsksHead else latestAsksOverflow
                target.add(ask)
            }
            (vRvAsk.adapter as? TarotAskAdapter)?.setData(latestAsksHead)
            if (refreshTask == null) {
                // The refresh task first runs after 1 second and then 2 seconds after each run
                // ends. The null check keeps repeated detail loads from scheduling it twice.
                refreshTask = ThreadPoolManager.getInstance().scheduledExecutor.scheduleWithFixedDelay(TaLuoRefreshTask(this), 1, 2, TimeUnit.SECONDS)
            }
        } ?: showToast(message)

    }

    @SuppressLint("SetTextI18n")
    private fun showCard(cardIndex: Int) {
        EventReporter.INSTANCE.reportClick("v112_taluo_qiehuan：问问塔罗-切换塔罗看解释", null)
        // An index at or past the card count leaves the texts unchanged, for example tapping index
        // 2 when only two cards are loaded.
        if (cardIndex < cards.size) {
            vTvResult.text = cards[cardIndex].pai_ming?.dec
            vTvPosition.text = "(${cards[cardIndex].pai_wei?.dec})"
            vTvContent.text = cards[cardIndex].jie_si?.dec
        }
    }

    /**--------------------------------Detail End------------------------------*/


    /**--------------------------------Draw Start---------------------------------*/
    override fun showTarotCards(list: MutableList<DrawTarotData>) {
    }
    /**--------------------------------Draw End------------------------------------*/



    /**--------------------------------Price Start------------------------------*/

    override fun showTarotPrices(success: Boolean, isFree: Boolean, list: MutableList<AskPriceData>?, message: String?) {
        // A failed response leaves both lists untouched. A successful response with a null list
        // clears the matching list and leaves it empty, so submitQuestion will then show the data
        // error.
        if (success) {
            if (isFree) {
                // The isFree flag picks the target list: true fills askPricesAlt and false fills
                // askPrices.
                askPricesAlt.clear()
                list ?: return
                askPricesAlt.addAll(list)
            } else {
                askPrices.clear()
                list ?: return
                askPrices.addAll(list)
            }
        }
    }

    private val askPrices = arrayListOf<AskPriceData>()
    private val askPricesAlt = arrayListOf<AskPriceData>()


    /**--------------------------------Price End------------------------------*/

    override fun showTarotEmpty() {
        // Shows the pay-success text, opens AskPaySuccessActivity and closes this screen.
        val s = ConstellationApp.getInstance().resources.getString(R.string.xz_pay_success)
        showToast(s)
        startActivity(Intent(this, AskPaySuccessActivity::class.java))
        finish()
    }

    override fun onBackPressed() {
        val unText = vEtQuestion.text.toString().trim()
        // Only the first back press with a non-empty question, and no free ask, is intercepted.
        // The dialog's action calls submitQuestion, which now sees backDialogShown as true and
        // offers the alternate prices. Any later back press closes the screen.
        if (unText.isNotEmpty() && !backDialogShown && !isFreeAsk) {
            backDialogShown = true
            val dialog = AskSafeDialog(this) {
                submitQuestion()
            }
            dialog.show()
        } else {
            super.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs the pay library's delayed payment check each time the screen returns to the
        // foreground.
        MMCV3Pay.InstanceHolder.instance.delayedPayCheck()
    }
    override fun initData() {
        // Without the key_id extra, tarotId stays an empty string and is still sent as tarot_ids.
        intent.getStringExtra("key_id")?.let {
            tarotId = it
        }
        showLoading(null)
        presenter?.let {
            val callback = TarotDetailCallback(it as TaLuoCompilationsPresenter)
            // The request carries default headers, HMAC headers computed from the HTTP method and
            // the detail path, and token headers. Its result goes to a TarotDetailCallback that
            // wraps the presenter. Nothing is sent when the presenter is null.
            val request = GetRequest<TarotDetailBean>(ApiConfig.API_BASE_URL + ApiConfig.TAROT_DETAIL)
            request.headers(HttpApi.instance.defaultHeaders())
                .headers(OrderApi.buildHmacHeaders(null, request.method.toString(), ApiConfig.TAROT_DETAIL))
                .headers(HttpApi.instance.tokenHeaders())
                .params("tarot_ids", tarotId)
                .execute(callback)
        }
        // Called with false and then true. If the presenter is null, neither call happens.
        presenter?.switchCompilations(false)
        presenter?.switchCompilations(true)
        presenter?.let {
            // The presenter check only gates the token load. Inside the lambda, it refers to the
            // checker's boolean, not to the presenter.
            TokenHelper.loadToken(AskOrderChecker {
                isFreeAsk = it
            })
        }
    }

    override fun initView() {
        // On API 23 and above, the theme-aware getColor overload is used; older versions use the
        // single-argument form.
        CommonUtils.applyStatusBarTint(
            this,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ConstellationApp.getInstance().resources.getColor(R.color.translucent, null) else ConstellationApp.getInstance().resources.getColor(
                R.color.translucent
            )
        )
        topBar.setVisible(false)
        vRvAsk.setLayoutManager(LinearLayoutManager(this))
        // The adapter starts with an empty list, and showTarotDetail later supplies
        // latestAsksHead.
        vRvAsk.setAdapter(TarotAskAdapter(this, ArrayList<TarotDetailLatestAsk>()))
    }

    override fun onDestroy() {
        // Cancelling with true interrupts a run in progress. Clearing the handle restores the
        // not-scheduled state.
        refreshTask?.cancel(true)
        refreshTask = null
        super.onDestroy()
    }



    /**
     * Both ask lists are exposed as plain fields and are refilled on every detail response that
     * has latest_asks.
     */
    @JvmField val latestAsksOverflow = arrayListOf<TarotDetailLatestAsk>()
    @JvmField val latestAsksHead = arrayListOf<TarotDetailLatestAsk>()
    private val cards = arrayListOf<TarotDetailDataX>()
    @JvmField var selectedIndex = 0
    /**
     * Set from the key_id extra in initData and sent as the tarot_ids parameter.
     */
    var tarotId = ""

}
