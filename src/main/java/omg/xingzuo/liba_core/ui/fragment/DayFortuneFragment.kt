/*
 * Builds a daily horoscope page: it picks a date, requests that day's fortune for the signed-in
 * user or an example record, and renders the reply as a list of cards. initData fixes the date,
 * initView binds the shared item list to the adapter, and lazyLoad or onResume call loadData,
 * whose callback hands the result to showFortune. showFortune rebuilds the card list and, when
 * hosted by HoroscopeFortuneDetailActivity, tints the host's background. Login state decides
 * whether the example banner or the bottom bar shows, and it is refreshed on every event from a
 * view model held in the application's store.
 */
package omg.xingzuo.liba_core.ui.fragment

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.drakeet.multitype.MultiTypeAdapter
import app.login.LoginMsgHandler
import ui.main.page.view.MainPageView
import com.brivirel.liba_arouter_service.bean.FortuneBean
import com.brivirel.liba_arouter_service.bean.FortuneHouseTips
import com.brivirel.liba_arouter_service.bean.FortuneSimple
import com.brivirel.liba_arouter_service.bean.RecordData
import common.util.log.LogUtil
import lib.core.util.ViewClickListener
import app.constellation2.ConstellationApp
import app.ui.base.BaseMvpFragment
import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter
import app.ui.base.BaseView
import app.login2.HttpApi
import app.constellation.util.DateUtils
import app.constellation.util.EventReporter
import omg.xingzuo.liba_base.widget.MyNestedScrollView
import omg.xingzuo.liba_core.R
import omg.xingzuo.liba_core.bean.ProjectObjValue
import app.constellation.ConstellationUtil
import app.constellation.RecordManager
import app.service.LoginDialogListener
import app.presenter.callback.DayFortuneCallback
import omg.xingzuo.liba_core.mvp.contract.DayFortuneContract
import omg.xingzuo.liba_core.mvp.presenter.DayFortunePresenter
import app.presenter.view.FortuneView
import omg.xingzuo.liba_core.ui.activity.ConstellationMainActivity
import omg.xingzuo.liba_core.ui.activity.HoroscopeFortuneDetailActivity
import h.a.b.a.d.askresult.SlicerBinder
import app.constellation.fortune.binder.DailyFortuneBinder
import app.constellation.fortune.binder.FortuneLuckyAdapter
import app.constellation.fortune.binder.FortuneMainAdapter
import app.dialog2.LoginDialog
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

/**
 * Acts as the presenter's FortuneView. The presenter is created as DayFortunePresenter and cast to
 * DayFortuneContract.Presenter wherever it is used.
 */
class DayFortuneFragment : BaseMvpFragment<BaseView, BaseMvpPresenter<*>>(), FortuneView {

    /**
     * When set, the next onResume on a visible fragment reloads the data once and clears this
     * flag.
     */
    var pendingLoad: Boolean = false

    /**
     * Cache for findView. It is emptied in onDestroyView so that views from a destroyed layout are
     * not returned for a new one.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Requested day in yyyy-MM-dd form, set once in initData and captured by loadData for each
     * request.
     */
    private var date = ""

    private val adapter = MultiTypeAdapter()

    /**
     * Given to the adapter by reference in initView, so showFortune can clear and refill this list
     * and then notify the adapter.
     */
    private val items = mutableListOf<Any>()

    private val clickListener = ClickListener()

    /**
     * The date parameter shadows the date field, so the title below compares against the date the
     * callback reports.
     */
    override fun showFortune(date: String, updateUI: Boolean, bean: FortuneBean?, msg: String?) {
        var d1: ProjectObjValue? = null
        val a1 = activity as? HoroscopeFortuneDetailActivity

        // Only the background tint depends on the host activity. The list is rebuilt whatever the
        // host is, unless updateUI is false.
        if (bean != null && a1 != null) {
            //控制背景色
            when (bean.simple?.ys_tag_value) {
                "good" -> {
                    d1 = ConstellationUtil.goodValue
                }

                "stable" -> {
                    d1 = ConstellationUtil.stableValue
                }

                "challenge" -> {
                    d1 = ConstellationUtil.challengeValue
                }

                else -> {
                    d1 = null
                }
            }

            // The color value is a comma-separated list of color strings. For example,
            // "#FFAA00,#FFFFFF" yields a two-stop gradient from orange at the top to white at the
            // bottom. Color.parseColor throws on an unparsable entry, and the outer catch then
            // leaves the background unchanged.
            d1?.also { it ->
                try {
                    val colorStr = it.color
                    val args: ArrayList<String> = arrayListOf()
                    try {
                        if (!colorStr.isNullOrEmpty()) {
                            args.addAll(colorStr.split(","))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (args.isNotEmpty()) {
                        val parsedColors = IntArray(args.size) {
                            (Color.parseColor(args[it]))
                        }
                        val gd = GradientDrawable(
                            GradientDrawable.Orientation.TOP_BOTTOM,
                            parsedColors
                        )
                        gd.gradientType = GradientDrawable.LINEAR_GRADIENT
                        val llParent: LinearLayout = a1.findViewById<View>(R.id.vLlParent) as LinearLayout
                        llParent.background = gd

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }


        }

        // With updateUI false, only the background is updated and the list keeps its previous
        // cards.
        if (!updateUI) {
            return
        }
        val calendar = Calendar.getInstance()
        val todayStr = calendar.formatCalendarOffset(
            offsetField = Calendar.DAY_OF_YEAR,
            offset = 0,
            format = "yyyy-MM-dd"
        ).format(calendar.time)

        // formatCalendarOffset moves yesterdayCalendar back a day before .format reads its time,
        // so the formatted string is yesterday's date. Each offset uses its own Calendar instance
        // for the same reason.
        val yesterdayCalendar = Calendar.getInstance()
        val yesterdayStr = yesterdayCalendar.formatCalendarOffset(
            offsetField = Calendar.DAY_OF_YEAR,
            offset = -1,
            format = "yyyy-MM-dd"
        ).format(yesterdayCalendar.time)

        val tomorrowCalendar = Calendar.getInstance()
        val tomorrowStr = tomorrowCalendar.formatCalendarOffset(
            offsetField = Calendar.DAY_OF_YEAR,
            offset = +1,
            format = "yyyy-MM-dd"
        ).format(tomorrowCalendar.time)

        // Compares yyyy-MM-dd strings. For example, with today 2020-03-01 and date 2020-02-29, the
        // yesterday title is used. Any date that is not within one day of today gets the default
        // title.
        val titleString = when (date) {
            todayStr -> {
                R.string.constellation_focus_today.getStringRes()
            }

            yesterdayStr -> {
                R.string.constellation_focus_yesterday.getStringRes()
            }

            tomorrowStr -> {
                R.string.constellation_focus_tomorrow.getStringRes()
            }

            else -> {
                R.string.constellation_focus_default.getStringRes()
            }
        }
        // Card order is fixed: the main summary, love (share type 1), career and wealth (share
        // type 2), an optional weather card, then a 120f spacer.
        items.clear()
        items.add(FortuneMainAdapter.MainItem(titleString, bean?.simple))


        // The event name sent with a share depends on the login state at the moment the list is
        // built, not when the share is clicked.
        items.add(
            FortuneLuckyAdapter.LuckyItem(
                R.string.constellation_love_lucky.getStringRes(),
                R.string.constellation_love_lucky_share.getStringRes(),
                1,
                if (LoginMsgHandler.getMsgHandler()
                        .isLoggedIn
                ) "v112_maintab_sharelove：首页运势分享-恋爱" else "v113_maintab_sharelove_yk：游客工具_分享恋爱",
                "share_source:日运-恋爱运",
                bean?.love
            )
        )
        items.add(
            FortuneLuckyAdapter.LuckyItem(
                R.string.constellation_cause_lucky.getStringRes(),
                R.string.constellation_cause_lucky_share.getStringRes(),
                2,
                if (LoginMsgHandler.getMsgHandler()
                        .isLoggedIn
                ) "v112_maintab_sharework：首页运势分享-事业财运" else "v113_maintab_sharework_yk：游客工具_分享事业财运",
                "share_source:日运-事业财运",
                bean?.cause
            )
        )
        // The weather card is added only for a non-empty list, so a null or empty list simply
        // omits it.
        bean?.weather?.also {
            if (it.isNotEmpty()) {
                items.add(DailyFortuneBinder.DailyFortuneItem(it, "share_source:单条运势"))
            }

        }
        items.add(SlicerBinder.SlicerItem(120f))
        // The whole list is replaced, so a full refresh is used instead of range notifications.
        adapter.notifyDataSetChanged()
    }


    override fun createPresenter(): BaseMvpPresenter<*> {
        return DayFortunePresenter()
    }

    override fun createView(): BaseView {
        return this
    }

    override fun getLayoutId(): Int {
        return R.layout.constellation_fragment_day_fortune
    }

    override fun initData() {
        // Without key_date (the horoscope detail screen's day tab) the page shows today.
        date = SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().time)
        arguments?.also {
            it.getString("key_date")?.let { d ->
                this.date = d
            }
        }
    }

    override fun initListener() {
        (findView(R.id.vLlShare) as LinearLayout).setOnClickListener(clickListener)
        (findView(R.id.vLlSeeMonth) as LinearLayout).setOnClickListener(clickListener)

        // Tapping the main card opens a dialog that fills up to three title and text pairs from
        // bm, xy and xw. Missing sections keep the layout's default text. Nothing opens when tips
        // is null or the presenter has no activity.
        adapter.register(
            FortuneMainAdapter.MainItem::class.java,
            FortuneMainAdapter { _: Int, bean: FortuneSimple? ->
                (presenter as DayFortuneContract.Presenter?)?.also { presenter ->
                    val tips: FortuneHouseTips? = bean?.tips
                    // The cast assumes the presenter is DayFortunePresenter, which createPresenter
                    // guarantees.
                    val fortunePresenter = presenter as DayFortunePresenter
                    tips?.apply {
                        val dlgTip = fortunePresenter.activity?.let { Dialog(it, R.style.BaseDialog) }
                        dlgTip?.setContentView(R.layout.constellation_dialog_tip_knowledge)
                        dlgTip?.show()

                        bm?.also { data ->
                            dlgTip?.findViewById<TextView>(R.id.vTvTitle1)?.text = data.title
                            dlgTip?.findViewById<TextView>(R.id.vTvContent1)?.text = data.desc
                        }

                        xy?.also { data ->
                            dlgTip?.findViewById<TextView>(R.id.vTvTitle2)?.text = data.title
                            dlgTip?.findViewById<TextView>(R.id.vTvContent2)?.text = data.desc
                        }

                        xw?.also { data ->
                            dlgTip?.findViewById<TextView>(R.id.vTvTitle3)?.text = data.title
                            dlgTip?.findViewById<TextView>(R.id.vTvContent3)?.text = data.desc
                        }
                    }

                }
            }
        )
        // Both the lucky cards and the weather card pass their view, share type and event message
        // straight to the presenter's shareWithPoint.
        adapter.register(
            FortuneLuckyAdapter.LuckyItem::class.java,
            FortuneLuckyAdapter { view: View, type: Int, pointMsg: String ->
                (presenter as DayFortuneContract.Presenter?)?.also { presenter ->
                    presenter.shareWithPoint(view, type, pointMsg)
                }
            }
        )
        adapter.register(
            DailyFortuneBinder.DailyFortuneItem::class.java,
            DailyFortuneBinder { view: View, shareType: Int, pointMsg: String ->
                (presenter as DayFortuneContract.Presenter?)?.also { presenter ->
                    presenter.shareWithPoint(view, shareType, pointMsg)
                }
            }
        )
        adapter.register(SlicerBinder.SlicerItem::class.java, SlicerBinder())
        activity?.also {

            val app = it.applicationContext as ConstellationApp
            val application = it.application
                ?: throw IllegalStateException("Your activity/fragment is not yet attached to Application. You can't request ViewModel before onCreate call.")
            // The view model lives in the application's store, so all pages share it
            val model = ViewModelProvider(
                app,
                ViewModelProvider.AndroidViewModelFactory.getInstance(application)
            ).get(
                MainPageView::class.java
            )

            // Observed with the fragment as lifecycle owner, so events stop once the fragment is
            // destroyed. Each event re-applies the login-dependent views.
            model.liveEvent.observe(this, Observer<Int> {

                LogUtil.log("dev", "DayFortuneFragment 收到信息！！！！")

                updateLoginViews()

            })

        }

        // Shows or hides the main page's tab bar depending on the scroll direction
        (findView(R.id.vNslParent) as MyNestedScrollView).setOnScrollChangeListener { _: NestedScrollView, _: Int, scrollY: Int, _: Int, oldScrollY: Int ->
            val dy = scrollY - oldScrollY
            LogUtil.log("dev", "dy $dy")

            val activity = activity as? ConstellationMainActivity ?: return@setOnScrollChangeListener

            // A positive dy, such as scrollY 300 after 280 giving dy 20, passes true. Events with
            // no vertical change are ignored. Outside ConstellationMainActivity, the listener does
            // nothing.
            val tabVisible = dy > 0
            if (dy == 0) return@setOnScrollChangeListener
            activity.animateTabBar(tabVisible, findView(R.id.vRlContent) as RelativeLayout)
        }

    }

    override fun initView() {
        // The fragment's own top bar stays hidden.
        topBar.setVisible(false)
        (findView(R.id.vRvFortune) as RecyclerView).layoutManager = LinearLayoutManager(activity)
        // Must run before showFortune fills items, or the adapter would not see the list being
        // refreshed.
        adapter.items = items
        (findView(R.id.vRvFortune) as RecyclerView).adapter = adapter
        // This applies the login state as it stands at view creation. Later changes arrive through
        // liveEvent.
        updateLoginViews()
    }

    override fun lazyLoad() {
        loadData()
    }

    fun loadData() {
        // The loading indicator is shown before the request. Hiding it is left to the presenter
        // path reached through DayFortuneCallback.
        showLoading(null)
        (presenter as DayFortuneContract.Presenter?)?.also {
            val date = this.date
            // Guests get the fortune for an example record instead of their own profile.
            val data: RecordData =
                if (LoginMsgHandler.getMsgHandler()?.isLoggedIn == true) RecordManager.instance.buildCurrentUserRecord()
                else RecordManager.instance.buildExampleRecord()

            val fortunePresenter = it as DayFortunePresenter
            // Gender codes map as 1 to "male" and 0 to "female". Any other value is sent as
            // "unknow".
            HttpApi.instance.saveProfile(
                when (data.gender) {
                    1 -> "male"
                    0 -> "female"
                    else -> "unknow"
                },
                data.birth_province,
                data.birth_city,
                data.birth_area,
                data.name,
                DateUtils.INSTANCE.formatCompact(data.birthday),
                date,
                DayFortuneCallback(fortunePresenter, date)
            )


        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before loadData, so a deferred load runs at most once per request.
        // While the fragment is not visible, the flag stays set.
        if (isVisible && pendingLoad) {
            pendingLoad = false
            loadData()
        }


        // Re-applies the activity's tab state to vRlContent on return, with opacity reset to 1
        // when shown. Hosts other than ConstellationMainActivity skip this step.
        val activity = activity as? ConstellationMainActivity ?: return
        if (activity.tabVisible) {
            (findView(R.id.vRlContent) as RelativeLayout).alpha = 1.0f
            (findView(R.id.vRlContent) as RelativeLayout).visibility = View.VISIBLE
        } else {
            (findView(R.id.vRlContent) as RelativeLayout).visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache?.clear()
    }

    // Looks up views of the fragment's root view by id and caches them
    fun findView(viewId: Int): View? {
        (viewCache ?: HashMap<Int, View?>().also { viewCache = it }).run {
            // A missing id is stored as null, so it is looked up again on the next call. Before
            // onCreateView or after onDestroyView, getView is null and null is returned without
            // caching.
            var view = this[viewId]
            if (view == null) {
                val root = getView() ?: return null
                view = root.findViewById<View>(viewId)
                this[viewId] = view
            }
            return view
        }
    }

    private fun updateLoginViews() {
        // Logged-in users see only the bottom bar. Guests see only the example banner, whose click
        // listener is replaced each time this runs.
        if (LoginMsgHandler.getMsgHandler().isLoggedIn) {
            (findView(R.id.ll_example) as LinearLayout).visibility = View.GONE
            (findView(R.id.ll_bottom) as LinearLayout).visibility = View.VISIBLE
        } else {
            (findView(R.id.ll_example) as LinearLayout).visibility = View.VISIBLE
            (findView(R.id.ll_bottom) as LinearLayout).visibility = View.GONE
            (findView(R.id.ll_example) as LinearLayout).setOnClickListener {

                if (activity == null) return@setOnClickListener
                activity?.also { a1 ->

                    if (LoginMsgHandler.getMsgHandler().isLoggedIn.not()) {
                        val handler: Window = a1.window

                        val decorView: View = handler.decorView
                        // The dialog is shown only while the window's decor view is visible. The
                        // report is sent only together with the dialog.
                        if (decorView.visibility == View.VISIBLE) {

                            LoginDialog(a1).also { d ->
                                d.listener = LoginDialogListener(d, a1)
                                d.show()
                            }

                            EventReporter.INSTANCE.reportClick(
                                "v113_denglu_yk：游客模式引导登录弹窗_显示弹窗",
                                null
                            )

                        }
                    }
                }

            }
        }
    }

    private inner class ClickListener : ViewClickListener() {
        override fun onViewClick(view: View?) {
            when (view?.id) {
                // Shares the whole scroll view, not a single card, with share type 2.
                R.id.vLlShare -> {
                    val presenter =
                        presenter as DayFortuneContract.Presenter? ?: return
                    presenter.shareWithPoint(
                        findView(R.id.vNslParent) as MyNestedScrollView,
                        2,
                        "share_source:完整运势"
                    )
                }
                // Looks for every StarFortuneFragment in the activity's fragment list and moves
                // its vVpFortune pager to index 3. The tap does nothing outside
                // ConstellationMainActivity or when no such fragment has a root view.
                R.id.vLlSeeMonth -> {
                    (getActivity() as? ConstellationMainActivity)?.let {
                        for (fragment in it.fragments) {
                            if (fragment is StarFortuneFragment) {
                                val viewPager =
                                    fragment.rootView?.findViewById(R.id.vVpFortune) as ViewPager2?
                                viewPager?.setCurrentItem(3)
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Resolves through the application's resources rather than the fragment's context, so it does not
 * need the fragment to be attached.
 */
private fun Int.getStringRes(): String {
    return ConstellationApp.getInstance().resources.getString(this)
}

// Moves the calendar by the offset in the given field and returns a formatter for the pattern
private fun Calendar.formatCalendarOffset(offsetField: Int, offset: Int, format: String): SimpleDateFormat {
    set(offsetField, get(offsetField) + offset)
    // Mutates the receiver before returning the formatter. Calendar is lenient by default, so an
    // offset past a field boundary rolls over. For example, DAY_OF_YEAR 1 minus 1 becomes the last
    // day of the previous year.
    return SimpleDateFormat(format)
}
