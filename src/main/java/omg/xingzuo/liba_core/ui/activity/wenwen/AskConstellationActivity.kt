/*
 * Runs a star dice screen: it loads twelve faces for each of three dice (signs, planets, houses)
 * from a GET request, animates them, spins a wheel, and opens the reading screen. initListener
 * starts endless float animations and the request, and the view callback showStarDice fills
 * starDices, planetDices and palaceDices by matching each entry's notes key. The start button's
 * text acts as the state: first tap swaps screens, later taps roll through rollDice, and the final
 * tap checks login and forwards starBean, planetBean and palaceBean in an Intent. lastPosition
 * carries the wheel index from one roll to the next, and onDestroy cancels the float animators.
 */
package omg.xingzuo.liba_core.ui.activity.wenwen

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.lzy.okgo.request.GetRequest
import app.login.LoginMsgHandler

import lib.core.util.ViewClickListener

import app.constellation.util.AnimationListener
import app.constellation.util.EventReporter
import app.constellation.ask.AskDiceAnimatorListener
import app.constellation.ask.AskDiceUpdateListener
import app.constellation2.ApiConfig
import app.constellation2.ConstellationApp
import app.dialog2.LoginDialog
import app.login2.HttpApi
import app.presenter.callback.StarDiceCallback
import app.presenter.view.StarDiceView
import app.service.LoginDialogListener
import app.ui.base.BaseMvpActivity
import app.ui.base.BaseView
import app.util2.CommonUtils

import java.io.Serializable

import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter
import omg.xingzuo.liba_core.R
import omg.xingzuo.liba_core.bean.AskPriceData
import omg.xingzuo.liba_core.bean.StarDiceBean
import omg.xingzuo.liba_core.bean.StarDiceData
import omg.xingzuo.liba_core.bean.StarDiceDetailData
import omg.xingzuo.liba_core.bean.StarDicePalace
import omg.xingzuo.liba_core.mvp.presenter.AskConstellationPresenter

/**
 * Acts as its own view: createView returns this, so the presenter reports back through the
 * StarDiceView methods below.
 */
class AskConstellationActivity : BaseMvpActivity<BaseView, BaseMvpPresenter<*>>(), StarDiceView {

    /**
     * One dice face: a drawable resource, a display title and the matching server entry's id
     * (empty by default); Serializable so it can travel as an Intent extra.
     */
    data class DiceBean(val img:Int, val title:String, val id:String = ""): Serializable

    /**
     * Wheel index from 0 to 11 where the last roll stopped; each step is 30 degrees, so 12 steps
     * make a full circle.
     */
    var lastPosition = 0

    /**
     * Holds the infinite float animators so onDestroy can cancel them.
     */
    private val floatAnimators = ArrayList<ObjectAnimator>()

    // 存放三个筛子的内容数据
    @JvmField var starBean: DiceBean? = null // 星座
    @JvmField var planetBean: DiceBean? = null // 星体
    @JvmField var palaceBean: DiceBean? = null // 宫位
    /**
     * Each list is rebuilt by showStarDice; rolling is allowed only when all three hold exactly 12
     * faces.
     */
    @JvmField val starDices = ArrayList<DiceBean>()
    @JvmField val planetDices = ArrayList<DiceBean>()
    @JvmField val palaceDices = ArrayList<DiceBean>()

    /**
     * One listener serves both the close frame and the start button, branching on the clicked view
     * id; a null view or any other id does nothing.
     */
    val clickListener:ViewClickListener = object : ViewClickListener() {
        override fun onViewClick(v: View?) {
            when(v?.id){
                R.id.vFlClose -> {
                    finish()
                }
                R.id.vTvStart -> {
                    // 点击开始
                    val vTvStart = findViewById<TextView>(R.id.vTvStart)
                    // The button label drives the flow: it is compared against three string
                    // resources, and text matching none of them does nothing.
                    val text = vTvStart.text

                    val start = ConstellationApp.getInstance().resources.getString(R.string.xz_start)
                    val start2 = ConstellationApp.getInstance().resources.getString(R.string.xz_start_shaizi)
                    val start3 = ConstellationApp.getInstance().resources.getString(R.string.xz_sz_read)
                    when(text){
                        start -> {
                            // 开始界面
                            // 上报统计
                            EventReporter.INSTANCE.reportClick("v112_zhanxingtouzi_start：占星骰子下单-开始", null)

                            // The label changes before the fade starts, so the next tap already
                            // takes the roll branch.
                            vTvStart.text = ConstellationApp.getInstance().resources.getString(R.string.xz_start_shaizi)
                            // 进入摇骰子界面
                            val vLlFirst = findViewById<View>(R.id.vLlFirst)

                            // The first panel is made visible first so the fade from alpha 1 to 0
                            // over 500 ms is actually shown.
                            vLlFirst.visibility = View.VISIBLE
                            val vAnimator = ObjectAnimator.ofFloat(vLlFirst, View.ALPHA, 1.0f, 0.0f)
                            vAnimator.duration = 500
                            vAnimator.interpolator = AccelerateDecelerateInterpolator()
                            vAnimator.addListener(object : AnimationListener {
                                // Only after the fade ends is the first panel removed and the
                                // second faded in over another 500 ms, so the swap takes about one
                                // second.
                                override fun onAnimationEnd(animation: Animator?) {
                                    findViewById<LinearLayout>(R.id.vLlFirst).apply {
                                        visibility = View.GONE
                                    }

                                    // 显示第二个界面
                                    findViewById<View>(R.id.vLlSecond).apply {
                                        visibility = View.VISIBLE

                                        val vAlphaAnimator = ObjectAnimator.ofFloat(this, View.ALPHA, 0.0f, 1.0f)
                                        vAlphaAnimator.duration = 500
                                        vAlphaAnimator.interpolator = AccelerateDecelerateInterpolator()
                                        vAlphaAnimator.addListener(object : AnimationListener {})
                                        vAlphaAnimator.startDelay = 0
                                        vAlphaAnimator.start()
                                    }
                                }
                            })
                            vAnimator.startDelay = 0
                            vAnimator.start()

                        }
                        start2 -> {
                            // 开始摇筛子
                            // 上报统计
                            EventReporter.INSTANCE.reportClick("v112_zhanxingtouzi_yao：占星骰子下单-摇骰", null)
                            // 判断是否有缓存三个数据源
                            if (starDices.size == 12 && planetDices.size == 12 && palaceDices.size == 12){
                                // Flag 1 starts the spin with no delay.
                                rollDice(this@AskConstellationActivity, 1)
                            }else {
                                // Shown when the data has not loaded or some notes key was missing
                                // from the response.
                                showToast(ConstellationApp.getInstance().resources.getString(R.string.constellation_error_data))
                            }
                        }
                        start3 -> {
                            // 查看解读
                            // 判断是否需要登录
                            val activity: Activity = this@AskConstellationActivity
                            // The dialog appears only while the window's decor view is visible,
                            // but the method returns whenever the user is not logged in, so no
                            // reading screen opens until login.
                            var needLogin = false
                            if (!LoginMsgHandler.getMsgHandler().isLoggedIn) {
                                // 页面可见时弹出登录引导框
                                if (activity.window.decorView.visibility == View.VISIBLE) {
                                    val dialog = LoginDialog(activity)
                                    dialog.listener = LoginDialogListener(dialog, activity)
                                    dialog.show()
                                    EventReporter.INSTANCE.reportClick("v113_denglu_yk：游客模式引导登录弹窗_显示弹窗", null)
                                }
                                needLogin = true
                            }
                            if (needLogin){
                                return
                            }
                            // 上报统计
                            EventReporter.INSTANCE.reportClick("v112_zhanxingtouzi_see_read：占星骰子下单-查看解读", null)
                            // 进入结果页面去解读展示
                            val intent = Intent(this@AskConstellationActivity, AskConstellationResultActivity::class.java)
                            // Whatever beans are set at this point are passed as they are, null
                            // included; DiceBean being Serializable is what lets putExtra accept
                            // them.
                            intent.putExtra("key_star_bean", starBean)
                            intent.putExtra("key_planet_bean", planetBean)
                            intent.putExtra("key_palace_bean", palaceBean)
                            startActivity(intent)
                            // Finishing here keeps the back button from returning to this finished
                            // game.
                            finish()
                        }
                    }
                }
            }
        }
    }

    companion object{

        // 摇筛子，flag 为 1 时立即开始，否则延迟 500 毫秒
        fun rollDice(activity: AskConstellationActivity, flag: Int) {
            // Math.random() is below 1, so the index is always 0 to 11.
            val nextPosition = (Math.random() * 12).toInt()
            // Any flag other than 1 delays both animators by 500 ms.
            val startDelay = if (flag == 1) 0L else 500L

            val vFlTurn = activity.findViewById<FrameLayout>(R.id.vFlTurn)
            val vFlDice = activity.findViewById<FrameLayout>(R.id.vFlDice)

            // The wheel turns forward from the old index to five full turns (1800 degrees) plus
            // the new index. For example, lastPosition 3 and nextPosition 7 run from 90 to 2010
            // degrees.
            val vLastAnimator = ObjectAnimator.ofFloat(
                vFlTurn,
                View.ROTATION,
                activity.lastPosition * 30.0f,
                1800.0f + nextPosition * 30.0f
            )
            vLastAnimator.duration = 2000L
            vLastAnimator.interpolator = AccelerateDecelerateInterpolator()
            vLastAnimator.startDelay = startDelay
            vLastAnimator.start()

            // The dice frame starts from the same angle but turns the other way, ending at -1800
            // plus the new index; with the same example it runs from 90 to -1590 degrees.
            val vAnimator = ObjectAnimator.ofFloat(
                vFlDice,
                View.ROTATION,
                activity.lastPosition * 30.0f,
                -1800.0f + nextPosition * 30.0f
            )
            vAnimator.duration = 2000L
            vAnimator.interpolator = AccelerateDecelerateInterpolator()
            // The end and update listeners receive the flag and the chosen index, because only
            // they see the roll finish.
            vAnimator.addListener(AskDiceAnimatorListener(activity, flag, nextPosition))
            vAnimator.addUpdateListener(AskDiceUpdateListener(activity, flag))
            vAnimator.startDelay = startDelay
            vAnimator.start()
            // The index is stored right after start, before the 2000 ms spin ends, so the next
            // roll begins from this resting angle.
            activity.lastPosition = nextPosition
        }
    }

    override fun initView() {
        val translucent = R.color.translucent
        // The getColor overload that takes a theme is used on API 23 and later, and the
        // one-argument form on older versions.
        CommonUtils.applyStatusBarTint(
            this,
            if (Build.VERSION.SDK_INT >= 23) ConstellationApp.getInstance().resources.getColor(translucent, null)
            else ConstellationApp.getInstance().resources.getColor(translucent)
        )
        // With fitsSystemWindows off on the content view, the layout draws under the tinted status
        // bar instead of being padded below it.
        findViewById<View>(android.R.id.content).fitsSystemWindows = false
    }

    override fun createPresenter(): BaseMvpPresenter<*> {
        return AskConstellationPresenter()
    }

    /**
     * Besides wiring the float animations, this starts the data load, so showStarDice can fill the
     * dice lists only after this has run.
     */
    override fun initListener() {
        // 上报统计
        EventReporter.INSTANCE.reportClick("v112_zhanxingtouzi：进入占星骰子界面", null)

        val vLlDiceOne = findViewById<View>(R.id.vLlDiceOne)
        // Each die bobs 25 px up and down without end; all three share the same keyframes.
        ObjectAnimator
            .ofFloat(vLlDiceOne, View.TRANSLATION_Y, 0.0f, -25.0f, 0.0f, 25.0f, 0.0f)
            .apply {
                duration = 3000
                repeatMode = ObjectAnimator.RESTART
                repeatCount = ObjectAnimator.INFINITE
                interpolator = AccelerateDecelerateInterpolator()
                startDelay = 500
                start()
                floatAnimators.add(this)
            }

        // A different duration and a staggered start delay keep the three dice out of step with
        // each other.
        val vLlDiceTwo = findViewById<View>(R.id.vLlDiceTwo)
        ObjectAnimator
            .ofFloat(vLlDiceTwo, View.TRANSLATION_Y, 0.0f, -25.0f, 0.0f, 25.0f, 0.0f)
            .apply {
                duration = 4000
                repeatMode = ObjectAnimator.RESTART
                repeatCount = ObjectAnimator.INFINITE
                interpolator = AccelerateDecelerateInterpolator()
                startDelay = 1000
                start()
                floatAnimators.add(this)
            }

        // Same bob as the first die, but starting 1500 ms in, so it lags both other dice.
        val vLlDiceThree = findViewById<View>(R.id.vLlDiceThree)
        ObjectAnimator
            .ofFloat(
                vLlDiceThree,
                View.TRANSLATION_Y,
                0.0f,
                -25.0f,
                0.0f,
                25.0f,
                0.0f
            )
            .apply {
                duration = 3000
                repeatMode = ObjectAnimator.RESTART
                repeatCount = ObjectAnimator.INFINITE
                interpolator = AccelerateDecelerateInterpolator()
                startDelay = 1500
                start()
                floatAnimators.add(this)
            }

        // The loading indicator goes up before the request; if the presenter is null, no request
        // is sent.
        showLoading(null)

        // 请求网络
        val starDicePresenter = presenter as AskConstellationPresenter?
        if (starDicePresenter != null) {
            // The callback wraps the presenter, and the response is parsed as StarDiceBean from
            // the base URL plus the dice path, sent with the default headers.
            val callback = StarDiceCallback(starDicePresenter)
            GetRequest<StarDiceBean>(ApiConfig.API_BASE_URL + ApiConfig.STAR_DICE_URL)
                .headers(HttpApi.instance.defaultHeaders())
                .execute(callback)
        }
    }

    override fun initData() {
        // Both views share clickListener, which tells them apart by id.
        findViewById<FrameLayout>(R.id.vFlClose).setOnClickListener(clickListener)
        findViewById<TextView>(R.id.vTvStart).setOnClickListener(clickListener)
    }

    override fun onDestroy() {
        // Infinite animators keep running against the views unless cancelled, so they are stopped
        // and dropped before the superclass teardown.
        floatAnimators.forEach { it.cancel() }
        floatAnimators.clear()
        super.onDestroy()
    }

    /**
     * Detail data is not used on this screen.
     */
    override fun showStarDiceDetail(success: Boolean, data: StarDiceDetailData?, message: String?) {}

    /**
     * On success all three lists are cleared and rebuilt from the response; on failure they keep
     * their old contents and only the message is toasted.
     */
    override fun showStarDice(success: Boolean, data: StarDiceData?, message: String?) {
        if (success){
            // A key with no matching entry is skipped, so a list can end with fewer than 12 faces,
            // and a null data leaves all three empty; either case blocks rolling.
            starDices.clear()
            var palace = findPalace("aries", data?.star)
            if (palace != null){
                starDices.add(DiceBean(R.drawable.xz_sz_baiyang, "白羊座", palace.id))
            }
            palace = findPalace("taurus", data?.star)
            if (palace != null){
                starDices.add(DiceBean(R.drawable.xz_sz_jinniu, "金牛座", palace.id))
            }
            palace = findPalace("gemini", data?.star)
            if (palace != null){
                starDices.add(DiceBean(R.drawable.xz_sz_shuangzi, "双子座", palace.id))
            }
            palace = findPalace("crab", data?.star)
            if (palace != null){
                starDices.add(DiceBean(R.drawable.xz_sz_juxie, "巨蟹座", palace.id))
            }
            palace = findPalace("lion", data?.star)
            if (palace != null){
                starDices.add(DiceBean(R.drawable.xz_sz_shizi, "狮子座", palace.id))
            }
            palace = findPalace("virgin", data?.star)
            if (palace != null){
                starDices.add(DiceBean(R.drawable.xz_sz_chunv, "处女座", palace.id))
            }
            palace = findPalace("libra", data?.star)
            if (palace != null){
                starDices.add(DiceBean(R.drawable.xz_sz_tiancheng, "天秤座", palace.id))
            }
            palace = findPalace("scorpio", data?.star)
            if (palace != null){
                starDices.add(DiceBean(R.drawable.xz_sz_tianxie, "天蝎座", palace.id))
            }
            palace = findPalace("archer", data?.star)
            if (palace != null){
                starDices.add(DiceBean(R.drawable.xz_sz_sheshou, "射手座", palace.id))
            }
            palace = findPalace("capricorn", data?.star)
            if (palace != null){
                starDices.add(DiceBean(R.drawable.xz_sz_mojie, "摩羯座", palace.id))
            }
            palace = findPalace("waterbottle", data?.star)
            if (palace != null){
                starDices.add(DiceBean(R.drawable.xz_sz_shuiping, "水瓶座", palace.id))
            }
            palace = findPalace("pisces", data?.star)
            if (palace != null){
                starDices.add(DiceBean(R.drawable.xz_sz_shuangyu, "双鱼座", palace.id))
            }

            // Twelve planet faces, including the two node points, each carrying the id of its
            // matched entry.
            planetDices.clear()
            palace = findPalace("sun", data?.planet)
            if (palace != null){
                planetDices.add(DiceBean(R.drawable.xz_sz_ty, "太阳", palace.id))
            }
            palace = findPalace("moon", data?.planet)
            if (palace != null){
                planetDices.add(DiceBean(R.drawable.xz_sz_yl, "月亮", palace.id))
            }
            palace = findPalace("mercury", data?.planet)
            if (palace != null){
                planetDices.add(DiceBean(R.drawable.xz_sz_sx, "水星", palace.id))
            }
            palace = findPalace("venus", data?.planet)
            if (palace != null){
                planetDices.add(DiceBean(R.drawable.xz_sz_jx, "金星", palace.id))
            }
            palace = findPalace("mars", data?.planet)
            if (palace != null){
                planetDices.add(DiceBean(R.drawable.xz_sz_hx, "火星", palace.id))
            }
            palace = findPalace("nanjiao", data?.planet)
            if (palace != null){
                planetDices.add(DiceBean(R.drawable.xz_sz_njd, "南交点", palace.id))
            }
            palace = findPalace("jupiter", data?.planet)
            if (palace != null){
                planetDices.add(DiceBean(R.drawable.xz_sz_mx, "木星", palace.id))
            }
            palace = findPalace("saturn", data?.planet)
            if (palace != null){
                planetDices.add(DiceBean(R.drawable.xz_sz_tx, "土星", palace.id))
            }
            palace = findPalace("uranus", data?.planet)
            if (palace != null){
                planetDices.add(DiceBean(R.drawable.xz_sz_twx, "天王星", palace.id))
            }
            palace = findPalace("neptune", data?.planet)
            if (palace != null){
                planetDices.add(DiceBean(R.drawable.xz_sz_hwx, "海王星", palace.id))
            }
            palace = findPalace("pluto", data?.planet)
            if (palace != null){
                planetDices.add(DiceBean(R.drawable.xz_sz_mwx, "冥王星", palace.id))
            }
            palace = findPalace("beijiao", data?.planet)
            if (palace != null){
                planetDices.add(DiceBean(R.drawable.xz_sz_bjd, "北交点", palace.id))
            }

            // Houses are added in the order 10 down to 1, then 12 and 11; this list order is the
            // index each face gets.
            palaceDices.clear()
            palace = findPalace("ten", data?.palace)
            if (palace != null){
                palaceDices.add(DiceBean(R.drawable.xz_sz_gong_10, "10宫", palace.id))
            }
            palace = findPalace("nine", data?.palace)
            if (palace != null){
                palaceDices.add(DiceBean(R.drawable.xz_sz_gong_9, "9宫", palace.id))
            }
            palace = findPalace("eight", data?.palace)
            if (palace != null){
                palaceDices.add(DiceBean(R.drawable.xz_sz_gong_8, "8宫", palace.id))
            }
            palace = findPalace("seven", data?.palace)
            if (palace != null){
                palaceDices.add(DiceBean(R.drawable.xz_sz_gong_7, "7宫", palace.id))
            }
            palace = findPalace("six", data?.palace)
            if (palace != null){
                palaceDices.add(DiceBean(R.drawable.xz_sz_gong_6, "6宫", palace.id))
            }
            palace = findPalace("five", data?.palace)
            if (palace != null){
                palaceDices.add(DiceBean(R.drawable.xz_sz_gong_5, "5宫", palace.id))
            }
            palace = findPalace("four", data?.palace)
            if (palace != null){
                palaceDices.add(DiceBean(R.drawable.xz_sz_gong_4, "4宫", palace.id))
            }
            palace = findPalace("three", data?.palace)
            if (palace != null){
                palaceDices.add(DiceBean(R.drawable.xz_sz_gong_3, "3宫", palace.id))
            }
            palace = findPalace("two", data?.palace)
            if (palace != null){
                palaceDices.add(DiceBean(R.drawable.xz_sz_gong_2, "2宫", palace.id))
            }
            palace = findPalace("one", data?.palace)
            if (palace != null){
                palaceDices.add(DiceBean(R.drawable.xz_sz_gong_1, "1宫", palace.id))
            }
            palace = findPalace("twelve", data?.palace)
            if (palace != null){
                palaceDices.add(DiceBean(R.drawable.xz_sz_gong_12, "12宫", palace.id))
            }
            palace = findPalace("eleven", data?.palace)
            if (palace != null){
                palaceDices.add(DiceBean(R.drawable.xz_sz_gong_11, "11宫", palace.id))
            }
        }else{
            showToast(message)
        }
    }

    override fun showEmpty() {}

    override fun showAskPrices(success: Boolean, first: Boolean, list: List<AskPriceData>?, message: String?) {
    }

    /**
     * Linear scan that returns the first entry whose notes equals the key, so a duplicate key
     * yields its first entry; a null list or no match gives null.
     */
    fun findPalace(notes: String, palaces: List<StarDicePalace>?): StarDicePalace? {
        palaces?.forEach {
            if (it.notes == notes){
                return it
            }
        }
        return null
    }

    override fun createView(): BaseView {
        return this
    }

    override fun getLayoutId(): Int {
        return R.layout.constellation_activity_ask_constellation
    }

    /**
     * Calls findViewById on every call; nothing is stored.
     */
    fun findViewCached(id: Int): View? = findViewById(id)

}
