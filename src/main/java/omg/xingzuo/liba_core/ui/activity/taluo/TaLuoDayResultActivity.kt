/*
 * Drives the daily tarot result screen. Once the user is logged in and no sign status has arrived
 * yet, onResume asks the presenter to draw. The showSignStatus and showSignResult callbacks store
 * the card id and background music, then request the day's data. showDayData and showDayEmpty then
 * fill the text, the four adapter rows and the card image. cardId, coverUrl, backgroundMusic,
 * musicState and adapterItems are shared between these callbacks, and initView must create the
 * four rows before showDayData writes into them. Background music follows the lifecycle: playing
 * when day data arrives, paused in onPause, and the service stopped in onDestroy.
 */
package omg.xingzuo.liba_core.ui.activity.taluo

import android.animation.Animator
import app.util2.CommonUtils
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.brivirel.liba_arouter_service.RouterMainService

import ui.main.page.view.MainPageView
import media.image.ImageLoader
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.support.AnalyticsHelper
import lib.core.util.ViewClickListener
import app.constellation2.ConstellationApp
import app.ui.base.BaseMvpActivity
import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter
import app.ui.base.BaseView
import app.login.LoginMsgHandler
import app.constellation.util.AnimationListener
import app.constellation.util.EventReporter
import app.constellation.util.ImageSaver
import omg.xingzuo.liba_base.widget.CommonUserView
import omg.xingzuo.liba_core.R
import omg.xingzuo.liba_core.TaLuoDaySignStatusData
import omg.xingzuo.liba_core.bean.TaLuoDayAdapterBean
import omg.xingzuo.liba_core.bean.TaLuoDayData
import omg.xingzuo.liba_core.bean.TaLuoDaySignBgm
import omg.xingzuo.liba_core.bean.TaLuoDaySignData
import app.service.LoginDialogListener
import omg.xingzuo.liba_core.mvp.contract.TaLuoDayContract
import omg.xingzuo.liba_core.mvp.presenter.TaLuoDayPresenter
import app.presenter.view.TaLuoDayView
import omg.xingzuo.liba_core.service.MusicService
import app.constellation.adapter.TaLuoDayAdapter
import app.constellation.taluo.TaLuoShareCallback
import app.dialog2.LoginDialog

//塔罗日签 结果
class TaLuoDayResultActivity : BaseMvpActivity<BaseView, BaseMvpPresenter<*>>() , TaLuoDayView {
    /**
     * Stays empty until showSignStatus (status "1") or showSignResult supplies it; the login
     * observer in initListener passes it to loadDay whatever its current value.
     */
    private var cardId:String = ""
    /**
     * Written by showDayData and read by showDayEmpty as the cover image URL; it keeps its initial
     * value until showDayData has run.
     */
    private var coverUrl:String = ""
    /**
     * Set in showSignStatus whatever the status, so onResume calls startDraw again only while no
     * status callback has arrived.
     */
    private var signStatusLoaded: Boolean = false
    /**
     * Music state used by playMusic: 1 is playing, 0 is paused, and any other value stops the
     * service; the music button treats every value except 1 as "not playing".
     */
    private var musicState:Int = -1
    /**
     * While this is null, playMusic hides the music button and changes nothing else.
     */
    private var backgroundMusic:TaLuoDaySignBgm? = null
    /**
     * Exactly four rows after initView; showDayData writes into them by index 0 to 3.
     */
    private var adapterItems: ArrayList<TaLuoDayAdapterBean> = ArrayList()
    /**
     * Once the fade-in in showAnim has ended, this stays true and later scrolls never animate
     * again.
     */
    private var animationEnded = false // 添加标志位，标记动画是否完成

    /**
     * A nullable cast: it returns null only when presenter is null, and a presenter that does not
     * implement the contract would throw ClassCastException.
     */
    private fun getPresenter(activity: TaLuoDayResultActivity): TaLuoDayContract.Presenter?{
        return activity.presenter as TaLuoDayContract.Presenter?
    }



    /**
     * Called with the day's card data; it fills the screen and rebuilds the list adapter each time
     * it runs.
     */
    @SuppressLint("SetTextI18n")
    override fun showDayData(taLuoDayData: TaLuoDayData) {
        coverUrl = taLuoDayData.cover_url
        // Starts music using the backgroundMusic stored earlier by the sign callbacks; if that is
        // still null, the button is just hidden.
        playMusic(1)
        val presenter = getPresenter(this)
        if (presenter != null) {
            presenter.onViewClick(findViewById<ImageView>(R.id.vIvCard))
        }
        findViewById<TextView>(R.id.vTvResult).text = taLuoDayData.pai_ming?.dec
        findViewById<TextView>(R.id.vTvPosition).text = "(${taLuoDayData.pai_wei?.dec})"
        // Each optional section goes into a fixed row (0 relationships, 1 work, 2 love, 3 money);
        // a null section leaves that row's content as the empty string set in initView.
        taLuoDayData.guan_xi?.let { if (adapterItems.size >= 1) adapterItems[0].content = it.dec }
        taLuoDayData.work?.let { if (adapterItems.size >= 2) adapterItems[1].content = it.dec }
        taLuoDayData.love?.let { if (adapterItems.size >= 3) adapterItems[2].content = it.dec }
        taLuoDayData.money?.let { if (adapterItems.size >= 4) adapterItems[3].content = it.dec }

        // A new adapter replaces any earlier one on each call, so a reload after login redraws the
        // rows with the freshly written content.
        findViewById<RecyclerView>(R.id.recycleView).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // lambda 作为参数传递
        val mAdapterTaLuoDayResult = TaLuoDayAdapter(this, {
            // Row callback: the login dialog only appears for a logged-out user and only while the
            // window's decor view is visible.
            if (!LoginMsgHandler.getMsgHandler().isLoggedIn) {
                if (window.decorView.visibility == View.VISIBLE) {
                    val fragment = LoginDialog(this)
                    fragment.listener = LoginDialogListener(fragment, this)
                    fragment.show()
                    EventReporter.INSTANCE.reportClick(
                        "v113_denglu_yk：游客模式引导登录弹窗_显示弹窗",
                        null
                    )
                }
            }
        })
        findViewById<RecyclerView>(R.id.recycleView).adapter = mAdapterTaLuoDayResult
        // Leaves scrolling to the outer NestedScrollView, whose scroll listener triggers showAnim.
        findViewById<RecyclerView>(R.id.recycleView).isNestedScrollingEnabled = false
        mAdapterTaLuoDayResult.setData(adapterItems)

        // Runs after the adapter is set so the logged-in and logged-out panels match the current
        // login state.
        updateLoginState()

        // Joins title and description with a full-width colon, for example "title：dec".
        findViewById<TextView>(R.id.vTvSymbolize).text =
            "${taLuoDayData.xiang_zheng?.title}：${taLuoDayData.xiang_zheng?.dec}"

        findViewById<TextView>(R.id.vTvDetail).text =
            "${taLuoDayData.jie_si?.title}：${taLuoDayData.jie_si?.dec}"
    }

    /**
     * Loads the cover into the card view and starts the card's floating animation.
     */
    override fun showDayEmpty() {
        val presenter = getPresenter(this)
        if (presenter != null) {
            presenter.onViewSelected(findViewById<LinearLayout>(R.id.vLlDetail), false)
        }

        val imageLoader = ImageLoader.Holder.INSTANCE
        // Skips the image load once the activity is destroyed, since loading into a dead
        // activity's view is pointless.
        if (!imageLoader.isActivityDestroyed(this)) {
            imageLoader.loader.loadUrlImage(
                this, findViewById<ImageView>(R.id.vIvCard), coverUrl, R.drawable.xz_taluo_card_bg
            )
        }

        val presenter2 = getPresenter(this)
        if (presenter2 != null) {
            // Keyframes 0, -25, 0, 25, 0 over 5000 ms move the card up 25 px, back, down 25 px and
            // back in each cycle, repeating forever; with auto-cancel on, a later animator on the
            // same card and property cancels this one.
            val animator: ObjectAnimator = ObjectAnimator.ofFloat(
                findViewById<ImageView>(R.id.vIvCard), "TranslationY", 0f, -25f, 0f, 25f, 0f
            )
            animator.duration = 5000
            animator.repeatMode = ValueAnimator.RESTART
            animator.repeatCount = ValueAnimator.INFINITE
            animator.setInterpolator(AccelerateDecelerateInterpolator())
            animator.setAutoCancel(true)
            animator.start()
        }
    }

    /**
     * Only status "1" proceeds to load the day's card; any other status just marks the status as
     * loaded.
     */
    override fun showSignStatus(taLuoDaySignStatusData: TaLuoDaySignStatusData) {
        signStatusLoaded = true
        if (taLuoDaySignStatusData.status == "1") {
            showLoading(null)

            cardId = taLuoDaySignStatusData.card
            backgroundMusic = taLuoDaySignStatusData.bgm
            // Stores cardId and backgroundMusic before loadDay, because showDayData later reads
            // the music through playMusic.
            getPresenter(this)?.loadDay(cardId)
            getPresenter(this)?.onViewSelected(findViewById<ConstraintLayout>(R.id.vClContent), true)
        }
    }

    /**
     * Same steps as a status of "1" in showSignStatus, but it always proceeds with the card from a
     * fresh sign.
     */
    override fun showSignResult(taLuoDaySignData: TaLuoDaySignData) {
        showLoading(null)

        cardId = taLuoDaySignData.card
        backgroundMusic = taLuoDaySignData.bgm
        getPresenter(this)?.loadDay(cardId)
        getPresenter(this)?.onViewSelected(findViewById<ConstraintLayout>(R.id.vClContent), true)
    }


    override fun initView() {
        // getColor(id, theme) exists from API 23; older devices use the single-argument overload.
        CommonUtils.applyStatusBarTint(this, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            ConstellationApp.getInstance().resources.getColor(R.color.translucent, null)
        else
            ConstellationApp.getInstance().resources.getColor(R.color.translucent)
        )
        topBar.setVisible(false)

        // Row order must match the indices written in showDayData: relationships, work, love,
        // money.
        adapterItems.add(TaLuoDayAdapterBean(getString(R.string.constellation_renjiguanxi),""))
        adapterItems.add(TaLuoDayAdapterBean(getString(R.string.constellation_gongzuozhuangkuang),""))
        adapterItems.add(TaLuoDayAdapterBean(getString(R.string.constellation_aiqingzhuangkuang),""))
        adapterItems.add(TaLuoDayAdapterBean(getString(R.string.constellation_caiwuzhuangkuang),""))

    }

    override fun onResume() {
        super.onResume()
        // Starts a draw on every resume until a sign status has arrived; logged-out users get no
        // draw here.
        if (LoginMsgHandler.getMsgHandler().isLoggedIn) {
            if (!signStatusLoaded){
                showLoading(null)
                getPresenter(this)?.startDraw()
            }
        }
    }

    override fun createView(): BaseView {
        return this
    }

    override fun getLayoutId(): Int {
        return R.layout.constellation_activity_taluo_day_result
    }

    override fun createPresenter(): BaseMvpPresenter<*> {
        return TaLuoDayPresenter()
    }

    /**
     * Hands the bottom light and bottom circle views to the presenter with their float pairs (0.0
     * to 1.0 and 0.5 to 1.0).
     */
    override fun initData() {
        getPresenter(this)?.onViewMove(
            findViewById<ImageView>(R.id.vIvBottomLight), 0.0f, 1.0f
        )
        getPresenter(this)?.onViewMove(
            findViewById<ImageView>(R.id.vIvBottomCircle), 0.5f, 1.0f
        )

    }

    override fun initListener() {
        findViewById<TextView>(R.id.vTvGo).setOnClickListener(clickListener)
        findViewById<FrameLayout>(R.id.vFlClose).setOnClickListener(clickListener)
        findViewById<ImageView>(R.id.vIvMusic).setOnClickListener(clickListener)

        // The application serves as the ViewModelStoreOwner, so this MainPageView instance lives
        // at app scope rather than with this activity.
        val appOwner = applicationContext as ConstellationApp
        val app = application
            ?: throw IllegalStateException("Your activity/fragment is not yet attached to Application. You can't request ViewModel before onCreate call.")
        val model: MainPageView = ViewModelProvider(
            appOwner,
            ViewModelProvider.AndroidViewModelFactory.getInstance(
                app
            )
        )[MainPageView::class.java]
        // On each live event: show loading, wait 1000 ms, reload the current card, refresh the
        // login panels, hide loading and refresh the user view. lifecycleScope cancels this work
        // if the activity is destroyed.
        model.liveEvent.observe(this) {
            //刷新用户状态
            lifecycleScope.launch {
                showLoading(null)
                delay(1000)
                getPresenter(this@TaLuoDayResultActivity)?.loadDay(cardId)
                updateLoginState()
                dismissLoading()
                refreshUserView()
            }
        }

        // The as? cast yields null when the route does not resolve to a RouterMainService, and
        // then VIP changes are not observed.
        val service = ARouter.getInstance().build("/tarot_main/moduleMain")
            .navigation() as? RouterMainService
        service?.createMainView(this)?.vipState?.observe(
            this
        ) {
            refreshUserView()
        }

        findViewById<CommonUserView>(R.id.vCommonUserView).setShareContent(true, ConstellationApp.getInstance().resources
            .getString(R.string.constellation_taluo_share_day))
        findViewById<CommonUserView>(R.id.vCommonUserView).setShareClickListener {
            AnalyticsHelper.logEventWithValue(
                ConstellationApp.getInstance(),
                "v110_sy_riqian_share：首页-塔罗日签-分享",
                "all"
            )
            //截图分享
            ImageSaver.instance.captureAndSave(
                this,
                findViewById<View>(R.id.vLlScroll) as LinearLayout, null,
                TaLuoShareCallback(this), "xingzuo_shot"
            )
        }

        // Only downward content scrolls trigger the fade-in; for example, scrollY 120 with
        // oldScrollY 100 gives 20, which is above 0.
        findViewById<NestedScrollView>(R.id.vNsvParent).setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                val yDistance = scrollY - oldScrollY
                if (yDistance > 0) {
                    showAnim(
                        findViewById<CommonUserView>(R.id.vCommonUserView)
                    )
                }
            }
        )

    }

    /**
     * Hides the example content and lets CommonUserView recompute its own visibility.
     */
    fun refreshUserView() {
        findViewById<CommonUserView>(R.id.vCommonUserView).setExampleVisibility(false)
        findViewById<CommonUserView>(R.id.vCommonUserView).updateVisibility()
    }

    /**
     * Shows exactly one of the two panels; while logged out, the panel's click listener is set
     * again on each call.
     */
    fun updateLoginState() {
        if (LoginMsgHandler.getMsgHandler().isLoggedIn) {
            findViewById<ConstraintLayout>(R.id.vClLoginShow).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.vLlUnLogin).visibility = View.GONE

        } else {
            findViewById<ConstraintLayout>(R.id.vClLoginShow).visibility = View.GONE
            findViewById<LinearLayout>(R.id.vLlUnLogin).visibility = View.VISIBLE

            findViewById<LinearLayout>(R.id.vLlUnLogin).setOnClickListener(View.OnClickListener {

                // Login is checked again on click, because the user may have logged in after the
                // listener was set.
                if (!LoginMsgHandler.getMsgHandler().isLoggedIn) {
                    if (window.decorView.visibility == View.VISIBLE) {
                        val fragment = LoginDialog(this)
                        fragment.listener = LoginDialogListener(fragment, this)
                        fragment.show()
                        EventReporter.INSTANCE.reportClick(
                            "v113_denglu_yk：游客模式引导登录弹窗_显示弹窗",
                            null
                        )
                    }
                }
            })

        }
    }

    private val clickListener = object : ViewClickListener() {
        override fun onViewClick(v: View?) {
            when (v?.id) {
                R.id.vTvGo -> {
                    AnalyticsHelper.logEventWithValue(
                        ConstellationApp.getInstance(),
                        "v110_sy_riqian_yujian：首页-塔罗日签-点击遇见今日",
                        "all"
                    )
                    getPresenter(this@TaLuoDayResultActivity)?.loadTaLuo()
                }
                R.id.vFlClose -> {
                    finish()
                }
                R.id.vIvMusic -> {
                    // Toggles between play and pause; any state other than 1 (including the
                    // initial -1) leads to play.
                    if (musicState == 1){
                        playMusic(0)
                    }else{
                        playMusic(1)
                    }
                }
            }
        }

    }

    /**
     * With no background music the method returns before musicState changes, so the button stays
     * hidden and no service call is made.
     */
    fun playMusic(state: Int) {
        if (backgroundMusic == null) {
            findViewById<ImageView>(R.id.vIvMusic).visibility = View.GONE
            return
        }

        findViewById<ImageView>(R.id.vIvMusic).visibility = View.VISIBLE
        musicState = state
        findViewById<ImageView>(R.id.vIvMusic).setImageResource(
            if (state == 1) R.drawable.xz_icon_music_play else R.drawable.xz_icon_music_stop
        )
        val presenter = getPresenter(this)
        // musicState and the icon are already updated at this point; a missing presenter only
        // hides the button.
        if (presenter == null) {
            findViewById<ImageView>(R.id.vIvMusic).visibility = View.GONE
            return
        }
        val url = backgroundMusic!!.bgm_url
        // The presenter's activity is used as the Context for starting and stopping MusicService.
        val musicPresenter = presenter as TaLuoDayPresenter
        try {
            val activity = musicPresenter.activity
            if (activity != null) {
                // 0：暂停，1：播放，其他：停止服务
                when (musicState) {
                    // The pause request asks for looping and carries the pause state string but no
                    // URL.
                    0 -> {
                        val intent = Intent(activity, MusicService::class.java)
                        intent.putExtra("key_music_is_loop", true)
                        MusicService.getStatePause()
                        intent.putExtra("key_play_music_state", "state_music_pause")
                        activity.startService(intent)
                    }
                    // The play request carries the loop flag, the play state string and the
                    // background music URL.
                    1 -> {
                        val intent = Intent(activity, MusicService::class.java)
                        intent.putExtra("key_music_is_loop", true)
                        MusicService.getStatePlay()
                        intent.putExtra("key_play_music_state", "state_music_play")
                        intent.putExtra("key_play_music_url", url)
                        activity.startService(intent)
                    }
                    else -> {
                        // Any other state, such as -1 from onDestroy, stops the service entirely.
                        activity.stopService(Intent(activity, MusicService::class.java))
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }



    /**
     * Stops the music service before the base class tears the activity down.
     */
    override fun onDestroy() {
        playMusic(-1)
        super.onDestroy()
    }

    /**
     * Pauses on every pause; onResume does not restart playback, so music resumes only on a tap or
     * the next showDayData.
     */
    override fun onPause() {
        super.onPause()
        playMusic(0)
    }

    private var alphaAnimator: ValueAnimator? = null
    /**
     * Fades the given view from alpha 0 to 1 over 500 ms, at most once in the activity's life.
     */
    fun showAnim(view: View) {
        // 判断动画是否已经完成，如果是则直接返回
        if (animationEnded) {
            return
        }
        // 判断动画是否正在执行或已完全显示，如果是则不继续添加新的动画
        if (alphaAnimator != null && (alphaAnimator!!.isRunning || view.alpha == 1f)) {
            return
        }
        alphaAnimator = ValueAnimator.ofFloat(0f, 1f)
        alphaAnimator!!.addUpdateListener(ValueAnimator.AnimatorUpdateListener { animation ->
            val value = animation.animatedValue as Float
            view.alpha = value
        })
        alphaAnimator!!.setDuration(500)
        alphaAnimator!!.addListener(object : AnimationListener {
            override fun onAnimationStart(animation: Animator) {
                // Makes the view visible as the fade begins, so it appears starting from alpha 0
                // rather than popping in.
                view.visibility = View.VISIBLE
                refreshUserView()
            }

            override fun onAnimationEnd(animation: Animator) {
                animationEnded = true // 设置动画结束标志位
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        alphaAnimator!!.start()
    }

}
