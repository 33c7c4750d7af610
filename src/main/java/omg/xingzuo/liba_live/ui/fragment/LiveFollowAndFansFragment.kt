/*
 * Shows a paged list of either followed users or fans in a swipe-to-refresh list, chosen by the
 * "type" argument (0 for follows, 1 for fans). The refresh and load-more listeners call
 * requestList, which asks the presenter for a page. listCallback then fills the adapter, switches
 * between the list and the empty or error view, and stores the server's total_count for the next
 * load-more check. Follow buttons in the adapter call followOrCancel, which saves clickedPosition
 * before the request so that followCallback can flip that row's flags and redraw it.
 */
package omg.xingzuo.liba_live.ui.fragment

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.login.util.PrefUtil
import kotlinx.android.synthetic.main.xz_live_fragment_follow_fans.*
import live.sdk.LiveSdk
import app.live.base.BaseLiveFragment
import app.live.adapter.FansFollowAdapter
import live.dialog.ConfirmDialog
import omg.xingzuo.liba_live.R
import omg.xingzuo.liba_live.base.BaseLivePresenter
import omg.xingzuo.liba_live.bean.FansAndFollowItem
import omg.xingzuo.liba_live.bean.LiveFansAndFollowBean
import omg.xingzuo.liba_live.bean.LiveFollowAndCancelResultBean
import omg.xingzuo.liba_live.presenter.LiveFansFollowLivePresenter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/* 关注与粉丝列表 */
class LiveFollowAndFansFragment : BaseLiveFragment() {

    /**
     * Created lazily on first use, so the presenter exists only once a list or follow request is
     * made.
     */
    private val presenterLazy: LiveFansFollowLivePresenter by lazy {
        LiveFansFollowLivePresenter()
    }

    private var adapter: FansFollowAdapter? = null
    /**
     * Holds pager.total_count from the last successful response and is reset to 0 on refresh;
     * load-more compares it with page.
     */
    private var totalCount = 0//总数据
    @JvmField var listType = 0//列表类型
    private var emptyImageRes = 0//空布局icon
    private val dataList = ArrayList<FansAndFollowItem>()
    /**
     * Last page number loaded successfully; it starts at 1 and is reset to 1 on refresh.
     */
    private var page = 1//分页
    private var emptyTip = ""//空布局提示
    //被点击的关注item位置
    private var clickedPosition = -1


    override fun getLayoutId() = R.layout.xz_live_fragment_follow_fans

    override fun getPresenters(): List<BaseLivePresenter>? = null

    override fun initData() {
        vSrlRefresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resetting page and totalCount here makes requestList(true) ask for page 1 again.
                page = 1
                totalCount = 0
                requestList(true)
            }

        })
        vSrlRefresh.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // For example, with totalCount 3 and page 3, loading stops with no more data; with
                // page 2, page 3 is requested.
                if (totalCount <= page) {
                    vSrlRefresh.finishLoadMoreWithNoMoreData()
                    return
                } else {
                    requestList(false)
                }
            }
        })
    }

    override fun initListeners() {
    }

    override fun initView() {
        vBllEmpty.setRetryVisible(true)
        // The adapter gets this fragment so its follow buttons can call followOrCancel.
        adapter = FansFollowAdapter(activity).apply {
            this.fragment = this@LiveFollowAndFansFragment
        }
        vRvFollow.layoutManager = LinearLayoutManager(activity)
        vRvFollow.adapter = adapter
        // Triggers the refresh listener, which loads the first page.
        vSrlRefresh.autoRefresh()
        // A missing "type" key gives 0, the follow list; null arguments throw here.
        listType = arguments!!.getInt("type", 0)
        // A type other than 0 or 1 leaves the empty icon at 0 and the tip empty.
        if (listType == 0) {//关注列表空布局
            emptyImageRes = R.drawable.xz_live_follow_empty
            emptyTip = getString(R.string.xz_live_follow_empty_tip)
        } else if (listType == 1) {//粉丝列表空布局
            emptyImageRes = R.drawable.xz_live_follow_empty
            emptyTip = getString(R.string.xz_live_fans_empty_tip)
        }
    }


    /*视图销毁*/
    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun followOrCancel(userId: String, position: Int, isFollow: Boolean) {
        // Loading is shown before either branch; followCallback or a declined dialog dismisses it.
        showLoading()
        if (isFollow) {
            clickedPosition = position
            getPresenter().requestFollowAndCancel(userId, followCallback)
        } else {
            ConfirmDialog(activity as Activity, getString(R.string.xz_live_fans_cancel_tip_content), false, {
                if (it) {
                    clickedPosition = position
                    getPresenter().requestFollowAndCancel(userId, followCallback)
                } else {
                    dismissLoading()
                }
            }, null, null, false, 0x70).show()
        }
    }

    /*请求数据*/
    fun requestList(isRefresh: Boolean) {
        // A refresh requests page itself (1 after reset), and load-more requests the next one,
        // e.g. page 2 leads to a request for 3.
        val requestPage = if (isRefresh) page else page + 1
        // Reads the arguments again rather than listType; any other type sends no request.
        when (arguments?.getInt("type", 0)) {
            0 -> getPresenter().requestFollowList(requestPage, listCallback, isRefresh)
            1 -> getPresenter().requestFansList(requestPage, listCallback, isRefresh)
        }
    }

    private val listCallback: (LiveFansAndFollowBean?, Boolean, String?) -> Unit = { it, refresh, msg ->
        val list = it?.data?.list
        if (it == null || list == null) {
            // On a null bean or list, the error view is shown and page and totalCount stay
            // unchanged, so a retry asks for the same page.
            vBllEmpty.showError("${LiveSdk.application.resources.getString(R.string.xz_live_error)}",
                "${LiveSdk.application.resources.getString(R.string.xz_live_retry_tip)}", R.drawable.xz_live_follow_empty)

            if (refresh) {
                vSrlRefresh.finishRefresh()
            } else {
                vSrlRefresh.finishLoadMore(true)
            }
        } else {
            if (refresh) {
                // Clearing before adding makes a refresh replace the list instead of appending to
                // it.
                adapter?.items?.clear()
                adapter?.notifyDataSetChanged()
                vSrlRefresh.finishRefresh()
                adapter?.addData(list)
                // Emptiness is checked after adding, so an empty first page shows the empty
                // layout.
                if (adapter?.itemCount == 0) {//空布局
                    vBllEmpty.visibility = View.VISIBLE
                    vRvFollow.visibility = View.GONE
                    vBllEmpty.showEmpty(emptyTip, null, emptyImageRes)
                } else {
                    vBllEmpty.visibility = View.GONE
                    vRvFollow.visibility = View.VISIBLE
                }
            } else {
                adapter?.addData(list)
                vSrlRefresh.finishLoadMore(true)
                // Page advances only after a successful load-more.
                page++
            }
            totalCount = it.data!!.pager.total_count
        }
    }


    /*关注*/
    private val followCallback: (LiveFollowAndCancelResultBean?, String?) -> Unit = { it, msg ->
        dismissLoading()
        if (it != null) {
            // Only code 200 changes the list; any other code just ends loading.
            if (it.code == 200) {
                if (it.data != null) {
                    // Other screens are told through a local broadcast that the follow state
                    // changed.
                    if (clickedPosition != -1) {
                        //发送关注状态有变化
                        context?.let { ctx ->
                            val lbm = LocalBroadcastManager.getInstance(ctx)
                            val intent = Intent()
                            intent.action = "live_care_anchor_data_update"
                            lbm.sendBroadcast(intent)
                        }
                        val list = adapter?.dataList
                        val anchorItem = list?.get(clickedPosition)
                        if (anchorItem != null) {
                            // Both flags are flipped to mirror the new follow state, then only
                            // that row is redrawn.
                            anchorItem.is_mutual = !anchorItem.is_mutual
                            anchorItem.cancel = !anchorItem.cancel
                            list?.set(clickedPosition, anchorItem)
                            adapter?.notifyItemChanged(clickedPosition)
                        }
                    }
                } else {
                    // With code 200 but no data, the row is still toggled and the server message
                    // is shown as a toast.
                    val list = adapter?.dataList
                    val anchorItem = list?.get(clickedPosition)
                    if (anchorItem != null) {
                        anchorItem.is_mutual = !anchorItem.is_mutual
                        anchorItem.cancel = !anchorItem.cancel
                        list?.set(clickedPosition, anchorItem)
                        adapter?.notifyItemChanged(clickedPosition)
                    }
                    PrefUtil.showToast(context, it.msg)
                }
            }
        } else {
            // A null bean only shows the error message, if one was given.
            if (msg != null) {
                PrefUtil.showToast(context, msg)
            }
        }
    }

    private fun getPresenter(): LiveFansFollowLivePresenter {
        return presenterLazy
    }
}
