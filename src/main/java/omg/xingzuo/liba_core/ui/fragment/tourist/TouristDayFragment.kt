/*
 * Fragment that shows tourist-mode fortune content as a MultiTypeAdapter list. initView reads the
 * date argument and attaches the adapter. lazyLoad shows loading and asks the TouristPresenter to
 * save a sample record under that date. showMonthFortuneShare rebuilds the shared items list from
 * a FortuneBean. Item binders and the click handler send share requests through the presenter,
 * open a tips dialog, or move the host activity's pager.
 */
package omg.xingzuo.liba_core.ui.fragment.tourist

import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.brivirel.liba_arouter_service.bean.FortuneBean
import lib.core.util.ViewClickListener
import app.support2.AppHelpers
import app.fortune.guide.TouristFortuneFragment
import java.util.Calendar
import kotlinx.android.synthetic.main.constellation_fragment_day_fortune_tourist.*
import app.ui.base.BaseMvpFragment
import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter
import app.ui.base.BaseView
import omg.xingzuo.liba_core.R
import omg.xingzuo.liba_core.bean.MonthFortuneDataX
import omg.xingzuo.liba_core.mvp.contract.TouristContract
import omg.xingzuo.liba_core.mvp.presenter.TouristPresenter
import app.presenter.view.MonthFortuneShareView
import omg.xingzuo.liba_core.ui.activity.TouristActivity
import h.a.b.a.d.askresult.SlicerBinder
import h.a.b.a.d.askresult.SlicerBinder.SlicerItem
import app.constellation.fortune.binder.DailyFortuneBinder
import app.constellation.fortune.binder.DailyFortuneBinder.DailyFortuneItem
import app.constellation.fortune.binder.FortuneLuckyAdapter
import app.constellation.fortune.binder.FortuneLuckyAdapter.LuckyItem
import app.constellation.fortune.binder.FortuneMainAdapter
import app.constellation.fortune.binder.FortuneMainAdapter.MainItem
import com.drakeet.multitype.MultiTypeAdapter

class TouristDayFragment : BaseMvpFragment<BaseView, BaseMvpPresenter<*>>(), MonthFortuneShareView {

    /**
     * Stays empty unless the "key_date" argument is present; lazyLoad sends it to saveRecord, and
     * showMonthFortuneShare compares its own date parameter rather than this field.
     */
    private var date = ""
    /**
     * The adapter and items are the same list object, so clearing and adding in
     * showMonthFortuneShare only appears after notifyDataSetChanged.
     */
    private val adapter = MultiTypeAdapter()
    private val items = mutableListOf<Any>()
    /**
     * One handler instance serves both clickable views and tells them apart by view id.
     */
    private val clickHandler = ClickHandler()

    override fun getLayoutId(): Int {
        return R.layout.constellation_fragment_day_fortune_tourist
    }

    override fun initView() {
        stateLayout.isEnabled = false
        // Must run before lazyLoad so that the date is set when saveRecord is called.
        initArguments()

        vRvFortune.layoutManager = LinearLayoutManager(getActivity())
        adapter.items = items
        vRvFortune.adapter = adapter
    }

    override fun lazyLoad() {
        // If the presenter is not a TouristContract.Presenter, the safe cast yields null and no
        // record is saved after the loading state.
        showLoading(null)
        (presenter as TouristContract.Presenter?)?.saveRecord(date, TouristActivity.createSampleRecord())
    }

    override fun createView(): BaseView {
        return this
    }

    override fun createPresenter(): BaseMvpPresenter<*> {
        return TouristPresenter()
    }

    fun initArguments() {
        arguments?.getString("key_date")?.let { date = it }
    }

    override fun initListener() {
        vLlShare.setOnClickListener(clickHandler)
        vLlSeeMonth.setOnClickListener(clickHandler)

        adapter.register(MainItem::class.java, FortuneMainAdapter { _, simple ->
            (presenter as TouristContract.Presenter?)?.let { contractPresenter ->
                val tips = simple?.tips
                // Assumes the contract presenter is a TouristPresenter, because the dialog needs
                // its activity.
                val touristPresenter = contractPresenter as TouristPresenter
                // Main-item clicks open the dialog only when simple.tips exists.
                if (tips != null) {
                    // Shows the house tips of the fortune in a dialog
                    val dialog = touristPresenter.activity?.let { Dialog(it, R.style.BaseDialog) }
                    // The content view is set before findViewById, so the title and content views
                    // can be found.
                    dialog?.setContentView(R.layout.constellation_dialog_tip_knowledge)
                    dialog?.show()
                    // bm, xy and xw fill title/content pairs 1, 2 and 3, and a null part keeps the
                    // layout's own text in its pair.
                    tips.bm?.let { bm ->
                        dialog?.findViewById<TextView>(R.id.vTvTitle1)?.text = bm.title
                        dialog?.findViewById<TextView>(R.id.vTvContent1)?.text = bm.desc
                    }
                    tips.xy?.let { xy ->
                        dialog?.findViewById<TextView>(R.id.vTvTitle2)?.text = xy.title
                        dialog?.findViewById<TextView>(R.id.vTvContent2)?.text = xy.desc
                    }
                    tips.xw?.let { xw ->
                        dialog?.findViewById<TextView>(R.id.vTvTitle3)?.text = xw.title
                        dialog?.findViewById<TextView>(R.id.vTvContent3)?.text = xw.desc
                    }
                }
            }
        })
        // Lucky and daily-fortune binders hand the clicked view, its index and its point label
        // straight to shareWithPoint.
        adapter.register(LuckyItem::class.java, FortuneLuckyAdapter { view, i, pointMsg ->
            (presenter as TouristContract.Presenter?)?.shareWithPoint(view, i, pointMsg)
        })
        adapter.register(DailyFortuneItem::class.java, DailyFortuneBinder { view, i, pointMsg ->
            (presenter as TouristContract.Presenter?)?.shareWithPoint(view, i, pointMsg)
        })
        adapter.register(SlicerItem::class.java, SlicerBinder())
    }

    override fun showMonthShare(bean: MonthFortuneDataX) {

    }

    override fun showMonthFortuneShare(date: String, isTomorrowTag: Boolean, bean: FortuneBean?, mode: String?) {
        // When isTomorrowTag is false, nothing changes and the list stays as it was.
        if (isTomorrowTag) {
            val safeCalendar = Calendar.getInstance()
            // The three checks format calendars that differ only in the middle argument (0, -1, 1)
            // and compare each result with date as a yyyy-MM-dd string.
            val safeFormat = AppHelpers.formatCalendarOffset(safeCalendar, 6, 0, 6, "yyyy-MM-dd")
            val today = safeFormat.format(safeCalendar.time)
            val next = date == today

            // A date equal to the first formatted string picks constellation_focus_today, the -1
            // match picks the yesterday string, the +1 match picks the tomorrow string, and any
            // other date falls back to constellation_focus_default.
            val resId = if (next) {
                R.string.constellation_focus_today
            } else {
                val calendar = Calendar.getInstance()
                val format = AppHelpers.formatCalendarOffset(calendar, 6, -1, 6, "yyyy-MM-dd")
                val yesterday = format.format(calendar.time)
                if (date == yesterday) {
                    R.string.constellation_focus_yesterday
                } else {
                    val tomorrowCalendar = Calendar.getInstance()
                    val tomorrowFormat = AppHelpers.formatCalendarOffset(tomorrowCalendar, 6, 1, 6, "yyyy-MM-dd")
                    val tomorrow = tomorrowFormat.format(tomorrowCalendar.time)
                    if (date == tomorrow) {
                        R.string.constellation_focus_tomorrow
                    } else {
                        R.string.constellation_focus_default
                    }
                }
            }
            val focusTitle = getString(resId)

            // Rebuilt from scratch on each call: main item, love lucky item (index 1), cause lucky
            // item (index 2), optional weather item, then a 120f slicer. Null or empty weather
            // gives 4 items, otherwise 5.
            items.clear()
            items.add(MainItem(focusTitle, bean?.simple))
            items.add(LuckyItem(getString(R.string.constellation_love_lucky), getString(R.string.constellation_love_lucky_share),
                    1, "v113_maintab_sharelove_yk：游客工具_分享恋爱", "share_source:游客模式-日运-恋爱运", bean?.love))
            items.add(LuckyItem(getString(R.string.constellation_cause_lucky), getString(R.string.constellation_cause_lucky_share),
                    2, "v113_maintab_sharework_yk：游客工具_分享事业财运", "share_source:游客模式-日运-事业财运", bean?.cause))
            val weather = bean?.weather
            // Comparing with true treats a null weather the same as an empty one.
            if (weather?.isNotEmpty() == true) {
                items.add(DailyFortuneItem(bean?.weather, "share_source:游客模式-单条运势"))
            }
            items.add(SlicerItem(120f))
            adapter.notifyDataSetChanged()
        }
    }

    fun showEmpty() {}

    override fun initData() {}

    override fun onMonthShareDone() {}

    private inner class ClickHandler : ViewClickListener() {

        override fun onViewClick(view: View?) {
            when (view?.id) {
                R.id.vLlShare -> {
                    (presenter as TouristContract.Presenter?)?.shareWithPoint(vNslParent, 2, "share_source:游客模式-完整运势")
                }

                R.id.vLlSeeMonth -> {
                    (getActivity() as? TouristActivity)?.let {
                        ((it.fragments[0] as? TouristFortuneFragment)?.findCachedView(R.id.vVpFortune) as ViewPager2?)?.setCurrentItem(3)
                    }
                }
            }
        }
    }
}
