/*
 * Shows the tarot card-meaning list on top of BaseFastListActivity, which calls the hooks here:
 * configure sets up the title bar, getViewModel supplies ToolsTarotViewModel as the data source,
 * onItemRegister binds TarotMeanListData rows to a TarotListHolder, and onInitialized subscribes
 * to two LiveData fields reached through the ARouter RouterMainService. The stored adapter and
 * listDelegate are the shared state those observers use to redraw rows when a tab-change or
 * day-refresh signal arrives.
 */
package com.evnozo.tarot_lib.activity

import android.graphics.Color
import app.util2.CommonUtils
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.example.tarot_lib.R
import app.login.LoginMsgHandler
import com.evnozo.tarot_lib.bean.TarotMeanListData
import com.evnozo.tarot_lib.viewModel.ToolsTarotViewModel
import tarot.fate.holder.TarotListHolder
import com.brivirel.liba_arouter_service.RouterMainService
import app.ui.adapter.ListDiffer
import com.drakeet.multitype.ItemViewDelegate
import oms.mmc.fastlist.config.FastListConfig
import oms.mmc.fastlist.vm.FastListViewModel
import common.util.log.LogUtil
import oms.mmc.fastlist.base.BaseFastListActivity

/**
 * 牌意- 列表
 */
class TarotMeanActivity : BaseFastListActivity() {


    //region 一、参数


    // region 1.2 数据相关
    private val tarotViewModel by viewModels<ToolsTarotViewModel>()
    // endregion


    // region 1.3 工具相关
    private var adapter: ListDiffer? = null
    /**
     * Created in onItemRegister and null before that; while it is null the observers skip its
     * inner adapter.
     */
    private var listDelegate: TarotListHolder? = null
    // endregion


    // endregion


    override fun configure(config: FastListConfig) {
        config.title = resources.getString(R.string.tarotTarotMean)
        // Converts 16dp to pixels, so the title size is set in px.
        config.titleSize = CommonUtils.dipToPx(this, 16f).toFloat()
        config.titleColor = Color.WHITE
    }

    override fun getViewModel(): FastListViewModel {
        return tarotViewModel
    }

    override fun initView() {
        super.initView()

        val bgColor: Number? = resources?.getColor(R.color.base_color_0f0427)
        // bgColor is null only when resources is null; in that case neither the status bar nor the
        // list background is tinted.
        if (bgColor == null) return
        CommonUtils.applyStatusBarTint(this, bgColor as Int)
        listView?.setBackgroundColor(bgColor)
    }



    // region 2.3 event 相关


    override fun onInitialized() {
        // The tab-change observer is registered only if the user is logged out when the activity
        // initializes; if the router yields no service, no observer is registered at all.
        if (!LoginMsgHandler.getMsgHandler().isLoggedIn) {
            (ARouter.getInstance().build("/tarot_main/moduleMain").navigation() as RouterMainService?)?.createMainView(this)?.vTabChangeObserver?.observe(
                this,
                object : Observer<Int> {
                    override fun onChanged(integer: Int) {
                        LogUtil.debug("dev", "TarotMeanActivity \u6536\u5230\u4fe1\u606f\uff01\uff01\uff01\uff01")
                        // Redraws both the holder listener's adapter and this page's own list
                        // adapter, so all rows re-render after a tab change.
                        val mListDelegate = listDelegate
                        if (mListDelegate != null) {
                            val showDialog = mListDelegate.listener
                            if (showDialog != null) {
                                val adapter = showDialog.adapter
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged()
                                }
                            }
                        }
                        val mAdapter = adapter
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged()
                        }
                    }
                })
        }

        (ARouter.getInstance().build("/tarot_main/moduleMain").navigation() as RouterMainService?)?.createMainView(this)?.vRefreshDayTimeFlagDate?.observe(
            this,
            object : Observer<Int> {
                // Unlike the tab-change observer, this one is registered for every user and
                // refreshes only the holder listener's adapter, not the list adapter.
                override fun onChanged(integer: Int) {
                    val mListDelegate = listDelegate
                    if (mListDelegate != null) {
                        val showDialog = mListDelegate.listener
                        if (showDialog != null) {
                            val adapter = showDialog.adapter
                            if (adapter != null) {
                                adapter.notifyDataSetChanged()
                            }
                        }
                    }
                }
            })
    }
    // endregion


    // region 2.5 生命周期/内存 相关
    override fun onItemRegister(adapter: ListDiffer) {
        this.adapter = adapter
        // The lambda given to the holder opens the VIP page through RouterMainService; if
        // navigation yields no service, the call is skipped.
        listDelegate = TarotListHolder(this) {
            LogUtil.debug("dev", "showNeedLoginDialog")
            (ARouter.getInstance().build("/tarot_main/moduleMain").navigation() as RouterMainService?)?.openVipPage(
                this@TarotMeanActivity
            )
        }
        // The cast lets the holder act as the view delegate for every TarotMeanListData item in
        // the list adapter.
        adapter.register(TarotMeanListData::class.java, listDelegate!! as ItemViewDelegate<TarotMeanListData, *>)
    }


    override fun onDestroy() {
        super.onDestroy()
    }

    // endregion
}
