/*
 * Shows the user's live-stream applications as a paged list inside a refresh layout.
 * Pull-to-refresh loads page 1 and replaces the list, and load-more asks for page pageIndex and
 * appends to it. Both paths go through loadHistory, whose presenter callback updates totalPages
 * and pageIndex and switches between the list and the empty or error view. historyItems mirrors
 * the adapter's contents so item clicks can read fields by position. Tapping an item opens
 * LiveApplyDescActivity with request code 100, and a result of 101 from it starts a fresh page-1
 * load.
 */
package omg.xingzuo.liba_live.ui.activity

import ui.recycler.adapter.OnItemClickListener

import app.login.util.PrefUtil
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.xz_live_activity_apply_history.*
import live.sdk.LiveSdk
import app.live.base.BaseLiveActivity
import app.live.adapter.ApplyHistoryAdapter
import omg.xingzuo.liba_live.R
import omg.xingzuo.liba_live.base.BaseLivePresenter
import omg.xingzuo.liba_live.bean.ApplyHistoryDesc
import omg.xingzuo.liba_live.bean.HistoryData
import omg.xingzuo.liba_live.presenter.LiveApplyHistoryLivePresenter

class LiveApplyHistoryActivity : BaseLiveActivity() {
    private val presenter by lazy { LiveApplyHistoryLivePresenter() }
    var adapter: ApplyHistoryAdapter? = null

    override fun initView() {
        // The adapter starts with an empty list and is filled only from loadHistory's callback.
        adapter = ApplyHistoryAdapter(this, ArrayList<ApplyHistoryDesc>())
        val linearLayoutManager = LinearLayoutManager(this)
        vRvHistory.layoutManager = linearLayoutManager
        vRvHistory.adapter = adapter
    }

    override fun getPresenters(): MutableList<BaseLivePresenter> =
        mutableListOf(presenter)

    /**
     * Holds the next page to request: 0 marks a refresh in progress, and after a successful load
     * it is one past the page just loaded.
     */
    private var pageIndex: Int = 0
    /**
     * Starts at 1, and it changes only when a reply carries a pager.
     */
    private var totalPages: Int = 1
    private var historyItems: MutableList<ApplyHistoryDesc> = mutableListOf()

    override fun initData() {
        // Starts the first load through the refresh listener registered below.
        vSrlRefresh.autoRefresh()
        adapter?.itemClickListener = object : OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {

                val intent = Intent(this@LiveApplyHistoryActivity, LiveApplyDescActivity::class.java)
                // Positions past the end of historyItems are ignored, so a click can't index
                // beyond the mirrored list.
                if (position < historyItems.size) {
                    // SINGLE_TOP means a new copy of the detail screen is not stacked when one is
                    // already on top.
                    intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                    intent.putExtra("liveApplyTitle", historyItems[position].title)
                    intent.putExtra("liveApplyClazz", historyItems[position].cate_name)
                    intent.putExtra("lvieApplyStartTime", historyItems[position].start_time)
                    intent.putExtra("lvieApplyAlert", historyItems[position].announcement)
                    intent.putExtra("lvieApplyEndWord", historyItems[position].conclusion)
                    intent.putExtra("liveApplyId", historyItems[position].id)
                    intent.putExtra("liveApplyStatus", historyItems[position].status)
                    // Request code 100 is matched in onActivityResult together with result code
                    // 101.
                    this@LiveApplyHistoryActivity.startActivityForResult(intent, 100)
                }
            }
        }

        vSrlRefresh.setOnRefreshListener(object : com.scwang.smart.refresh.layout.listener.OnRefreshListener {
            override fun onRefresh(it: com.scwang.smart.refresh.layout.api.RefreshLayout) {
                // Resetting to 0 lets the refresh through loadHistory's totalPages check even
                // after the last page was reached.
                pageIndex = 0
                loadHistory(1, true)
            }
        })

        vSrlRefresh.setOnLoadMoreListener(object : com.scwang.smart.refresh.layout.listener.OnLoadMoreListener {
            override fun onLoadMore(it: com.scwang.smart.refresh.layout.api.RefreshLayout) {
                // For example, after a refresh pageIndex is 2, so this requests page 2.
                loadHistory(pageIndex, false)
            }
        })
    }

    private fun loadHistory(page: Int, refresh: Boolean) {
        // A request is skipped once page passes totalPages, except when pageIndex is 0, which
        // marks a refresh. With totalPages 3, pageIndex is 4 after page 3 loads, so the next
        // load-more ends without a request.
        if (page > totalPages && pageIndex != 0) {
            vSrlRefresh.finishLoadMoreWithNoMoreData()
            return
        }
        pageIndex = page
        presenter.requestApplyHistory(page,
                callback = fun(historyData: HistoryData?, errorMsg: String?) {
                    historyData?.pager?.run {
                        totalPages = this.total_page
                    }
                    historyData?.run {
                        this.list?.run {
                            if (refresh) {
                                // The adapter is emptied and notified before setData so the rows
                                // from the earlier pages are dropped.
                                adapter?.items?.clear()
                                adapter?.notifyDataSetChanged()
                                adapter?.setData(this)
                                historyItems.clear()
                                historyItems.addAll(this.toMutableList())
                                vSrlRefresh.finishRefresh()
                                // Page 1 has just loaded, so the next load-more asks for page 2.
                                pageIndex = 2
                            } else {
                                // pageIndex was set to the requested page before the call, so
                                // after loading page 2 it becomes 3.
                                pageIndex++
                                adapter?.addData(this)
                                vSrlRefresh.finishLoadMore(true)
                                historyItems.addAll(this.toMutableList())
                            }

                            adapter?.run {
                                // dataCount() and itemCount are both checked, and either one being
                                // 0 shows the empty view.
                                if (this.dataCount() == 0) {
                                    vBllHistoryEmpty.showEmpty(
                                        LiveSdk.application.resources.getString(R.string.xz_live_empty),
                                        null,
                                        R.drawable.xz_live_follow_empty
                                    )
                                }

                                // Switches visibility so that exactly one of the empty view and
                                // the list is shown.
                                if (adapter?.itemCount == 0) {
                                    vBllHistoryEmpty.visibility = View.VISIBLE
                                    vRvHistory.visibility = View.GONE
                                    vBllHistoryEmpty.showEmpty(
                                        LiveSdk.application.resources.getString(R.string.xz_live_empty),
                                        null,
                                        R.drawable.xz_live_follow_empty
                                    )
                                } else {
                                    vBllHistoryEmpty.visibility = View.GONE
                                    vRvHistory.visibility = View.VISIBLE
                                }
                                // Returns so that the failure handling below runs only when
                                // historyData or its list is null.
                                return
                            }
                        }
                    }
                    // Reached when the reply or its list is null; it ends whichever gesture is
                    // running as failed, then shows the error view and a toast of errorMsg.
                    if (refresh) vSrlRefresh.finishRefresh(false) else vSrlRefresh.finishLoadMore(false)
                    vBllHistoryEmpty.showError(
                        LiveSdk.application.resources.getString(R.string.xz_live_error),
                        LiveSdk.application.resources.getString(R.string.xz_live_retry_tip),
                        R.drawable.xz_live_follow_empty
                    )
                    PrefUtil.showToast(this@LiveApplyHistoryActivity, errorMsg)
                }

            )
    }

    override fun getLayoutId(): Int = R.layout.xz_live_activity_apply_history

    override fun initListeners() {
        // Shows the retry control of the empty/error view.
        vBllHistoryEmpty.setRetryVisible(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100 && resultCode == 101) {
            // Reloads from page 1 so the cancelled application's new status appears, with
            // pageIndex 0 passing loadHistory's page check.
            pageIndex = 0
            loadHistory(1, true)
        }
    }
}
