/*
 * Runs the main screen: a four-page pager (fortune, friend weather, live, mine) with swiping
 * turned off, a radio tab group that picks the page, a draggable floating anchor avatar, and a
 * bottom tab bar that slides in and out. The base lifecycle hooks initView, initData and
 * initListener build the shared fragments list. They then pass startup, intent handling, refresh
 * and update checks to MainPresenter. The presenter calls back through the MainView methods, and
 * each one walks the fragments list and acts on the fragments of a matching type. The two tab bar
 * animators share tabTopY and tabHiddenY with TabAnimationListener, which reads them on every
 * frame.
 */
package omg.xingzuo.liba_core.ui.activity

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.tabs.TabLayout
import com.talvavan.pay.PayActivity
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.constellation_activity_main.*
import common.util.log.LogUtil
import sdk.core.web.PayActivityProvider
import app.log.LogUploader
import app.live.pay.ClickActionListener
import app.service.LoginDialogListener
import app.presenter.callback.MainFinishCallback
import omg.xingzuo.home.mvp.view.MainView
import app.constellation.ui.ConstellationPagerAdapter
import app.dialog2.LoginDialog
import app.fortune.cesuan.ui.MineFragment
import app.fortune.cesuan.ui.NiceFriendWeatherFragment
import oms.mmc.fastlist.view.TopBarView
import app.constellation2.ConstellationApp
import app.ui.base.BaseMvpActivity
import app.ui.base.BaseView
import app.constellation.util.AnimationListener
import app.constellation.util.EventReporter
import app.constellation.util.ToastHelper
import app.constellation.util.AppInfoKt
import omg.xingzuo.liba_core.R
import omg.xingzuo.liba_core.bean.SystemMessageData
import omg.xingzuo.liba_core.mvp.contract.MainContract
import omg.xingzuo.liba_core.mvp.contract.NiceFriendWeatherContract
import omg.xingzuo.liba_core.mvp.presenter.MainPresenter
import omg.xingzuo.liba_core.mvp.presenter.StarFortunePresenter
import omg.xingzuo.liba_core.mvp.presenter.shareGuide
import omg.xingzuo.liba_core.ui.fragment.StarFortuneFragment
import omg.xingzuo.liba_core.ui.widget.CanDragLayout
import omg.xingzuo.liba_live.bean.LiveAnchorMinBean
import omg.xingzuo.liba_live.ui.activity.LiveRoomActivity
import omg.xingzuo.liba_live.ui.fragment.LiveFragment
import sdk.datapick.ActivityCallback
import app.support2.AppHelpers
import app.core.AppLauncher
import app.login.LoginMsgHandler
import app.util2.CommonUtils
import ui.main.page.view.MainPageView

class ConstellationMainActivity : BaseMvpActivity<BaseView, MainContract.Presenter>(), MainView, ActivityCallback, PayActivityProvider {


    /**
     * Built from the application's ViewModelStore rather than this activity's store, so the
     * instance lives as long as that store and not just this activity.
     */
    var viewModel: MainPageView? = null

    override fun createPresenter(): MainContract.Presenter {
        return MainPresenter()
    }

    override fun createView(): BaseView {
        return this
    }

    override fun registerLifecycle() {
        AppLauncher.InstanceHolder.instance.reportUserInfo(this)
    }

    override fun getPayActivityClass(): Class<*> {
        return PayActivity::class.java
    }

    override fun getLayoutId() = R.layout.constellation_activity_main


    /**
     * Filled once in initView in pager order: fortune, friend weather, live, mine. Every MainView
     * callback below picks fragments out of this list by type, so two fragments of the same type
     * would both receive each callback.
     */
    val fragments = ArrayList<Fragment>()
    /**
     * Time of the last back press that showed the exit toast. Zero means no press yet, so the
     * first press always shows the toast.
     */
    private var lastBackPressTime: Long = 0

    override fun initView() {
        topBar.setSafePadding(false)
        // On API 23 and up the transparent color is read through the app's resources with
        // AppHelpers.getThemedColor; on older versions it is read with AppHelpers.getColorRes.
        CommonUtils.applyStatusBarTint(
            this,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) AppHelpers.getThemedColor(
                ConstellationApp.getInstance().resources,
                R.color.oms_mmc_transparent
            ) else {
                AppHelpers.getColorRes(R.color.oms_mmc_transparent)
            }
        )
        EventReporter.INSTANCE.reportClick("v112_maintab：进入首页", null)
        EventReporter.INSTANCE.reportClick(
            if (!LoginMsgHandler.getMsgHandler().isLoggedIn) "v113_maintab_yk：进入游客的首页" else "v113_main_activity：进入已登录的首页",
            null
        )


        val mContentView: CanDragLayout = vCanDragLayout

        mContentView.visibility = View.VISIBLE


        rb_live.visibility = View.VISIBLE

        fragments.add(StarFortuneFragment().apply { arguments = null })

        fragments.add(NiceFriendWeatherFragment().apply { arguments = null })
        fragments.add(LiveFragment())

        fragments.add(MineFragment().apply { arguments = null })

        vVpMain.adapter = ConstellationPagerAdapter(this, this)
        // With the limit equal to the page count (4), every page's fragment stays alive once
        // created instead of being destroyed when off screen.
        vVpMain.setOffscreenPageLimit(fragments.size)
        vVpMain.currentItem = 0
        // Swiping is off, so the page changes through setCurrentItem calls such as the ones in the
        // tab listener.
        vVpMain.isUserInputEnabled = false

        // Throws ClassCastException if the application context is not a ConstellationApp.
        val appContext = applicationContext as ConstellationApp
        val app = application
            ?: throw IllegalStateException("Your activity/fragment is not yet attached to Application. You can't request ViewModel before onCreate call.")
        viewModel =
            ViewModelProvider(appContext.viewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(app)).get(
                MainPageView::class.java
            )
        // These are set on the TopBarView type, not on an instance, so they affect every
        // TopBarView built after this point, including ones on other screens.
        TopBarView.backIconRes = omg.xingzuo.liba_base.R.drawable.base_icon_back_white
        TopBarView.bgColorRes = omg.xingzuo.liba_base.R.color.colorTransparent
        TopBarView.statusBarColorRes = omg.xingzuo.liba_base.R.color.colorTransparent
        TopBarView.titleTextSize = CommonUtils.dipToPx(ConstellationApp.getInstance(), 20f).toFloat()



        // post runs after layout, so rg_tab.y holds its measured resting position. animateTabBar
        // treats tabTopY == 0 as "not measured yet" and does nothing until then.
        rg_tab.post {
            tabTopY = rg_tab.y
        }
    }

    /**
     * Exit needs two presses within 2000 ms. For example, a press at t=10000 shows the toast and
     * records 10000. A press at 11500 (gap 1500) finishes the activity. A press at 13000 instead
     * (gap 3000) shows the toast again and records 13000.
     */
    override fun onBackPressed() {
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            lastBackPressTime = System.currentTimeMillis()
            ToastHelper.showToast(getString(R.string.constellation_back_again))
        } else {
            super.onBackPressed()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // true marks an intent that arrives while the activity is running; initData passes false
        // for the intent that launched it.
        presenter?.handleIntent(intent, true)
    }


    override fun initData() {
        // The cast throws if createPresenter ever returns something other than MainPresenter.
        // Launch and initAfterLogin only run when the presenter already holds an activity.
        presenter?.let {
            val presenter = it as MainPresenter
            val activity = presenter.activity
            if (activity != null) {
                AppLauncher.InstanceHolder.instance.launch(activity, MainFinishCallback(presenter))
                presenter.initAfterLogin()
            }
        }
        presenter?.handleIntent(intent, false)
        presenter?.refresh()

        // Only debug builds can skip the update check, and only when the MMKV flag is stored as
        // false. A missing key defaults to true, and a null defaultMMKV makes the comparison
        // false, so in both cases checkUpdate still runs.
        if (LogUtil.debug) {
            if (MMKV.defaultMMKV()?.decodeBool("kv_base_is_init_vip", true) == false) {
                return
            }
        }
        presenter?.checkUpdate()
    }

    override fun initListener() {
        presenter?.let { (it as MainPresenter).registerBroadcastReceiver() }
        // Each branch switches pages without smooth scrolling and reports a tab event tagged with
        // the current login status.
        rg_tab.setOnCheckedChangeListener { _, checkedId ->

            if (checkedId == R.id.rb_zxys) {
                vVpMain.setCurrentItem(0, false)
                if (LoginMsgHandler.getMsgHandler().isLoggedIn) {
                    EventReporter.INSTANCE.reportClick("V102_tab1_show：占星运势tab", "loginStatus:true")
                } else {

                    EventReporter.INSTANCE.reportClick("V102_tab1_show：占星运势tab", "loginStatus:false")
                }

            } else if (checkedId == R.id.rb_weather) {
                val activity: Activity = this
                val needLogin: Boolean
                // 游客模式下弹出登录引导弹窗
                if (!LoginMsgHandler.getMsgHandler().isLoggedIn) {
                    if (activity.window.decorView.visibility == View.VISIBLE) {
                        val dialog = LoginDialog(activity)
                        dialog.listener = LoginDialogListener(dialog, activity)
                        dialog.show()
                        EventReporter.INSTANCE.reportClick("v113_denglu_yk：游客模式引导登录弹窗_显示弹窗", null)
                    }
                    needLogin = true
                } else {
                    needLogin = false
                }

                if (needLogin) {
                    // Re-checking fires this same listener again with rb_zxys, which moves the
                    // pager to page 0 and reports the tab1 event.
                    rg_tab.check(R.id.rb_zxys)

                    EventReporter.INSTANCE.reportClick("V102_tab2_show：好友天气tab", "loginStatus:false")
                } else {
                    vVpMain.setCurrentItem(1, false)

                    EventReporter.INSTANCE.reportClick("V102_tab2_show：好友天气tab", "loginStatus:true")
                }
            } else if (checkedId == R.id.rb_live) {
                if (LoginMsgHandler.getMsgHandler().isLoggedIn) {
                    EventReporter.INSTANCE.reportClick("V200_LiveTab_Click", "loginStatus:true")
                } else {
                    EventReporter.INSTANCE.reportClick("V200_LiveTab_Click", "loginStatus:false")
                }

                vVpMain.setCurrentItem(2, false)
                for (fragment in fragments) {
                    (fragment as? LiveFragment)
                }

            } else if (checkedId == R.id.rb_mine) {
                if (LoginMsgHandler.getMsgHandler().isLoggedIn) {
                    EventReporter.INSTANCE.reportClick("V102_tab3_show：我的tab", "loginStatus:true")

                } else {
                    EventReporter.INSTANCE.reportClick("V102_tab3_show：我的tab", "loginStatus:false")

                }
                vVpMain.setCurrentItem(3, false)
            }
        }
        // The close view may be absent from the layout. showAnchor(false, null) only reloads the
        // fortune data and skips its visibility branch, so the explicit GONE on the next line is
        // what actually hides the floating anchor.
        val mImgClose: View? = vImgClose
        if (null != mImgClose) {
            mImgClose.setOnClickListener(ClickActionListener {
                showAnchor(false, null)
                vCanDragContent.setVisibility(View.GONE)
            })
        }
        val mDragLayout: CanDragLayout = vCanDragLayout
        // Opens the live room of the last anchor stored by showAnchor. Before any anchor has been
        // shown, anchorBean is null and the click does nothing.
        mDragLayout.setOnDragLayoutClickListener(object : CanDragLayout.OnDragClickListener {
            override fun onClick() {

                anchorBean?.let {
                    LiveRoomActivity.startActivity(this@ConstellationMainActivity, it.lid) {
                        dismissLoading()
                    }
                }
            }

        })
    }

    /**
     * On every resume the weather tab's visibility follows the login state: it is shown for
     * logged-in users and GONE for guests. The early returns only mean the tab was already in the
     * right state.
     */
    override fun onResume() {
        super.onResume()
        presenter?.loadUserInfo()
        if (LoginMsgHandler.getMsgHandler().isLoggedIn) {
            if (rb_weather.visibility != View.VISIBLE) {
                rb_weather.visibility = View.VISIBLE
            } else {
                return
            }
        } else {
            if (rb_weather.visibility == View.VISIBLE) {
                rb_weather.visibility = View.GONE
            } else {
                return
            }
        }
    }

    /**
     * Pass one: a visible, resumed fragment refreshes right away, while any other fragment gets a
     * pendingLoad or needRefresh flag to act on later. Pass two depends on index: 0 selects the
     * first tab and reloads the fortune data with false, 1 updates the fortune live entry, and any
     * other value adds nothing.
     */
    override fun showUnread(index: Int) {

        for (fragment in fragments) {
            if (fragment is StarFortuneFragment) {
                if (fragment.isVisible && fragment.isResumed) {
                    fragment.reloadData(true)
                } else {
                    fragment.pendingLoad = true
                }
            }
            if (fragment is NiceFriendWeatherFragment) {
                if (fragment.isVisible && fragment.isResumed) {
                    (fragment.presenter as NiceFriendWeatherContract.Presenter?)?.loadFriends()
                } else {
                    fragment.needRefresh = true
                }
            }
            if (fragment is MineFragment) {
                if (fragment.isVisible && fragment.isResumed) {
                    fragment.loadUserInfo()
                } else {
                    fragment.needRefresh = true
                }

            }
        }
        when (index) {
            0 -> {
                // Goes through showLiveStatus, which checks the radio button and so triggers the
                // tab listener.
                showLiveStatus(R.id.rb_zxys)
                for (fragment in fragments) {
                    if (fragment is StarFortuneFragment) {
                        fragment.reloadData(false)
                    }
                }

            }
            1 -> {
                for (fragment in fragments) {
                    if (fragment is StarFortuneFragment) {
                        fragment.updateLiveEnter(true, true)
                    }
                }
            }
        }
    }

    /**
     * The fortune fragment always reloads with !show. A null anchorBean leaves the floating view
     * and the stored anchor unchanged.
     */
    override fun showAnchor(show: Boolean, anchorBean: LiveAnchorMinBean?) {
        for (fragment in fragments) {
            if (fragment is StarFortuneFragment) {
                fragment.reloadData(!show)
            }
        }
        if (anchorBean == null) {
        } else {
            if (show) {
                vCanDragContent.visibility = View.VISIBLE
                // Stored so the drag layout click can open this anchor's room. Nothing in this
                // file clears it.
                this.anchorBean = anchorBean
                val mImgHead: ImageView? = vImgHead
                val avatar = anchorBean.avatar
                if (mImgHead != null) {
                    // The avatar is loaded with a circular crop. If the head view is absent, the
                    // image load is skipped but switchTab still runs.
                    val options = RequestOptions().circleCrop()
                    Glide.with(this).load(avatar).apply(options).into(mImgHead)
                }

                presenter?.switchTab(true, vImgHead)
            } else {
                vCanDragContent?.visibility = View.GONE
                presenter?.switchTab(false, vImgHead)
            }
        }
    }


    /**
     * Only acts on fortune fragments whose presenter is non-null. requireView throws if the
     * fragment's view has not been created, and findViewByPosition returns null for an item that
     * is not currently laid out.
     */
    override fun showLiveEmpty() {
        for (fragment in fragments) {
            if (fragment is StarFortuneFragment) {
                fragment.presenter?.run {
                    val contentView = fragment.rootView
                    val mTlFortune: TabLayout = fragment.requireView().findViewById(R.id.vTlFortune)
                    val mRvGuide: RecyclerView = fragment.requireView().findViewById(R.id.vRvGuide)
                    val tabMoney: View? = mRvGuide.layoutManager?.findViewByPosition(if (AppInfoKt.isHuawei()) 4 else 4)
                    val oldMore: View? = if (AppInfoKt.isHuawei()) {
                        mRvGuide.layoutManager?.findViewByPosition(1)
                    } else {
                        fragment.getView()?.findViewById(R.id.vViewGuide)
                    }
                    (this as StarFortunePresenter).shareGuide(mTlFortune, tabMoney, contentView)
                }
            }
        }
    }

    override fun showLiveError() {
        // Runs inside the presenter's doUILaunch. The Huawei check applies only to fortune
        // fragments whose initialized value is non-null.
        presenter?.doUILaunch {

            for (fragment in fragments) {
                if (fragment is StarFortuneFragment) {
                    fragment.initialized?.run {
                        if (AppInfoKt.isHuawei()) {
                            // toBoolean is true only for "true" in any letter case, and the
                            // default is "false". Guide items are rebuilt when that config value
                            // differs from fragment.initialized.
                            if (CommonUtils.getConfigValue("xz_hw_is_show_more", "false").toBoolean() != fragment.initialized)
                                fragment.initGuideItems()
                        }
                    }
                }
            }
        }


    }

    override fun showLiveStatus(checkId: Int) {

        // Checking the id that is already checked leaves a RadioGroup unchanged and does not fire
        // the tab listener.
        rg_tab?.check(checkId)

    }

    private var anchorBean: LiveAnchorMinBean? = null

    /**
     * showAnimator holds the hiding animation (mode 0) and hideAnimator holds the showing
     * animation (mode 1). Each one only blocks a second run of itself.
     */
    private var showAnimator: ValueAnimator? = null
    private var hideAnimator: ValueAnimator? = null

    /**
     * Resting y of the tab bar, recorded after layout. 0 means it has not been measured.
     */
    private var tabTopY: Float = 0f
    /**
     * The y where the first finished hide animation left the tab bar. It stays 0 until then, so
     * show requests are ignored before any hide completes.
     */
    private var tabHiddenY: Float = 0f

    /**
     * Mode 0 moves rg_tab down from tabTopY by distance times fraction and fades the view out.
     * Mode 1 moves it up from tabHiddenY by the same amount and fades the view in, unless the view
     * is already fully opaque. Example: distance 165, tabTopY 2000 and fraction 0.5 in mode 0 give
     * y = 2082.5 and alpha 0.5. Any other mode value does nothing.
     */
    class TabAnimationListener(
        private val mode: Int,
        private val distance: Int,
        private val activity: ConstellationMainActivity,
        private val view: View
    ) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator?) {
            when (mode) {
                0 -> {
                    val animatedValue = (animation?.animatedValue as Float)
                    val height = activity.tabTopY + (distance * animatedValue)
                    activity.rg_tab.y = height
                    view.alpha = 1 - animatedValue

                }
                1 -> {
                    val animatedValue = (animation?.animatedValue as Float)
                    val height = activity.tabHiddenY - (distance * animatedValue)
                    activity.rg_tab.y = height
                    LogUtil.log("bxj", "height $height")

                    if (view.alpha != 1f) {
                        view.alpha = animatedValue
                    }
                }
            }
        }

    }

    /**
     * Set to false when a hide ends or finds the bar already hidden. Set to true when a show ends
     * or finds the bar already at tabTopY.
     */
    var tabVisible = true

    /**
     * 显示或隐藏tabBar
     */
    fun animateTabBar(hide: Boolean, view: View) {
        LogUtil.log("bxj", "hide $hide")
        // 55dp converted to pixels. It is the full slide distance for both directions.
        val microscopeDistance = CommonUtils.dipToPx(ConstellationApp.getInstance(), 55f)
        val animator: ValueAnimator
        if (hide) {
            if (tabTopY == 0f) {
                LogUtil.log("bxj", "111 ")
                return//尚未测量到初始位置的时候
            }

            val animatedValue = rg_tab.y
            // Uses an exact float comparison. If the bar already sits at the hidden end, only the
            // flag and the view's visibility are synced, and no animation runs.
            if (animatedValue == tabHiddenY) {//已经是隐藏动画的结束位置了
                tabVisible = false
                if (view.visibility == View.VISIBLE) {
                    view.visibility = View.GONE
                }
                LogUtil.log("bxj", "23232 ")
                return
            }
            if (showAnimator?.isRunning == true) {//动画正在执行，不重复执行
                LogUtil.log("bxj", "isRunning return")
                return
            }
            animator = ValueAnimator.ofFloat(0f, 1f)
            showAnimator = animator
            animator.addUpdateListener(TabAnimationListener(0, microscopeDistance, this, view))
            animator.duration = 800L
            animator.addListener(object : AnimationListener {
                override fun onAnimationStart(animation: Animator) {


                }

                override fun onAnimationEnd(animation: Animator) {
                    // Records where the bar actually stopped. From then on, showing slides it back
                    // up from this point.
                    tabHiddenY = rg_tab.y
                    tabVisible = false
                    LogUtil.log("bxj", "onAnimationEnd ${view.visibility}")
                    if (view.visibility == View.VISIBLE) {
                        view.visibility = View.GONE
                    }
                }

                override fun onAnimationCancel(animation: Animator?) {

                }

                override fun onAnimationRepeat(animation: Animator?) {

                }


            })
        } else {
            // Both positions must be known before showing: the resting position and the end
            // position of a completed hide.
            if (tabTopY == 0f || tabHiddenY == 0f) {
                LogUtil.log("bxj", "111 ")
                return//尚未测量到初始位置的时候
            }
            val animatedValue = rg_tab.y
            // The bar is already at rest, so only the flag and the view's visibility are restored.
            if (animatedValue == tabTopY) {
                LogUtil.log("bxj", "22 ")
                tabVisible = true
                if (view.visibility == View.GONE) {
                    view.visibility = View.VISIBLE
                }
                return
            }

            if (hideAnimator?.isRunning == true) {//动画正在执行，不重复执行
                LogUtil.log("bxj", "isRunning return")
                return
            }
            animator = ValueAnimator.ofFloat(0f, 1f)
            hideAnimator = animator
            animator.addUpdateListener(TabAnimationListener(1, microscopeDistance, this, view))
            animator.addListener(object : AnimationListener {
                override fun onAnimationStart(animation: Animator) {
                    LogUtil.log("bxj", "onAnimationStart ${view.visibility}")
                    // The view becomes visible at the start, so the mode 1 listener's alpha fade
                    // can be seen.
                    if (view.visibility == View.GONE) {
                        view.visibility = View.VISIBLE
                    }

                }

                override fun onAnimationEnd(animation: Animator) {

                    LogUtil.log("bxj", "onAnimationEnd ${view.visibility}")
                    // Resets alpha to 1 in case the view was GONE and had faded out, so it
                    // reappears fully opaque.
                    if (view.visibility == View.GONE) {
                        view.alpha = 1f
                        view.visibility = View.VISIBLE
                    }
                    tabVisible = true
                }

                override fun onAnimationCancel(animation: Animator?) {

                }

                override fun onAnimationRepeat(animation: Animator?) {

                }

            })
            animator.duration = 800L
        }
        // Each branch either returns early or assigns animator before reaching this start call, so
        // exactly one new animation starts per call that gets this far.
        animator.start()
    }


    /**
     * The message list itself is not used here; only the mine fragment is told to refresh its
     * badge.
     */
    override fun showSystemMessages(mMessageList: MutableList<SystemMessageData>) {
        for (fragment in fragments) {
            if (fragment is MineFragment) {
                fragment.updateNotifyBadge()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Logs are uploaded after the superclass teardown has run.
        LogUploader.getInstance().uploadLogs()
    }

}
