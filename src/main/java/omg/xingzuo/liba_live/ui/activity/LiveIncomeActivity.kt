/*
 * Shows a paged list of income records with pull-to-refresh and load-more. initView builds the
 * adapter, and initData starts a refresh. Both listeners go through loadNetData, which requests
 * one page from the presenter and handles the reply in a local callback. The fields page and
 * totalPages are state shared by these paths: a refresh resets them, and each successful reply
 * advances page and stores the server's page count. The callback then shows the list, an empty
 * view or an error view.
 */
package omg.xingzuo.liba_live.ui.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.login.util.PrefUtil
import ui.recycler.adapter.OnItemClickListener
import kotlinx.android.synthetic.main.xz_live_activity_income.*
import live.sdk.LiveSdk
import app.live.base.BaseLiveActivity
import app.live.adapter.LiveIncomeAdapter
import omg.xingzuo.liba_live.R
import omg.xingzuo.liba_live.base.BaseLivePresenter
import omg.xingzuo.liba_live.bean.LiveLinkIncomeBean
import omg.xingzuo.liba_live.presenter.LiveLinkIncomeLivePresenter
import omg.xingzuo.liba_live.presenter.requestLinkHistory
import omg.xingzuo.liba_live.ui.widget.BaseLiveLoadView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * 我的收益
 */
class LiveIncomeActivity : BaseLiveActivity() {

    companion object {
        /**
         * Stateless no-op listener that is assigned to the adapter, so item taps have no effect.
         */
        object EmptyItemClickListener : OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
            }
        }
    }

    private val mLiveApplyPresenter: LiveLinkIncomeLivePresenter by lazy {
        LiveLinkIncomeLivePresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.xz_live_activity_income
    }

    /**
     * Null until initView runs. Later uses go through ?., and if the adapter is missing, a
     * successful reply goes to the error path.
     */
    private var incomeAdapter: LiveIncomeAdapter? = null

    override fun initView() {
        vBllIncomeEmpty.setRetryVisible(true)
        incomeAdapter = LiveIncomeAdapter(this).apply {
            emptyView = BaseLiveLoadView(this@LiveIncomeActivity)                //错误空视图
        }
        val manager = LinearLayoutManager(this)
        vRvIncome.layoutManager = manager
        vRvIncome.adapter = incomeAdapter
    }

    override fun initData() {
        //条目点击不做处理
        incomeAdapter?.itemClickListener = EmptyItemClickListener
        // The first load comes from this refresh, which reaches loadNetData through the listener
        // registered just below.
        vSrlRefresh.autoRefresh()
        vSrlRefresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                // A refresh restarts at page 1 and forgets the old count, so the guard in
                // loadNetData cannot block it.
                page = 1
                totalPages = -1
                loadNetData(true, page)
            }
        })

        vSrlRefresh.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                loadNetData(false, page)
            }
        })
    }

    override fun initListeners() {
    }

    override fun getPresenters(): List<BaseLivePresenter> {
        return listOf(mLiveApplyPresenter)
    }

    private var page = 1 //当前页号
    /**
     * -1 means the count is not yet known, which disables the guard in loadNetData.
     */
    private var totalPages = -1 //总页号

    private fun loadNetData(isRefresh: Boolean, dataPage: Int) {
        // No request is sent once the next page passes the total reported by the server.
        if (totalPages != -1 && dataPage > totalPages) {
            // Example: with total_page 3, three successful loads leave page at 4, so the next
            // load-more ends here without sending a request.
            vSrlRefresh.finishLoadMoreWithNoMoreData()
            return
        }
        fun callback(response: LiveLinkIncomeBean?, errmsg: String?) {
            if (response != null) {
                totalPages = response.data.pager.total_page
                if (isRefresh) {
                    vSrlRefresh.finishRefresh()
                    incomeAdapter?.run {
                        val list = response.data.list.toMutableList()
                        // A refresh replaces the rows instead of appending, so rows from before
                        // the refresh are dropped.
                        dataList.clear()
                        dataList.addAll(list)
                        notifyDataSetChanged()
                    }
                    page += 1
                } else {
                    page += 1
                    vSrlRefresh.finishLoadMore(true)
                    incomeAdapter?.addData(response.data.list.toMutableList())
                }
                // run yields Unit when the adapter exists and null otherwise, so handled records
                // whether the list/empty toggle ran.
                val handled = incomeAdapter?.run {
                    if (itemCount == 0) {
                        vBllIncomeEmpty.visibility = View.VISIBLE
                        vRvIncome.visibility = View.GONE
                        vBllIncomeEmpty.showEmpty(
                            LiveSdk.application.resources.getString(R.string.xz_live_manager_income_empty_tip),
                            null,
                            R.drawable.xz_live_link_income_empty
                        )
                    } else {
                        vBllIncomeEmpty.visibility = View.GONE
                        vRvIncome.visibility = View.VISIBLE
                    }
                }
                if (handled != null) {
                    return
                }
            }
            if (response == null) {
                // Only a null response marks the refresh or load-more as failed. A success without
                // an adapter was already finished above.
                if (isRefresh) vSrlRefresh.finishRefresh(false) else vSrlRefresh.finishLoadMore(false)
            }
            //无数据或无适配器时显示错误视图
            vBllIncomeEmpty.showError(
                LiveSdk.application.resources.getString(R.string.xz_live_error),
                LiveSdk.application.resources.getString(R.string.xz_live_retry_tip), R.drawable.xz_live_follow_empty
            )
            if (errmsg != null) {
                PrefUtil.showToast(this, errmsg)
            }
        }

        // The local callback captures isRefresh, so each reply is handled in the mode of the
        // request that produced it.
        mLiveApplyPresenter.requestLinkHistory(dataPage, ::callback)
    }
}
