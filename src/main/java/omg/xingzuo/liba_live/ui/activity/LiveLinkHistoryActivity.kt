/*
 * Shows a paged history of link sessions with pull-to-refresh and load-more. initView builds the
 * adapter, initData starts a refresh, and both listeners lead into loadNetData. That method asks
 * the presenter for one page and handles the reply in a local callback. page and totalPages are
 * shared by these paths: a refresh resets them, and each successful reply advances page and stores
 * the server's page count. The callback then shows the list, an empty view or an error view, and
 * ends the refresh or load-more state to match.
 */
package omg.xingzuo.liba_live.ui.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.login.util.PrefUtil
import kotlinx.android.synthetic.main.xz_live_activity_link_history.*
import live.sdk.LiveSdk
import app.live.base.BaseLiveActivity
import app.live.adapter.LinkHistoryAdapter
import omg.xingzuo.liba_live.R
import omg.xingzuo.liba_live.base.BaseLivePresenter
import omg.xingzuo.liba_live.bean.LiveLinkHistoryBean
import omg.xingzuo.liba_live.presenter.LiveLinkHistoryLivePresenter
import omg.xingzuo.liba_live.ui.widget.BaseLiveLoadView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * 连麦历史
 */
class LiveLinkHistoryActivity : BaseLiveActivity() {

    /**
     * Created on first access, either from getPresenters or from the first request.
     */
    private val mLiveApplyPresenter: LiveLinkHistoryLivePresenter by lazy {
        LiveLinkHistoryLivePresenter()
    }
    override fun getLayoutId(): Int {
        return R.layout.xz_live_activity_link_history
    }

    private var historyAdapter: LinkHistoryAdapter? = null

    override fun initView() {
        vBllLinkEmpty.setRetryVisible(true)
        historyAdapter = LinkHistoryAdapter(this).apply {
            emptyView = BaseLiveLoadView(this@LiveLinkHistoryActivity)                //错误空视图
        }
        val manager = LinearLayoutManager(this)
        vRvLink.layoutManager = manager
        vRvLink.adapter = historyAdapter
    }

    override fun initData() {
        // The first load comes from this refresh, through the listener registered just below.
        vSrlfresh.autoRefresh()
        vSrlfresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                page = 1
                totalPages = -1
                loadNetData(true, page)
            }
        })

        vSrlfresh.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                // page already holds the next page to fetch, since each successful reply
                // increments it.
                loadNetData(false, page)
            }
        })
    }

    private var page = 1 //当前页号
    /**
     * -1 means unknown and disables the guard below. A refresh sets it back to -1.
     */
    private var totalPages = -1 //总页号
    private fun loadNetData(isRefresh: Boolean, dataPage: Int) {
        // No request is sent once the next page passes the total reported by the server.
        if (totalPages != -1 && dataPage > totalPages) {
            // Example: with total_page 2, two successful loads leave page at 3, so load-more stops
            // here without a request.
            vSrlfresh.finishLoadMoreWithNoMoreData()
            return
        }
        fun callback(response: LiveLinkHistoryBean?, errmsg: String?) {
            if (response != null) {
                totalPages = response.data.pager.total_page
                if (isRefresh) {
                    vSrlfresh.finishRefresh()
                    historyAdapter?.run {
                        val list = response.data.list.toMutableList()
                        // A refresh clears and refills the rows rather than appending to them.
                        dataList.clear()
                        dataList.addAll(list)
                        notifyDataSetChanged()
                    }
                    page += 1
                } else {
                    page += 1
                    vSrlfresh.finishLoadMore(true)
                    historyAdapter?.addData(response.data.list.toMutableList())
                }
                historyAdapter?.run {
                    // This check uses dataCount() and only calls showEmpty. The block below
                    // decides visibility from itemCount.
                    if (dataCount() == 0) {
                        vBllLinkEmpty.showEmpty(
                            LiveSdk.application.resources.getString(R.string.xz_live_empty_tip),
                            null,
                            R.drawable.xz_live_link_history_empty
                        )
                    }
                }

                // run returns Unit when the adapter exists and null otherwise, so handled is
                // non-null exactly when this toggle ran.
                val handled = historyAdapter?.run {
                    if (itemCount == 0) {
                        vBllLinkEmpty.visibility = View.VISIBLE
                        vRvLink.visibility = View.GONE
                        vBllLinkEmpty.showEmpty(
                            LiveSdk.application.resources.getString(R.string.xz_live_empty_tip),
                            null,
                            R.drawable.xz_live_link_history_empty
                        )
                    } else {
                        vBllLinkEmpty.visibility = View.GONE
                        vRvLink.visibility = View.VISIBLE
                    }
                }
                if (handled != null) {
                    return
                }
            }
            //无数据或无适配器时显示错误视图
            if (isRefresh) {
                vSrlfresh.finishRefresh(false)
            } else {
                vSrlfresh.finishLoadMore(false)
            }
            // Reached on a null response or when there is no adapter, after the pending refresh or
            // load-more has been marked as failed.
            vBllLinkEmpty.showError(
                LiveSdk.application.resources.getString(R.string.xz_live_error),
                LiveSdk.application.resources.getString(R.string.xz_live_retry_tip), R.drawable.xz_live_follow_empty
            )
            if (errmsg != null) {
                // The server's message, if any, is shown as a toast over the error view.
                PrefUtil.showToast(this, errmsg)
            }
        }

        // The request is issued inside the presenter's doUILaunch block. The callback captures
        // isRefresh, so each reply is handled in the mode of its own request.
        mLiveApplyPresenter.doUILaunch { mLiveApplyPresenter.requestLinkHistory(dataPage, ::callback) }
    }

    override fun initListeners() {

    }

    override fun getPresenters(): List<BaseLivePresenter> {
        return listOf(mLiveApplyPresenter)
    }


}
