/*
 * Renders the main horoscope page: a header built from the logged-in user's record or from an
 * example record, a pager of day and month fortune tabs, a grid of tool shortcuts, a live-room
 * entry and a collapsing app bar whose background swaps to a blurred copy. initView builds the
 * four pager fragments and the tool grid, initData shows loading and runs reloadData, and
 * initListener wires the clicks, the app-bar offset handling and pull-to-refresh. reloadData fills
 * the header and sends the profile with today's date through HttpApi. Pull-to-refresh also clears
 * the stored VIP flag and order id, and re-queries VIP orders when logged in. onShareDone loads
 * the background bitmap and its blurred copy, and setBlurState later switches between the two.
 */
package omg.xingzuo.liba_core.ui.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.config.AppConfig
import app.constellation2.ConstellationApp
import app.login2.HttpApi
import ui.recycler.adapter.OnItemClickListener
import app.ui.base.BaseMvpFragment
import app.ui.base.BaseView
import app.star.base.util.BlockClickListener
import app.constellation.util.DateUtils
import app.constellation.util.EventReporter
import app.constellation.util.MmkvHelper
import app.constellation.util.TextHelper
import app.constellation.util.ThreadPoolManager
import app.constellation.util.AppInfoKt
import app.service.LoginDialogListener
import app.presenter.callback.FortuneCallback
import app.presenter.callback.VipRecordCallback
import app.presenter.view.FortuneShareView
import app.constellation.adapter.GuidePowerAdapter
import app.dialog2.LoginDialog
import app.fortune.cesuan.ui.DayFortuneLoader
import app.fortune.cesuan.ui.StarPagerAdapter
import app.fortune.cesuan.ui.TabTitleBinder
import app.constellation.ConstellationUtil
import app.constellation.RecordManager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.velviria.sysavio.activity.SysaVioMainActivity
import com.velviria.tools_lib.activity.MagicalBallActivity
import com.velviria.tools_lib.activity.ToolsLifeTreeActivity
import ui.main.page.view.MainPageView
import pay.order.OrderApi
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.evnozo.tarot_lib.activity.TarotFateActivity
import com.evnozo.tarot_lib.activity.TarotMeanActivity
import app.login.LoginMsgHandler
import com.brivirel.liba_arouter_service.bean.FortuneBean
import app.util2.CommonUtils
import app.support.AnalyticsHelper
import common.util.log.LogUtil
import lib.core.util.ViewClickListener
import media.image.SaveImageListener
import media.image.ImageLoader
import java.text.SimpleDateFormat
import java.util.Calendar
import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter
import omg.xingzuo.liba_core.R
import omg.xingzuo.liba_core.mvp.contract.MonthFortuneContract
import omg.xingzuo.liba_core.mvp.presenter.StarFortunePresenter
import omg.xingzuo.liba_core.ui.activity.CeSuanActivity
import omg.xingzuo.liba_core.ui.activity.ConstellationMainActivity
import omg.xingzuo.liba_core.ui.activity.CreateAstrolabeActivity
import omg.xingzuo.liba_core.ui.activity.EveryDayStoryActivity
import omg.xingzuo.liba_core.ui.activity.ExplainActivity
import omg.xingzuo.liba_core.ui.activity.FriendAlloyActivity
import omg.xingzuo.liba_core.ui.activity.taluo.TaLuoDayResultActivity
import omg.xingzuo.liba_core.ui.adapter.GuidePowerBean
import omg.xingzuo.liba_live.ui.activity.LiveRoomActivity
import omg.xingzuo.liba_live.ui.widget.LiveEnterView

/**
 * Serves as its own view (createView returns this) and as a FortuneShareView, so today's fortune
 * text arrives through showFortuneShare.
 */
class StarFortuneFragment : BaseMvpFragment<BaseView, BaseMvpPresenter<*>>(), FortuneShareView {

    /**
     * Stays null until initGuideItems runs; initListener only attaches the item click handler if
     * this is already set.
     */
    var guideAdapter: GuidePowerAdapter? = null
    /**
     * Set only by showFortuneShare for today's page, and may still be null. The story click passes
     * it on as is, and onShareDone reads its tag value to pick the header background.
     */
    private var fortune: FortuneBean? = null
    /**
     * Index order is today, tomorrow, yesterday, month. It must match the titles list in initView
     * and the positions handled by FortunePageListener.
     */
    var fragments: ArrayList<Fragment> = ArrayList()

    /**
     * Shared by the story image and the story row, so both open the same daily-story screen.
     */
    val storyClickListener = object : ViewClickListener() {
        override fun onViewClick(view: View?) {
            when (view?.id) {
                R.id.vRlStory, R.id.vIvStory -> {
                    AnalyticsHelper.logEventWithValue(ConstellationApp.getInstance(), "V102_daily_show：日签页", "日签页")
                    // Copies the context getter and the field into locals, so the null check and
                    // the use read the same value.
                    val context = context
                    val kFortune = fortune
                    if (context != null) {
                        val intent = Intent(context, EveryDayStoryActivity::class.java)
                        // The extra may be null when today's fortune has not been delivered yet.
                        intent.putExtra("key_fortune", kFortune)
                        context.startActivity(intent)
                    }
                }

            }
        }

    }
    /**
     * reloadData clears this, and onResume runs reloadData(true) while it is set.
     */
    var pendingLoad = false
    var needsRefresh = false
    /**
     * Blurred copy of originalBitmap, made with radius 20 in onShareDone. setBlurState shows it
     * once the app bar is mostly collapsed.
     */
    var blurredBitmap: Bitmap? = null
    var originalBitmap: Bitmap? = null
    /**
     * Records which of the two bitmaps vIvMainBg currently shows, so repeated offset callbacks do
     * not reset the image.
     */
    var blurred = false
    /**
     * Switches the background only on a real state change. If the target bitmap is not loaded yet,
     * it returns before flipping the flag, so a later call tries again. Example: while the bar
     * stays collapsed, each offset callback calls setBlurState(true), but only the first one sets
     * the image.
     */
    private fun setBlurState(blur: Boolean) {
        val targetBitmap: Bitmap
        if (blur) {
            if (blurred) return
            targetBitmap = blurredBitmap ?: return
            blurred = true
        } else {
            if (!blurred) return
            targetBitmap = originalBitmap ?: return
            blurred = false
        }
        requireView().findViewById<ImageView>(R.id.vIvMainBg).setImageBitmap(targetBitmap)
    }

    override fun createPresenter(): BaseMvpPresenter<*> {
        return StarFortunePresenter()
    }

    /**
     * Shows the loading state first, then fills the header and requests the fortune without
     * resetting the day/month tabs, then asks the presenter for project messages.
     */
    override fun initData() {
        showLoading(null)
        reloadData(false)
        (presenter as StarFortunePresenter?)?.requestProjectMessage()
    }

    /**
     * Rebuilds the header and re-sends the profile request. With resetYearMonthRecord true, it
     * also reloads the day and month tabs, either now or when each tab next becomes active.
     */
    fun reloadData(resetYearMonthRecord: Boolean) {
        pendingLoad = false

        // 星座信息
        val recordData =
            if (LoginMsgHandler.getMsgHandler().isLoggedIn()) RecordManager.instance.buildCurrentUserRecord() else RecordManager.instance
                .buildExampleRecord()

        // Falls back to the default data icon while the avatar loads or if it is missing.
        ImageLoader.Holder.INSTANCE.loadAvatar(
            activity,
            recordData.avatar,
            requireView().findViewById(R.id.vIvMainIcon),
            R.drawable.xz_default_data_icon
        )
        requireView().findViewById<TextView>(R.id.vTvMainName).text =
            getString(R.string.constellation_format_hi, recordData.name)
        // Both the sign icon and the sign name come from the same key, worked out from the
        // birthday.
        requireView().findViewById<ImageView>(R.id.vIvMainConstellation).setImageResource(
            ConstellationUtil.getSignSmallIconRes(
                ConstellationUtil.getConstellationKey(
                    recordData.birthday
                )
            )
        )
        requireView().findViewById<TextView>(R.id.vTvMainConstellation).text =
            getString(
                R.string.constellation_format_constellation_zuo,
                ConstellationUtil.getConstellationName(
                    ConstellationUtil.getConstellationKey(
                        recordData.birthday
                    )
                )
            )
        requireView().findViewById<TextView>(R.id.vTvMainExample).visibility =
            if (recordData.isExampleUser) View.VISIBLE else View.GONE

        // 运势数据
        val presenter = presenter as StarFortunePresenter?
        if (presenter != null) {
            // The format is a non-empty literal, so the fallback pattern is never chosen. dateText
            // is today's date as year-month-day in the default time zone.
            val format = "yyyy-MM-dd"
            val time = Calendar.getInstance()?.time
            val dateText = if (time != null) SimpleDateFormat(
                if (format.isEmpty()) "yyyy-MM-dd HH:mm:ss" else format
            ).format(time) else ""
            // Record gender codes become API strings: 0 is female, 1 is male, and any other value
            // is the literal "unknow".
            val gender = when (recordData.gender) {
                0 -> "female"
                1 -> "male"
                else -> "unknow"
            }
            // Sends the profile fields with the birthday in compact form and today's date.
            // FortuneCallback receives the presenter and the same dateText used in the request.
            HttpApi.instance.saveProfile(
                gender,
                recordData.birth_province,
                recordData.birth_city,
                recordData.birth_area,
                recordData.name,
                DateUtils.INSTANCE.formatCompact(recordData.birthday),
                dateText,
                FortuneCallback(presenter, dateText)
            )
        }
        // 流年流月
        if (resetYearMonthRecord) {
            // Only a tab that is visible and resumed reloads at once. Hidden tabs get a flag so
            // they reload when shown, which avoids loading pages nobody is looking at.
            for (fragment in fragments) {
                if (fragment is DayFortuneFragment) {
                    if (fragment.isVisible && fragment.isResumed) {
                        // The day loader runs on the shared cached thread pool, not the main
                        // thread.
                        ThreadPoolManager.getInstance().cachedExecutor.execute(
                            DayFortuneLoader(fragment)
                        )
                    } else {
                        fragment.pendingLoad = true
                    }
                }
                if (fragment is MonthFortuneFragment) {
                    if (fragment.isVisible && fragment.isResumed) {
                        // The flag is cleared before the reload so the month tab does not load
                        // again on its own later.
                        fragment.needsReload = false
                        val presenter =
                            fragment.presenter as MonthFortuneContract.Presenter?
                        presenter?.showMonthRecord(null)
                    } else {
                        fragment.needsReload = true
                    }
                }
            }
        }
    }

    /**
     * Wires every interaction on the page. It must run after the view exists, because each step
     * calls requireView().
     */
    override fun initListener() {
        // The ViewModel comes from the application's ViewModelStore, so every screen using that
        // store shares one MainPageView. It is observed with this fragment as lifecycle owner, so
        // updates stop when the fragment is destroyed.
        activity?.let { activity ->
            val owner = activity.applicationContext as ConstellationApp
            val application = activity.application ?: throw IllegalStateException(
                "Your activity/fragment is not yet attached to Application. You can't request ViewModel before onCreate call."
            )
            val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(application)
            val viewModelProvider = ViewModelProvider(owner.viewModelStore, factory)
            val mainPageView = viewModelProvider[MainPageView::class.java]
            // The emitted value is ignored: any update collapses the app bar.
            mainPageView.expanded.observe(this, Observer {
                requireView().findViewById<AppBarLayout>(R.id.vAppBarLayout)
                    .setExpanded(false)
            })
        }

        requireView().findViewById<ImageView>(R.id.vIvStory).setOnClickListener(storyClickListener)

        requireView().findViewById<RelativeLayout>(R.id.vRlStory)
            .setOnClickListener(storyClickListener)

        // pos indexes guideItems, the list the adapter was built from. The chosen intent is
        // started at the end, while branches that start something themselves or have nothing to
        // start return early.
        guideAdapter?.itemClickListener = object : OnItemClickListener {
            override fun onItemClick(view: View?, pos: Int) {
                val intent: Intent = when (guideItems[pos].type) {
                    0 -> {
                        EventReporter.INSTANCE.reportClick(
                            "v112_maintab_xingpan：首页工具-我的星盘",
                            null
                        )
                        AnalyticsHelper.logEventWithValue(
                            ConstellationApp.getInstance(),
                            "v110_sy_xingpanjiedu：首页-星盘解读",
                            "all"
                        )
                        AnalyticsHelper.logEventWithValue(
                            ConstellationApp.getInstance(),
                            "V102_me_report_click：查看我的星盘解读",
                            "查看我的星盘解读"
                        )
                        // The stored preference is checked with is Boolean, so only a stored true
                        // sends the user to astrolabe creation instead of the explanation screen.
                        val isCreateAstrolabe = CommonUtils.getUpdatePref(
                            ConstellationApp.getInstance(), "is_go_to_guide_create_xingpan", false
                        )
                        if (isCreateAstrolabe is Boolean && isCreateAstrolabe) {
                            CreateAstrolabeActivity.start(activity, false)
                            return
                        }
                        Intent(activity, ExplainActivity::class.java)
                    }

                    1 -> {
                        // The same destination is opened for guests and logged-in users; only the
                        // reported event differs.
                        if (LoginMsgHandler.getMsgHandler().isLoggedIn()) {
                            EventReporter.INSTANCE.reportClick(
                                "v112_maintab_mryq：首页工具-每日一签",
                                null
                            )
                            AnalyticsHelper.logEventWithValue(
                                ConstellationApp.getInstance(),
                                "v110_sy_riqian：首页-塔罗日签",
                                "all"
                            )
                        } else {
                            EventReporter.INSTANCE.reportClick(
                                "v113_maintab_mryq_yk：游客工具_每日一签",
                                null
                            )
                        }
                        Intent(activity, TaLuoDayResultActivity::class.java)
                    }

                    2 -> {
                        Intent(activity, TarotFateActivity::class.java)
                    }

                    3 -> {
                        Intent(activity, TarotMeanActivity::class.java)
                    }
                    4 -> {
                        EventReporter.INSTANCE.reportClick(
                            "v112_maintab_gxhp：首页工具-关系合盘",
                            null
                        )
                        Intent(activity, FriendAlloyActivity::class.java)
                    }
                    5 -> {
                        Intent(activity, MagicalBallActivity::class.java)
                    }
                    6 -> {
                        Intent(activity, ToolsLifeTreeActivity::class.java)
                    }
                    // Starts the screen from the host activity directly and returns, so the shared
                    // startActivity below is skipped.
                    7 -> {
                        activity?.let {
                            it.startActivity(Intent(it, SysaVioMainActivity::class.java))
                        }
                        return
                    }
                    8 -> {
                        if (LoginMsgHandler.getMsgHandler().isLoggedIn()) {
                            EventReporter.INSTANCE.reportClick(
                                "v112_maintab_more：首页工具-更多测算",
                                null
                            )
                        } else {
                            EventReporter.INSTANCE.reportClick(
                                "v113_maintab_more_yk：游客工具_更多测算",
                                null
                            )
                        }
                        Intent(activity, CeSuanActivity::class.java)
                    }

                    else -> return
                }
                startActivity(intent)
            }
        }

        // verticalOffset is 0 when fully expanded and grows more negative as the bar collapses.
        // Example: totalScrollRange 300 gives a threshold of 200. Offset -250 turns refresh off
        // and blurs. Offset -100 turns refresh off and unblurs. Offset 0 turns refresh back on.
        // When totalScrollRange is 0 the threshold is 0, so the first branch wins even at offset
        // 0.
        requireView().findViewById<AppBarLayout>(R.id.vAppBarLayout).addOnOffsetChangedListener(
            object : AppBarLayout.OnOffsetChangedListener {
                override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                    val totalScrollRange = appBarLayout.totalScrollRange
                    val abs = Math.abs(verticalOffset).toFloat()
                    when {
                        // Pull-to-refresh is allowed only when the bar is fully expanded, so a
                        // pull while partly collapsed is not taken as a refresh.
                        abs >= totalScrollRange / 3f * 2f -> {
                            requireView().findViewById<SmartRefreshLayout>(R.id.vSmartRefreshLayout).setEnableRefresh(
                                false)
                            setBlurState(true)
                        }
                        abs == 0f -> {
                            requireView().findViewById<SmartRefreshLayout>(R.id.vSmartRefreshLayout).setEnableRefresh(
                                true)
                            setBlurState(false)
                        }
                        else -> {
                            requireView().findViewById<SmartRefreshLayout>(R.id.vSmartRefreshLayout).setEnableRefresh(
                                false)
                            setBlurState(false)
                        }
                    }
                }
            })
        // A refresh reloads the header and the tabs first. It then resets the locally stored VIP
        // state, so a guest keeps the non-VIP values and a logged-in user's state comes from the
        // order query.
        requireView().findViewById<SmartRefreshLayout>(R.id.vSmartRefreshLayout).setOnRefreshListener(
            OnRefreshListener {
                reloadData(true)
                val presenter = presenter as StarFortunePresenter?
                if (presenter != null) {
                    // 刷新时先清除本地 vip 状态，登录用户再重新查询 vip 订单
                    MmkvHelper.INSTANCE.put("kv_base_is_vip", false)
                    LogUtil.log("dev", "vip 保存false")
                    // Stays empty for guests, but the order query below is only sent for logged-in
                    // users.
                    var userId = ""
                    LogUtil.log("dev", "保存的vip订单Id ")
                    MmkvHelper.INSTANCE.put("kv_base_vip_orderid", "")
                    if (LoginMsgHandler.getMsgHandler().isLoggedIn()) {
                        ArrayList<String>().add("paid")
                        ArrayList<String>().add("100670003")
                        if (LoginMsgHandler.getMsgHandler().isLoggedIn()) {
                            userId = LoginMsgHandler.getMsgHandler().userId
                        }
                        val presenterActivity = presenter.activity
                        // The result goes to the shared VipRecordCallback instance, not to this
                        // fragment.
                        OrderApi.fetchRecords(
                            presenterActivity,
                            "",
                            AppConfig.getChannel(presenterActivity),
                            userId,
                            "vip",
                            "user",
                            1,
                            1000,
                            VipRecordCallback.instance
                        )
                    }
                }
            })
        // Only reports analytics for tab changes; loading is handled by the pager's own fragments.
        requireView().findViewById<ViewPager2>(R.id.vVpFortune)
            .registerOnPageChangeCallback(FortunePageListener())

        val liveEnter = requireView().findViewById<LiveEnterView>(R.id.vLevEnter)
        // Guests get a login dialog, and only while the host window's decor view is visible.
        // Logged-in users either enter the recommended live room or switch the main activity to
        // its live tab.
        liveEnter?.setOnClickListener(BlockClickListener {
            if (!LoginMsgHandler.getMsgHandler().isLoggedIn()) {
                val activity = activity
                if (activity != null && !LoginMsgHandler.getMsgHandler().isLoggedIn()) {
                    val isVisible = activity.window.decorView.visibility == View.VISIBLE
                    if (isVisible) {
                        val loginDialog = LoginDialog(activity)
                        loginDialog.listener = LoginDialogListener(loginDialog, activity)
                        loginDialog.show()
                        EventReporter.INSTANCE.reportClick(
                            "v113_denglu_yk：游客模式引导登录弹窗_显示弹窗",
                            null
                        )
                    }
                }
            } else {
                // Opens the room the entry view currently recommends. Without one, the fallback
                // only works when the host is ConstellationMainActivity; otherwise the click does
                // nothing.
                val liveRoom = rootView?.findViewById<LiveEnterView>(R.id.vLevEnter)?.mRecommendLive
                if (liveRoom != null) {
                    LiveRoomActivity.startActivity(context, liveRoom.id, null)
                } else {
                    if(activity is ConstellationMainActivity){
                        (activity as ConstellationMainActivity).showLiveStatus(R.id.rb_live)
                    }
                }
            }
        })
    }

    /**
     * Builds the pager and the tool grid. The four tab titles must stay in the same order as the
     * fragments list.
     */
    override fun initView() {
        stateLayout.showContent()
        requireView().findViewById<SmartRefreshLayout>(R.id.vSmartRefreshLayout).setEnableLoadMore(false)

        // Each day tab receives its date as key_date in yyyy-MM-dd, offset 0, +1 and -1 days from
        // now, which matches the today, tomorrow and yesterday titles.
        fragments.add(
            DayFortuneFragment().apply {
                val calendar = Calendar.getInstance()
                calendar.add(Calendar.DAY_OF_YEAR, 0)
                val f = SimpleDateFormat("yyyy-MM-dd")
                arguments = Bundle().apply {
                    putString("key_date", f.format(calendar.time))
                }
            }
        )
        fragments.add(
            DayFortuneFragment().apply {
                val calendar = Calendar.getInstance()
                calendar.add(Calendar.DAY_OF_YEAR, 1)
                val f = SimpleDateFormat("yyyy-MM-dd")
                arguments = Bundle().apply {
                    putString(
                        "key_date",
                        f.format(calendar.time)
                    )
                }
            }
        )
        fragments.add(
            DayFortuneFragment().apply {
                val calendar = Calendar.getInstance()
                calendar.add(Calendar.DAY_OF_YEAR, -1)
                val f = SimpleDateFormat("yyyy-MM-dd")
                arguments = Bundle().apply {
                    putString(
                        "key_date",
                        f.format(calendar.time)
                    )
                }
            }
        )
        fragments.add(MonthFortuneFragment())
        val titles = ArrayList<String>()
        titles.add(getString(R.string.xz_fortune_today))
        titles.add(getString(R.string.xz_fortune_tomorrow))
        titles.add(getString(R.string.xz_fortune_yesterday))
        titles.add(getString(R.string.xz_fortune_liuyue))

        // The fragment is passed twice: once as the adapter's host and once, presumably, as the
        // source of its pages.
        requireView().findViewById<ViewPager2>(R.id.vVpFortune).adapter =
            StarPagerAdapter(this, this)

        TabLayoutMediator(
            requireView().findViewById(R.id.vTlFortune),
            requireView().findViewById(R.id.vVpFortune),
            TabTitleBinder(titles)
        ).attach()
        // Swiping is turned off, so pages change only through the tabs. An offscreen limit equal
        // to the title count (4) keeps every page alive after creation.
        requireView().findViewById<ViewPager2>(R.id.vVpFortune).isUserInputEnabled = false
        requireView().findViewById<ViewPager2>(R.id.vVpFortune).offscreenPageLimit = titles.size

        initGuideItems()

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Refreshes the live entry and updates the header date only when the day text has changed, for
     * example after midnight.
     */
    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()
        rootView?.findViewById<LiveEnterView>(R.id.vLevEnter)?.refreshData()
        requireView().findViewById<TextView>(R.id.vTvMainDay).run {
            if (text.toString() != DateUtils.INSTANCE.getDayOfMonthText()) {
                text = DateUtils.INSTANCE.getDayOfMonthText()
                requireView().findViewById<TextView>(R.id.vTvMainDate).text = StringBuilder().run {
                    // Calendar.MONTH counts from zero, so 1 is added and single digits get a
                    // leading zero. Example: index 2 becomes 3 and shows as "03 / " followed by
                    // the year.
                    val date = Calendar.getInstance().get(Calendar.MONTH) + 1
                    append((if (date < 10) "0$date" else "" + date))
                    append(" / ")
                    append(Calendar.getInstance().get(Calendar.YEAR))
                    toString()
                }
            }
        }
        // Runs a deferred full reload that was requested while this fragment was not resumed.
        if (pendingLoad) {
            reloadData(true)
        }
        if (needsRefresh) {
            needsRefresh = false
        }

    }

    /**
     * Chooses the header background from today's tag value. A null fortune or an unknown tag falls
     * back to the bundled photo. Both paths fill originalBitmap and blurredBitmap so setBlurState
     * has something to switch to.
     */
    override fun onShareDone() {
        val projectObjValue = when (fortune?.simple?.ys_tag_value) {
            "good" -> ConstellationUtil.goodValue
            "stable" -> ConstellationUtil.stableValue
            "challenge" -> ConstellationUtil.challengeValue
            else -> null
        }

        if (projectObjValue != null) {
            val imageLoader = ImageLoader.Holder.INSTANCE
            imageLoader.loadBitmap(activity, projectObjValue.img, object : SaveImageListener {
                override fun onSuccess(resulet: Bitmap?) {
                    if (resulet != null) {
                        originalBitmap = resulet
                        // Shows the unblurred image at once and keeps both versions for
                        // setBlurState.
                        blurredBitmap = CommonUtils.blurBitmap(context, resulet, 20F)
                        requireView().findViewById<ImageView>(R.id.vIvMainBg).setImageBitmap(resulet)
                    }
                }
                override fun onFail() {
                    requireView().findViewById<ImageView>(R.id.vIvMainBg).setImageResource(R.drawable.xz_chart_main_bg_photo)
                    // Bitmaps are captured only when the resource decodes to a BitmapDrawable.
                    // Otherwise the stored bitmaps keep their earlier values or stay null, and
                    // setBlurState then does nothing.
                    requireView().findViewById<ImageView>(R.id.vIvMainBg).drawable.let {
                        if (it is BitmapDrawable) {
                            it.bitmap?.let { bitmap ->
                                originalBitmap = bitmap
                                blurredBitmap =
                                    CommonUtils.blurBitmap(context, bitmap, 20F)
                            }
                        }
                    }
                }
            })
        } else {
            requireView().findViewById<ImageView>(R.id.vIvMainBg)
                .setImageResource(R.drawable.xz_chart_main_bg_photo)
            requireView().findViewById<ImageView>(R.id.vIvMainBg).drawable.let {
                if (it is BitmapDrawable) {
                    it.bitmap?.let { bitmap ->
                        originalBitmap = bitmap
                        blurredBitmap = CommonUtils.blurBitmap(context, bitmap, 20F)
                    }
                }
            }
        }
    }

    /**
     * 更新直播入口显示
     */
    fun updateLiveEnter(vip: Boolean, refresh: Boolean = false) {
        // Every branch hides the entry. Only the logged-in VIP path with refresh also reloads its
        // data.
        if (LoginMsgHandler.getMsgHandler().isLoggedIn()) {
            if (vip) {
                rootView?.findViewById<LiveEnterView>(R.id.vLevEnter)?.visibility = View.GONE
                if (refresh) {
                    rootView?.findViewById<LiveEnterView>(R.id.vLevEnter)?.refreshData()
                }
            } else {
                rootView?.findViewById<LiveEnterView>(R.id.vLevEnter)?.visibility = View.GONE
            }
        } else {
            rootView?.findViewById<LiveEnterView>(R.id.vLevEnter)?.visibility = View.GONE
        }
    }

    /**
     * Always ends the pull-to-refresh animation, even for other days or when an error message is
     * given. Only today's result is stored and shown in the story lines.
     */
    override fun showFortuneShare(date: String, isToday: Boolean, fortuneBean: FortuneBean?, errorMessage: String?) {
        rootView?.findViewById<SmartRefreshLayout>(R.id.vSmartRefreshLayout)?.finishRefresh()
        if (isToday) {
            fortune = fortuneBean
            fortuneBean?.simple?.let {
                requireView().findViewById<TextView>(R.id.vTvMainStory).text = it.ch_title
                // The English title is split on "##" and joined with spaces, so "a##b" shows as "a
                // b".
                requireView().findViewById<TextView>(R.id.vTvMainStoryEn).text =
                    TextHelper.INSTANCE.joinWithSeparator(
                        TextHelper.INSTANCE.splitText(
                            it.en_title,
                            "##"
                        ), " "
                    )
            }
        }
    }

    /**
     * 运势分页切换统计
     */
    class FortunePageListener : ViewPager2.OnPageChangeCallback() {
        /**
         * Positions follow the fragments order in initView: 0 today, 1 tomorrow, 2 yesterday, 3
         * month. Logged-in users and guests report different event names.
         */
        override fun onPageSelected(position: Int) {
            when (position) {
                0 -> {
                    EventReporter.INSTANCE.reportClick(
                        if (LoginMsgHandler.getMsgHandler().isLoggedIn()) "v112_maintab_ysjr：首页运势-今日" else "v113_maintab_ysjr_yk：游客工具_运势今日",
                        null
                    )
                }
                1 -> {
                    EventReporter.INSTANCE.reportClick(
                        if (LoginMsgHandler.getMsgHandler().isLoggedIn()) "v112_maintab_ysmr：首页运势-明日" else "v113_maintab_ysmr_yk：游客工具_运势明日",
                        null
                    )
                }
                2 -> {
                    EventReporter.INSTANCE.reportClick(
                        if (LoginMsgHandler.getMsgHandler().isLoggedIn()) "v112_maintab_yszr：首页运势-昨日" else "v113_maintab_yszr_yk：游客工具_运势昨日",
                        null
                    )
                }
                3 -> {
                    EventReporter.INSTANCE.reportClick(
                        if (LoginMsgHandler.getMsgHandler().isLoggedIn()) "v112_maintab_ysly：首页运势-流月" else "v113_maintab_ysly_yk：游客工具_运势流月",
                        null
                    )
                }
            }
        }
    }

    companion object {

    }

    override fun createView(): BaseView {
        return this
    }

    override fun getLayoutId(): Int {
        return R.layout.constellation_fragment_star_fortune
    }
    /**
     * The same list object is handed to GuidePowerAdapter, and the item click handler indexes it
     * by position, so entry order sets which screen each grid cell opens.
     */
    private val guideItems: ArrayList<GuidePowerBean> = ArrayList()

    /**
     * Set to true on both paths of initGuideItems.
     */
    var initialized: Boolean? = false

    /**
     * Refills the list with eight tools, type codes 0 to 7, in a four-column grid, which gives two
     * rows of four. Clearing first means repeated calls do not add duplicates.
     */
    fun initGuideItems() {
        guideItems.clear()

        if (AppInfoKt.isHuawei()) {
            guideItems.add(
                GuidePowerBean(R.drawable.xz_xingpanjiedu, getString(R.string.constellation_my_astrolabe), 0)
            )
            guideItems.add(
                GuidePowerBean(R.drawable.xz_taluoriqian, getString(R.string.constellation_taluo_day), 1)
            )
            guideItems.add(
                GuidePowerBean(R.drawable.xz_taluoheji, getString(R.string.xz_lhkp_title), 2, true)
            )
            guideItems.add(
                GuidePowerBean(R.drawable.xz_wenwenxingzuo, getString(R.string.xz_kpkt_title), 3, true)
            )
            guideItems.add(
                GuidePowerBean(R.drawable.xz_guanxihepan, getString(R.string.xz_guanxihepan), 4)
            )
            guideItems.add(
                GuidePowerBean(R.drawable.xz_taluo_mfq, getString(R.string.toolsMagicalBall), 5, true)
            )
            guideItems.add(
                GuidePowerBean(R.drawable.xz_taluo_smls, getString(R.string.toolsLifeTree), 6, true)
            )
            guideItems.add(
                GuidePowerBean(R.drawable.xz_taluo_qwyc, getString(R.string.xz_qwyc_title), 7, true)
            )

            // The layout manager is set on every call, so the grid always uses four columns,
            // whichever branch ran.
            requireView().findViewById<RecyclerView>(R.id.vRvGuide).layoutManager =
                GridLayoutManager(activity, 4)

            initialized = true
        } else {
            initialized = true
            guideItems.add(
                GuidePowerBean(R.drawable.xz_xingpanjiedu, getString(R.string.constellation_my_astrolabe), 0)
            )
            guideItems.add(
                GuidePowerBean(R.drawable.xz_taluoriqian, getString(R.string.constellation_taluo_day), 1)
            )
            guideItems.add(
                GuidePowerBean(R.drawable.xz_taluoheji, getString(R.string.xz_lhkp_title), 2, true)
            )
            guideItems.add(
                GuidePowerBean(R.drawable.xz_wenwenxingzuo, getString(R.string.xz_kpkt_title), 3, true)
            )
            guideItems.add(
                GuidePowerBean(R.drawable.xz_guanxihepan, getString(R.string.xz_guanxihepan), 4)
            )
            guideItems.add(
                GuidePowerBean(R.drawable.xz_taluo_mfq, getString(R.string.toolsMagicalBall), 5, true)
            )
            guideItems.add(
                GuidePowerBean(R.drawable.xz_taluo_smls, getString(R.string.toolsLifeTree), 6, true)
            )
            guideItems.add(
                GuidePowerBean(R.drawable.xz_taluo_qwyc, getString(R.string.xz_qwyc_title), 7, true)
            )
            requireView().findViewById<RecyclerView>(R.id.vRvGuide).layoutManager =
                GridLayoutManager(activity, 4)
        }

        // 初始化更多工具
        if (guideAdapter == null) {
            guideAdapter = GuidePowerAdapter(activity, guideItems)
            requireView().findViewById<RecyclerView>(R.id.vRvGuide).adapter = guideAdapter
        } else {
            guideAdapter!!.setData(guideItems)
        }
    }

}
