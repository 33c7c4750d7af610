/*
 * Shows the monthly fortune screen and switches its unlock, example and share areas by purchase,
 * login and VIP state. The fragment is its own view. createPresenter builds a
 * MonthFortunePresenter, and initView registers item binders on that presenter's adapter and
 * attaches the adapter to the list. lazyLoad and onResume ask the presenter to show a month
 * record, while showMonthRecord, showMonthFortune and showMonthEmpty are the MonthFortuneView
 * entry points that update the layout. Clicks go either to the presenter (loadMonth, share) or to
 * MonthFortuneClickListener for the VIP screen and the login dialog. Scroll direction drives the
 * host activity's tab bar, and the MMKV flag kv_base_is_vip is read both on each record and on
 * each router live-event message.
 */
package omg.xingzuo.liba_core.ui.fragment

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.constellation2.ConstellationApp
import app.ui.base.BaseMvpFragment
import app.ui.base.BaseView
import app.constellation.util.ClickAction
import app.constellation.util.EventReporter
import app.service.LoginDialogListener
import app.presenter.view.MonthFortuneView
import app.dialog2.LoginDialog
import h.a.b.a.d.askresult.SlicerBinder
import app.constellation.monthfortune.MonthDateBinder
import app.constellation.monthfortune.MonthLuckyBinder
import app.constellation.monthfortune.MonthNoPayBinder
import app.constellation.monthfortune.MonthPrimaryBinder
import app.constellation.monthfortune.NoPayThreeBinder
import app.constellation.monthfortune.NoPayTwoBinder
import app.constellation.monthfortune.ShareBinder
import com.talvavan.pay.singlepay.MMCV3Pay
import com.tencent.mmkv.MMKV
import com.brivirel.liba_arouter_service.RouterMainService
import app.support2.AppHelpers
import app.login.LoginMsgHandler
import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter
import omg.xingzuo.liba_core.R
import omg.xingzuo.liba_core.bean.MonthFortuneDataX
import omg.xingzuo.liba_core.bean.MonthRecordBean
import omg.xingzuo.liba_core.mvp.contract.MonthFortuneContract
import omg.xingzuo.liba_core.mvp.presenter.MonthFortunePresenter
import omg.xingzuo.liba_core.ui.activity.ConstellationMainActivity
import omg.xingzuo.liba_core.ui.activity.VipActivity
import app.support.AnalyticsHelper
import common.util.log.LogUtil

/**
 * createView returns this, so the fragment is the BaseView. Every presenter call goes through a
 * cast, and the safe call ?. skips the call when presenter is null.
 */
class MonthFortuneFragment : BaseMvpFragment<BaseView, BaseMvpPresenter<*>>(), MonthFortuneView {

    /**
     * Checked in order. A paid record hides the unlock area and shows share if logged in,
     * otherwise the example. An unpaid record with checkManagerReady false shows only the example.
     * Otherwise the example is hidden and the VIP flag picks share or unlock. A poster is
     * requested first, whatever the branch.
     */
    override fun showMonthRecord(
        refresh: Boolean,
        monthRecordBean: MonthRecordBean
    ) {

        (presenter as MonthFortuneContract.Presenter?)?.sharePoster()

        //购买过
        if (monthRecordBean.isPay) {
            requireView().findViewById<LinearLayout>(R.id.ll_unlock_month).visibility = View.GONE

            if (LoginMsgHandler.getMsgHandler().isLoggedIn()) {
                requireView().findViewById<LinearLayout>(R.id.vLlShare).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_example).visibility = View.GONE
            } else {
                requireView().findViewById<LinearLayout>(R.id.ll_example).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.vLlShare).visibility = View.GONE
            }
        } else if (!AppHelpers.checkManagerReady("LoginMsgHandler.getMsgHandler()")) {
            // 未登录用户
            requireView().findViewById<LinearLayout>(R.id.ll_example).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_unlock_month).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.vLlShare).visibility = View.GONE
        } else { // 登陆用户
            requireView().findViewById<LinearLayout>(R.id.ll_example).visibility = View.GONE
            // Only an exact true passes, so a null default MMKV or an absent key counts as
            // non-VIP.
            if (MMKV.defaultMMKV()?.decodeBool("kv_base_is_vip", false) == true) {
                // VIP 用户
                requireView().findViewById<LinearLayout>(R.id.ll_unlock_month).visibility =
                    View.GONE
                requireView().findViewById<LinearLayout>(R.id.vLlShare).visibility = View.VISIBLE
            } else {
                // 非 VIP 用户
                requireView().findViewById<LinearLayout>(R.id.ll_unlock_month).visibility =
                    View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.vLlShare).visibility = View.GONE
            }
        }

        // 底部bar margin
        if (monthRecordBean.isResult) {
            // With isResult the bottom bar gets 20 dp, converted as 0.5 + 20 × density and
            // truncated: at density 3.0 that is 60.5, giving 60 px. Params of any other type leave
            // the margin as it is and return from the method.
            requireView().findViewById<FrameLayout>(R.id.vFlBottom).layoutParams?.let {
                if (it !is FrameLayout.LayoutParams) return
                it.bottomMargin =
                    (0.5f + 20 * AppHelpers.displayMetrics("it.resources").density).toInt()
            }
        } else {
            // Non-result records use 65 dp; at density 2.0, 0.5 + 130 = 130.5 becomes 130 px.
            requireView().findViewById<FrameLayout>(R.id.vFlBottom).layoutParams?.let {
                if (it !is FrameLayout.LayoutParams) return
                it.bottomMargin =
                    (0.5f + 65 * AppHelpers.displayMetrics("it.resources").density).toInt()
            }
        }
    }

    /**
     * initView and showMonthEmpty cast the presenter to MonthFortunePresenter, so this must keep
     * returning that type or those casts throw ClassCastException.
     */
    override fun createPresenter(): BaseMvpPresenter<*> = MonthFortunePresenter()

    override fun createView(): BaseView = this

    override fun getLayoutId(): Int = R.layout.constellation_fragment_month_fortune

    override fun initData() {
    }

    /**
     * Reads views through requireView, which throws IllegalStateException when there is no view,
     * so this must run only once the layout exists.
     */
    override fun initListener() {
        requireView().findViewById<LinearLayout>(R.id.vLlShare)?.setOnClickListener(
            ClickAction {
                // When checkManagerReady returns false, the tourist event name replaces the
                // default one.
                var moduleName = "v112_maintab_sharemonth：首页分享本月运势"
                if (!AppHelpers.checkManagerReady("LoginMsgHandler.getMsgHandler()")) {//未登录
                    moduleName = "v113_maintab_sharemonth_yk：游客工具_分享本月运势"
                }
                EventReporter.INSTANCE.reportClick(moduleName, null)
                // Sharing goes through showMonthEmpty, which passes the whole scroll view to the
                // presenter's share.
                showMonthEmpty()
            }
        )
        requireView().findViewById<TextView>(R.id.tv_unlock_month)?.setOnClickListener(
            ClickAction {
                // Logs the order event to both analytics channels before the presenter is asked to
                // load the month.
                AnalyticsHelper.logEventWithValue(
                    ConstellationApp.getInstance(),
                    "v110_sy_yueyunshi_xiadan：首页-每月运势-下单",
                    "all"
                )
                EventReporter.INSTANCE.reportClick("v112_maintab_ysby：首页查看本月行运", null)
                (presenter as MonthFortuneContract.Presenter?)?.loadMonth()
            }
        )
        // Type code 0 opens the VIP screen and code 1 offers the login dialog. The fragment itself
        // is passed as obj for the listener to cast back.
        requireView().findViewById<TextView>(R.id.tv_go_vip).setOnClickListener(
            MonthFortuneClickListener(0, this)
        )
        requireView().findViewById<LinearLayout>(R.id.ll_example).setOnClickListener(
            MonthFortuneClickListener(1, this)
        )

        // 监听 scroll Change
        requireView().findViewById<NestedScrollView>(R.id.vNslParent)
            .setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
                override fun onScrollChange(
                    v: NestedScrollView,
                    scrollX: Int,
                    scrollY: Int,
                    oldScrollX: Int,
                    oldScrollY: Int
                ) {
                    run {
                        // When scrollY grew, dy is positive and animateTabBar gets true. When it
                        // shrank, it gets false. A dy of zero does neither. Only a
                        // ConstellationMainActivity host is called.
                        val dy = scrollY - oldScrollY
                        LogUtil.debug("bxj", "dy " + dy)
                        if (dy > 0 && activity != null && activity is ConstellationMainActivity) {
                            (activity as ConstellationMainActivity).animateTabBar(
                                true,
                                requireView().findViewById<FrameLayout>(R.id.vFlBottom)
                            )
                        }

                        if (dy < 0 && activity != null && activity is ConstellationMainActivity) {
                            (activity as ConstellationMainActivity).animateTabBar(
                                false,
                                requireView().findViewById<FrameLayout>(R.id.vFlBottom)
                            )
                        }
                    }
                }

            })
        // Runs only while attached. A null anywhere along the router service chain skips the
        // observer, and the observer is bound to this fragment's lifecycle.
        activity?.let {
            (AppHelpers.navigateRoute("/tarot_main/moduleMain") as RouterMainService?)
                ?.createMainView(it)?.liveEvent?.observe(this, { msg ->
                    val code = msg as Int
                    // Each message must be an Int or the cast throws. Only a true VIP flag changes
                    // anything: a poster is requested, share is shown, unlock is hidden and the
                    // bottom margin is set to 65 dp.
                    if (MMKV.defaultMMKV()?.decodeBool("kv_base_is_vip", false) == true) {
                        (presenter as MonthFortuneContract.Presenter?)?.sharePoster()
                        // VIP 用户
                        requireView().findViewById<LinearLayout>(R.id.ll_unlock_month).visibility =
                            View.GONE
                        requireView().findViewById<LinearLayout>(R.id.vLlShare).visibility =
                            View.VISIBLE
                        // 底部bar margin
                        requireView().findViewById<FrameLayout>(R.id.vFlBottom).layoutParams?.let {
                            // return@observe ends only this message's handling when the params are
                            // not FrameLayout ones.
                            if (it !is FrameLayout.LayoutParams) return@observe
                            it.bottomMargin =
                                (0.5f + 65 * AppHelpers.displayMetrics("it.resources").density).toInt()
                        }
                    }
                })
        }
    }

    /**
     * Items are matched to binders by their class, so every item class the presenter puts in the
     * list needs one of these eight registrations. The binders that take clickListener share the
     * presenter's listener.
     */
    override fun initView() {
        topBar.setVisible(false)
        (presenter as MonthFortunePresenter?)?.run presenter@{
            adapter.register(MonthDateBinder.MonthDateItem::class.java, MonthDateBinder(clickListener))
            adapter.register(MonthPrimaryBinder.MonthPrimaryItem::class.java, MonthPrimaryBinder())
            adapter.register(MonthLuckyBinder.MonthLuckyItem::class.java, MonthLuckyBinder())
            adapter.register(MonthNoPayBinder.MonthNoPayItem::class.java, MonthNoPayBinder(clickListener))
            adapter.register(NoPayTwoBinder.NoPayTwoItem::class.java, NoPayTwoBinder(clickListener))
            adapter.register(NoPayThreeBinder.NoPayThreeItem::class.java, NoPayThreeBinder(clickListener))
            adapter.register(ShareBinder.ShareItem::class.java, ShareBinder(clickListener))
            adapter.register(SlicerBinder.SlicerItem::class.java, SlicerBinder())

            requireView().findViewById<RecyclerView>(R.id.vRvFortune)?.run {
                // The layout manager takes the presenter's activity as its context.
                layoutManager = LinearLayoutManager(this@presenter.activity)
                adapter = this@presenter.adapter
            }
        }

        //未登录用户
        if (!AppHelpers.checkManagerReady("LoginMsgHandler.getMsgHandler()")) {
            // The first example visibility depends on checkManagerReady alone; showMonthRecord
            // overrides it whenever it runs.
            requireView().findViewById<LinearLayout>(R.id.ll_example).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_example).visibility = View.GONE
        }
    }

    /**
     * Sends the record stored under key_month_fortune_data. A missing value, or one that is not a
     * MonthRecordBean, arrives as null through as?.
     */
    override fun lazyLoad() {
        (presenter as MonthFortuneContract.Presenter?)?.showMonthRecord(
            (arguments?.getSerializable(
                "key_month_fortune_data"
            ) as? MonthRecordBean)
        )
    }

    /**
     * When true, the next onResume while visible reloads the month record once.
     */
    var needsReload = false

    override fun onResume() {
        super.onResume()
        // Runs on every resume, whether or not the fragment is visible.
        MMCV3Pay.InstanceHolder.instance.delayedPayCheck();
        // The flag is cleared before the reload, so one request gives one reload, which passes
        // null in place of a bean.
        if (isVisible && needsReload) {
            needsReload = false
            (presenter as MonthFortuneContract.Presenter?)?.showMonthRecord(null)
        }
        // Follows the host's tabVisible. When shown, alpha is also reset to 1 so a bar left at
        // lower alpha appears fully.
        if (activity != null && activity is ConstellationMainActivity) {
            if ((activity as ConstellationMainActivity).tabVisible) {
                requireView().findViewById<FrameLayout>(R.id.vFlBottom).alpha = 1f;
                requireView().findViewById<FrameLayout>(R.id.vFlBottom).visibility = View.VISIBLE;
            } else {
                requireView().findViewById<FrameLayout>(R.id.vFlBottom).visibility = View.GONE;
            }
        }

    }

    /**
     * Hands the scroll view to the presenter's share. The share button also reaches share through
     * this method.
     */
    override fun showMonthEmpty() {
        (presenter as MonthFortunePresenter?)?.share(
            requireView().findViewById<NestedScrollView>(R.id.vNslParent)
        )
    }

    /**
     * Only requests a share poster; the visibility of each area is set by showMonthRecord.
     */
    override fun showMonthFortune(bean: MonthFortuneDataX) {
        (presenter as MonthFortuneContract.Presenter?)?.sharePoster()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object

    /**
     * Holds a type code and the fragment as an untyped obj. onClick casts obj to
     * MonthFortuneFragment, so any other obj throws ClassCastException.
     */
    class MonthFortuneClickListener(type: Int, obj: Any?) : View.OnClickListener {
        private val type: Int
        private val obj: Any?
        override fun onClick(v: View) {
            // Each handled case returns; any type other than 0 or 1 falls through to the
            // NullPointerException.
            when (type) {
                0 -> {
                    (obj as MonthFortuneFragment).activity?.let {
                        VipActivity.start(it)
                    }
                    return
                }

                1 -> {
                    val activity = (obj as MonthFortuneFragment).activity
                    if (activity != null) {
                        // The dialog appears, and its display event is reported, only for a
                        // logged-out user whose decor view is visible.
                        if (!LoginMsgHandler.getMsgHandler().isLoggedIn()) {
                            if (activity.window.decorView.visibility == View.VISIBLE) {
                                val dialog = LoginDialog(activity)
                                dialog.listener = LoginDialogListener(dialog, activity)
                                dialog.show()
                                EventReporter.INSTANCE.reportClick("v113_denglu_yk：游客模式引导登录弹窗_显示弹窗", null)
                            }
                        }
                    }
                    return
                }
            }
            throw NullPointerException()
        }

        init {
            this.type = type
            this.obj = obj
        }
    }
}
