/*
 * Shows a paged recharge history list with pull-to-refresh and load-more, and calls autoRefresh on
 * the refresh layout at startup. A refresh resets paging and requests page 1, while load-more
 * requests the stored next page. The presenter callback either fills the adapter and switches
 * between the list and the empty-state view, or stops the refresh or load animation and shows an
 * error state and a toast. The page and totalPages fields are read by the listeners and updated by
 * the callback, and they decide when loading stops.
 */
package omg.xingzuo.liba_live.ui.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import ui.recycler.adapter.OnItemClickListener
import app.login.util.PrefUtil
import live.sdk.LiveSdk
import app.live.base.BaseLiveActivity
import app.live.adapter.LiveRechargeHistoryAdapter
import omg.xingzuo.liba_live.R
import omg.xingzuo.liba_live.base.BaseLivePresenter
import omg.xingzuo.liba_live.bean.LiveRechargeHistoryItem
import omg.xingzuo.liba_live.presenter.LiveRechargeHistoryLivePresenter
import omg.xingzuo.liba_live.ui.widget.BaseLiveLoadView

class LiveRechargeHistoryActivity : BaseLiveActivity() {
    override fun getLayoutId(): Int = R.layout.xz_live_activity_recharge_history

    private val mLiveApplyPresenter by lazy { LiveRechargeHistoryLivePresenter() }

    private var adapter: LiveRechargeHistoryAdapter? = null

    /**
     * Next page to request: set to 2 after a successful refresh and raised by one after each
     * successful load-more.
     */
    private var page = 1
    /**
     * -1 means the total is unknown, which turns off the last-page check in loadData.
     */
    private var totalPages: Int = -1

    override fun getPresenters(): List<BaseLivePresenter> {
        return listOf(mLiveApplyPresenter)
    }

    override fun initView() {
        findViewById<BaseLiveLoadView>(R.id.vBllRechargeEmpty).setRetryVisible(true)

        // The adapter starts empty; its own emptyView is separate from the vBllRechargeEmpty view
        // that loadData toggles.
        adapter = LiveRechargeHistoryAdapter(this, ArrayList<LiveRechargeHistoryItem>()).apply {
            this.emptyView = BaseLiveLoadView(this@LiveRechargeHistoryActivity)
        }
        findViewById<RecyclerView>(R.id.vRvHistory).apply {
            layoutManager = LinearLayoutManager(this@LiveRechargeHistoryActivity)
            adapter = this@LiveRechargeHistoryActivity.adapter
        }
    }

    override fun initData() {
        adapter?.itemClickListener = NoopItemClickListener
        findViewById<SmartRefreshLayout>(R.id.vSrlRefresh).apply {
            autoRefresh()
            setOnRefreshListener {
                // Clearing totalPages here keeps the last-page check from blocking the page 1
                // request.
                page = 1
                totalPages = -1
                loadData(true, 1)
            }
            // Passes the field, so the first load-more after a refresh asks for page 2.
            setOnLoadMoreListener { loadData(false, page) }
        }
    }

    override fun initListeners() {

    }

    /**
     * The page parameter shadows the field, which is why the callback writes this.page.
     */
    private fun loadData(isRefresh: Boolean, page: Int) {
        // No more pages to load once past the last known page
        if (totalPages != -1 && page > totalPages) {
            // For example, with totalPages 3 and page 4, loading stops with no request sent.
            findViewById<SmartRefreshLayout>(R.id.vSrlRefresh).finishLoadMoreWithNoMoreData()
            return
        }
        mLiveApplyPresenter.requestRechargeHistory(page) bi@{ it, errorMsg ->
            if (it != null) {
                // Refreshed on every successful response, so a changed page count takes effect on
                // the next load.
                totalPages = it.data.pager.total_page
                if (isRefresh) {
                    this.page = 2
                    findViewById<SmartRefreshLayout>(R.id.vSrlRefresh).finishRefresh()
                    // Clears and notifies before adding, so rows from earlier pages are dropped on
                    // refresh.
                    adapter?.items?.clear()
                    adapter?.notifyDataSetChanged()
                    adapter?.addData(it.data.list)
                } else {
                    // For example, a successful load of page 2 sets page to 3.
                    this.page++
                    findViewById<SmartRefreshLayout>(R.id.vSrlRefresh).finishLoadMore(true)
                    adapter?.addData(it.data.list.toMutableList())
                }
                // Only a missing adapter falls through to the finish and error handling below
                adapter?.run {
                    if (dataCount() == 0) {
                        findViewById<BaseLiveLoadView>(R.id.vBllRechargeEmpty).showEmpty(
                            LiveSdk.application.resources.getString(R.string.xz_live_empty),
                            null,
                            R.drawable.xz_live_follow_empty
                        )
                    }

                    // itemCount of 0 hides the list and shows the empty view; otherwise the list
                    // is shown and the empty view is hidden.
                    if (itemCount == 0) {
                        findViewById<BaseLiveLoadView>(R.id.vBllRechargeEmpty).visibility = View.VISIBLE
                        findViewById<RecyclerView>(R.id.vRvHistory).visibility = View.GONE
                        findViewById<BaseLiveLoadView>(R.id.vBllRechargeEmpty).showEmpty(
                            LiveSdk.application.resources.getString(R.string.xz_live_empty),
                            null,
                            R.drawable.xz_live_follow_empty
                        )
                    } else {
                        findViewById<BaseLiveLoadView>(R.id.vBllRechargeEmpty).visibility = View.GONE
                        findViewById<RecyclerView>(R.id.vRvHistory).visibility = View.VISIBLE
                    }
                }?.let { return@bi }
            }

            // Reached when the response is null or the adapter is missing, so the spinner still
            // stops.
            if (isRefresh) {
                findViewById<SmartRefreshLayout>(R.id.vSrlRefresh).finishRefresh()
            } else {
                findViewById<SmartRefreshLayout>(R.id.vSrlRefresh).finishLoadMore(true)
            }

            // A null response with no message only stops the spinner and shows no error.
            if (errorMsg != null) {
                findViewById<BaseLiveLoadView>(R.id.vBllRechargeEmpty).showError(
                    LiveSdk.application.resources.getString(R.string.xz_live_error),
                    LiveSdk.application.resources.getString(R.string.xz_live_retry_tip),
                    R.drawable.xz_live_follow_empty
                )
                PrefUtil.showToast(this, errorMsg)
            }
        }
    }

    /**
     * Set in initData so item clicks do nothing.
     */
    object NoopItemClickListener: OnItemClickListener {
        override fun onItemClick(view: View?, position: Int) {
        }
    }
}
