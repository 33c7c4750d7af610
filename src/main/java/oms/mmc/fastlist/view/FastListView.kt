/*
 * Hosts a paged pull-to-refresh list, filling an inflated layout from a FastListConfig.
 * applyConfig must run first: it finds the child views, stores the config and installs the refresh
 * and load-more listeners. Pages are requested through the config's refreshCallback, and the
 * caller reports back through onDataLoaded or onLoadError. Those two methods update items, the
 * page counter and the end flag, and close the refresh layout's spinners. A timestamp taken on
 * each successful first-page load lets refreshIfExpired skip requests made within cacheDuration
 * milliseconds.
 */
package oms.mmc.fastlist.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.ui.adapter.ListDiffer
import oms.mmc.fastlist.config.FastListConfig
import oms.mmc.fastlist.R

/**
 * 快速列表 View
 * - 持有 Adapter / RefreshLayout / StatusView
 * - 通过 Config 定制列表样式
 */
class FastListView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private var topBar: TopBarView? = null
    private var recyclerView: RecyclerView? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var statusView: StatusView? = null

    private var config: FastListConfig? = null

    private var adapter = ListDiffer()
    var items: MutableList<Any> = mutableListOf()
    private var page = 1
    private var isEnd = false

    /**
     * Set only when a non-empty first page arrives; it stays 0 until then, so the first
     * refreshIfExpired call always sends a request.
     */
    private var lastLoadTime: Long = 0L
    private var cacheDuration: Int = 0


    fun applyConfig(config: FastListConfig) {
        LayoutInflater.from(context).inflate(config.layoutId, this, true)

        topBar = findViewById(R.id.vTopBarView)
        recyclerView = findViewById(R.id.vRecyclerView)
        refreshLayout = findViewById(R.id.vSmartRefresh)
        statusView = findViewById(R.id.vStatusView)
        // If any of the four views is missing, config stays null and no listeners are installed,
        // so later page requests reach no callback.
        if (topBar == null || recyclerView == null || refreshLayout == null || statusView == null) {
            return
        }

        this.config = config

        topBar?.visibility = if (config.hideTopBar) {
            View.GONE
        } else {
            View.VISIBLE
        }

        // The top bar stays visible only when hideTopBar is false and showTopBar is true.
        if (!config.showTopBar) {
            topBar?.visibility = View.GONE
        }

        config.title?.let { topBar?.setTitle(it) }
        config.titleColor?.let { topBar?.setTitleColor(it) }
        config.titleSize?.let { topBar?.setTitleSize(it) }

        config.itemRegister?.configure(adapter)
        // items is changed in place (clear/addAll) and never reassigned, and each change is
        // followed by notifyDataSetChanged.
        adapter.items = items

        recyclerView?.adapter = adapter
        recyclerView?.layoutManager = config.layoutManager
        cacheDuration = config.cacheDuration
        refreshLayout?.setEnableRefresh(config.refreshEnabled)
        refreshLayout?.setEnableOverScrollBounce(config.enableOverScroll)
        refreshLayout?.setEnableLoadMore(config.enableLoadMore)
        refreshLayout?.setEnableNestedScroll(config.enableNested)

        refreshLayout?.setOnRefreshListener {
            handleRefresh(this, it)
        }
        refreshLayout?.setOnLoadMoreListener {
            if (!isEnd) {
                loadMore()
            } else {
                it.finishLoadMoreWithNoMoreData()
            }
        }
    }

    fun refresh() {
        val refreshLayout = this.refreshLayout ?: return
        page = 1
        isEnd = false
        config?.refreshCallback?.requestPage(refreshLayout, page)
    }

    fun loadMore() {
        val refreshLayout = this.refreshLayout ?: return
        if (isEnd) return
        // The page is increased before the request. On an empty or failed result the page is
        // decreased again, so a failed page 3 sets it back to 2 and the next loadMore asks for 3
        // again.
        page++
        config?.refreshCallback?.requestPage(refreshLayout, page)
    }

    // 缓存未过期时不重新请求，直接结束刷新
    fun refreshIfExpired() {
        val duration = System.currentTimeMillis() - lastLoadTime
        // For example, with cacheDuration 30000 and a load 10000 ms ago, no request is made and
        // the spinner closes after 1200 ms.
        if (duration > cacheDuration) {
            refresh()
        } else {
            refreshLayout?.finishRefresh(1200, true, false)
        }
    }

    fun reload() {
        statusView?.setStatus(0)
        refreshIfExpired()
    }

    private fun handleRefresh(view: FastListView, it: RefreshLayout) {
        view.refreshIfExpired()
    }

    fun onDataLoaded(data: List<Any>?, pageSize: Int) {
        refreshLayout?.finishRefresh()
        if (data.isNullOrEmpty()) {
            if (isFirstPage()) {
                // An empty first page shows status 1 only when nothing was loaded before, so rows
                // already on screen are kept.
                if (items.isEmpty()) statusView?.setStatus(1)
            } else {
                page--
                refreshLayout?.finishLoadMoreWithNoMoreData()
            }
            return
        }

        if (isFirstPage()) {
            items.clear()
            items.addAll(data)
            lastLoadTime = System.currentTimeMillis()
            adapter.notifyDataSetChanged()
            statusView?.setStatus(2)
        } else {
            // A new list is built first because replaceItems clears this.items before copying, and
            // passing items itself would empty it.
            val list = mutableListOf<Any>()
            list.addAll(items)
            list.addAll(data)
            replaceItems(list)
        }

        if (pageSize > 0) {
            // With pageSize 20 and 15 rows returned, isEnd becomes true; a pageSize of 0 or less
            // leaves the flag unchanged.
            this.isEnd = data.size < pageSize
        }

        if (!isEnd) {
            refreshLayout?.finishLoadMore(true)
        } else {
            refreshLayout?.finishLoadMoreWithNoMoreData()
        }
    }

    fun onLoadError() {
        refreshLayout?.finishRefresh()
        if (isFirstPage()) {
            if (items.isEmpty()) {
                // The retry handler goes back through the cache check rather than calling refresh
                // directly.
                statusView?.setStatus(3) { _ ->
                    statusView?.setStatus(0)
                    refreshIfExpired()
                }
            }
        } else {
            page--
            refreshLayout?.finishLoadMore(false)
        }
    }

    fun isFirstPage() = page == 1

    fun replaceItems(items: List<Any>) {
        this.items.clear()
        this.items.addAll(items)
        adapter.notifyDataSetChanged()
    }
}
