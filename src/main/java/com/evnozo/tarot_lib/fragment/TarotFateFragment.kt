/*
 * Shows a scrollable list for one tarot group and decides where tapping each entry leads. The
 * group number in tarotGroup is handed to the view model when the view is created, and it is
 * reused to build the per-user cache key and the card-drawing URL. A VIP user who taps a list item
 * goes either to a stored page still inside its reuse window, through a confirmation dialog, or to
 * a newly built draw URL. Other users are sent to the search page. A scroll listener shows the
 * host activity's bottom bar again whenever scrolling stops.
 */
package com.evnozo.tarot_lib.fragment

import android.text.TextUtils
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.constellation2.UrlConfig
import app.evsalix.EvsaLixDelegate
import app.evsalix.DividerDelegate
import ui.dialog.SevenDayTipDialog
import com.example.tarot_lib.R
import com.talvavan.pay.http.GsonUtils
import com.evnozo.tarot_lib.activity.TarotFateActivity
import com.evnozo.tarot_lib.bean.TarotListDataDec
import com.evnozo.tarot_lib.viewModel.TarotFateViewModel
import com.tencent.mmkv.MMKV
import com.brivirel.liba_arouter_service.RouterMainService
import app.ui.adapter.ListDiffer
import oms.mmc.fastlist.config.FastListConfig
import oms.mmc.fastlist.vm.FastListViewModel
import common.util.log.LogUtil
import app.support2.AppHelpers
import tarot.fate.holder.TarotListItem
import app.login.LoginMsgHandler
import omg.xingzuo.liba_base.activity.BaseWebActivity
import omg.xingzuo.liba_base.bean.EvsaLixBean
import omg.xingzuo.liba_base.bean.DividerBean
import omg.xingzuo.liba_base.bean.ZhanPuUrlBean
import oms.mmc.fastlist.base.BaseFastListFragment
import oms.mmc.fastlist.view.FastListView
import oms.mmc.web.WebIntentParams

/**
 * 命运之书列表
 */
class TarotFateFragment : BaseFastListFragment() {

    /**
     * Group number for this list. Set it before the view is created, since onViewCreatedEager
     * copies it into the view model and later taps read it for keys and URLs.
     */
    var tarotGroup = 0

    override fun configure(config: FastListConfig) {
        config.layoutId = R.layout.tarot_fragment_my_fastlist_view
        config.showTopBar = true
    }

    /**
     * The fragment-scoped view model is created lazily, and getViewModel hands this same instance
     * to the base list.
     */
    private val viewModelLazy = viewModels<TarotFateViewModel>()
    override fun getViewModel(): FastListViewModel {
        return viewModelLazy.value
    }

    override fun onViewCreatedEager(view: View) {
        // The group is copied before super.onViewCreatedEager, so the view model already holds it
        // when the base setup runs.
        viewModelLazy.value.group = tarotGroup
        val fastListView = view.findViewById<FastListView>(R.id.vFastListView)
        activity?.let {
            // The background is tinted only while the fragment is attached to an activity.
            it.resources?.getColor(R.color.base_color_0f0427)?.let { color ->
                fastListView.setBackgroundColor(color)
            }
        }
        super.onViewCreatedEager(view)
    }

    override fun initView(view: View) {
        super.initView(view)
        // When scrolling settles to idle, the host's bottom bar is shown again; any other kind of
        // host is ignored.
        view.findViewById<RecyclerView>(R.id.vRecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val activity = activity
                    if (activity is TarotFateActivity) {
                        activity.showBottomBar()
                    }
                }
            }
        })
    }

    override fun onItemRegister(adapter: ListDiffer) {
        // All three delegates are registered only while the fragment is attached; with no
        // activity, the adapter gets none.
        activity?.let { activity ->
            adapter.register(DividerBean::class.java, DividerDelegate())
            adapter.register(TarotListDataDec::class.java, TarotListItem(activity) { data ->
                val isVip = MMKV.defaultMMKV()?.decodeBool("kv_base_is_vip", false) ?: false
                if (isVip) {
                    //是会员
                    val questionId = data.questionId.toString()
                    val cardNum = data.lineupNumber.toString()
                    val group = tarotGroup.toString()

                    // per-user cache key of the stored result page
                    val cacheKey = LoginMsgHandler.getMsgHandler().getUserId() + (questionId + cardNum + group)
                    // The stored value is JSON for a ZhanPuUrlBean holding a URL and a time; an
                    // empty value means nothing was stored.
                    val payTime = MMKV.defaultMMKV()?.decodeString(cacheKey, "") ?: ""
                    if (!TextUtils.isEmpty(payTime)) {
                        val bean = GsonUtils.fromJson(payTime, ZhanPuUrlBean::class.java)
                        val isDebug = LogUtil.debug
                        val currentTimeMillis = System.currentTimeMillis()
                        // A stored page is reused only while it is younger than a window: 2 * 60 *
                        // 1000 = 120000 ms in debug builds, and 7 * 24 * 60 * 60 * 1000 =
                        // 604800000 ms otherwise.
                        if (isDebug) {
                            if (currentTimeMillis - bean.time < 2 * 60 * 1000L) {
                                // Clicking the dialog closes it and opens the stored URL in
                                // BaseWebActivity, passing the same cache key.
                                val sevenDayTipDialog = SevenDayTipDialog(activity)
                                sevenDayTipDialog.listener = object : SevenDayTipDialog.OnSevenDayClickListener {
                                    override fun onSevenDayClick() {
                                        sevenDayTipDialog.dismiss()
                                        val params = WebIntentParams()
                                        params.mChannel = "pick_xingzuo"
                                        params.isgm = false
                                        params.mAppSpell = "xz"
                                        params.mUrl = bean.url
                                        params.mProductId = "10067"
                                        BaseWebActivity.start(activity, params, cacheKey)
                                    }
                                }
                                sevenDayTipDialog.show()
                                // Returning here skips building a fresh draw URL below.
                                return@TarotListItem
                            }
                        } else {
                            // This is the same dialog flow as the debug branch, but with the
                            // seven-day window.
                            if (currentTimeMillis - bean.time < 7 * 24 * 60 * 60 * 1000L) {
                                val sevenDayTipDialog = SevenDayTipDialog(activity)
                                sevenDayTipDialog.listener = object : SevenDayTipDialog.OnSevenDayClickListener {
                                    override fun onSevenDayClick() {
                                        sevenDayTipDialog.dismiss()
                                        val params = WebIntentParams()
                                        params.mChannel = "pick_xingzuo"
                                        params.isgm = false
                                        params.mAppSpell = "xz"
                                        params.mUrl = bean.url
                                        params.mProductId = "10067"
                                        BaseWebActivity.start(activity, params, cacheKey)
                                    }
                                }
                                sevenDayTipDialog.show()
                                return@TarotListItem
                            }
                        }
                    }

                    // This is reached when no entry is stored or the entry is older than the
                    // window. The URL template's placeholders are replaced with the question id,
                    // card count, group and the stored VIP order id, which may be empty.
                    val orderId = MMKV.defaultMMKV()?.decodeString("kv_base_vip_orderid", "") ?: ""
                    val url = UrlConfig.DRAW_CARD_URL
                        .replace("*_qid_*", data.questionId.toString())
                        .replace("*_cardNum_*", data.lineupNumber.toString())
                        .replace("*_tarotGroup_*", tarotGroup.toString())
                        .replace("*_orderId_*", orderId)
                    val params = WebIntentParams()
                    params.mChannel = "pick_xingzuo"
                    params.isgm = false
                    params.mAppSpell = "xz"
                    params.mUrl = url
                    params.mProductId = "10067"
                    // The cache key used for the lookup above is passed along with the new URL.
                    BaseWebActivity.start(activity, params, cacheKey)
                } else {
                    //非会员
                    val iSearch = AppHelpers.navigateRoute("/tarot_main/moduleMain") as RouterMainService?
                    iSearch?.openSearchPage(activity)
                }
            })
            // Tapping this item opens the search page for logged-in users and the VIP page
            // otherwise.
            adapter.register(
                EvsaLixBean::class.java, EvsaLixDelegate(activity) {
                    if (LoginMsgHandler.getMsgHandler().isLoggedIn()) {
                        val iSearch = AppHelpers.navigateRoute("/tarot_main/moduleMain") as RouterMainService?
                        iSearch?.openSearchPage(activity)
                    } else {
                        val iSearch = AppHelpers.navigateRoute("/tarot_main/moduleMain") as RouterMainService?
                        iSearch?.openVipPage(activity)
                    }
                }
            )
        }
    }
}
