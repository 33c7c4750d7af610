/*
 * Shows a paged list of ask orders with pull-to-refresh and load-more. The refresh listener and
 * the load view's retry callbacks each call presenter.askOrder with a page number. The presenter
 * answers through showAskOrder, which merges the page into orderList and chooses the empty,
 * content or error state. lazyLoad starts the first refresh, and tapping a row opens
 * AskResultActivity with that order's id. The click listener is attached only if initView has
 * already created the adapter.
 */
package omg.xingzuo.liba_core.ui.fragment

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import app.constellation.adapter.AskOrderAdapter
import app.presenter.view.AskView
import app.constellation.util.EventReporter
import ui.recycler.adapter.OnItemClickListener
import app.ui.base.BaseMvpFragment
import app.ui.base.BaseView
import omg.xingzuo.liba_base.widget.BaseLoadView
import omg.xingzuo.liba_core.R
import omg.xingzuo.liba_core.bean.AskOrderData
import omg.xingzuo.liba_core.bean.AskOrderMainData
import omg.xingzuo.liba_core.bean.AskResultOrderData
import omg.xingzuo.liba_core.bean.AskTeacherInfoData
import omg.xingzuo.liba_core.mvp.contract.AskOrderContract
import omg.xingzuo.liba_core.mvp.presenter.AskOrderPresenter
import omg.xingzuo.liba_core.ui.activity.wenwen.AskResultActivity

class AskOrderFragment : BaseMvpFragment<BaseView, AskOrderContract.Presenter?>(),
    AskView {
    /**
     * Page last requested, counted from 1. Load-more raises it before sending the request, and a
     * failed load-more lowers it again.
     */
    private var pageIndex = 1

    private var adapter:AskOrderAdapter? = null

    /**
     * The adapter gets this list at construction, and showAskOrder refills it later. Item clicks
     * look up rows in it by position.
     */
    private var orderList = arrayListOf<AskOrderMainData>()

    override fun getLayoutId(): Int {
        return R.layout.constellation_fragment_ask_order
    }

    override fun createPresenter(): AskOrderContract.Presenter {
        return AskOrderPresenter()
    }

    override fun createView(): BaseView {
        return this
    }

    override fun initView() {
        topBar.setVisible(false)
        val vRvOrder = requireView().findViewById<RecyclerView>(R.id.vRvOrder)
        vRvOrder.layoutManager = LinearLayoutManager(context)
        adapter = AskOrderAdapter(activity,orderList)
        requireView().findViewById<RecyclerView>(R.id.vRvOrder).adapter = adapter
    }

    override fun initData() {

    }

    override fun initListener() {
        requireView().findViewById<SmartRefreshLayout>(R.id.vSmartRefreshLayout)
            .setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // Pre-increment sends the next page, so after page 1 this asks for page 2.
                    presenter?.askOrder(++pageIndex)
                }
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // Resetting to 1 makes showAskOrder clear the old rows before adding the new
                    // ones.
                    pageIndex = 1
                    presenter?.askOrder(pageIndex)
                }
            })
        adapter?.itemClickListener = object : OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                EventReporter.INSTANCE.reportClick("v112_order_djdd：订单流程-点击订单",null)
                val hostActivity = activity
                // Position indexes orderList directly, so this relies on the list matching what
                // the adapter shows.
                val askId = orderList[position].id
                val intent = Intent(hostActivity, AskResultActivity::class.java)
                intent.putExtra("key_id", askId)
                hostActivity?.startActivity(intent)
            }
        }

        // Both retry callbacks show loading and ask for the current pageIndex again without
        // resetting it.
        requireView().findViewById<BaseLoadView>(R.id.vBaseLoadView).setRetryListeners({
            requireView().findViewById<BaseLoadView>(R.id.vBaseLoadView).showLoading(null)
            presenter?.askOrder(pageIndex)
        },{
            requireView().findViewById<BaseLoadView>(R.id.vBaseLoadView).showLoading(null)
            presenter?.askOrder(pageIndex)
        })
    }

    override fun lazyLoad() {
        // autoRefresh fires onRefresh, so the first load always asks for page 1.
        requireView().findViewById<SmartRefreshLayout>(R.id.vSmartRefreshLayout).autoRefresh()
    }

    override fun showAskOrder(
        page: Int,
        pageSize: Int,
        success: Boolean,
        data: AskOrderData?,
        message: String?
    ) {
        // Both finish calls run on every reply, which stops whichever animation is running,
        // refresh or load-more.
        requireView().findViewById<SmartRefreshLayout>(R.id.vSmartRefreshLayout).finishRefresh(success)
        requireView().findViewById<SmartRefreshLayout>(R.id.vSmartRefreshLayout).finishLoadMore(success)
        if(success){
            data?.list?.let {
                // A short page marks the end of the data: with pageSize 10, a reply of 7 items
                // disables further load-more.
                if (it.size < pageSize) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.vSmartRefreshLayout).finishLoadMoreWithNoMoreData()
                }
                // Page 1 replaces the list and later pages append to it. If data or its list is
                // null, orderList stays as it was.
                if (page == 1) {
                    orderList.clear()
                }
                orderList.addAll(it)
                adapter?.setData(orderList)
            }

            // Emptiness is checked after the merge, so an empty later page still shows content
            // when earlier rows exist.
            if(orderList.isEmpty()){
                requireView().findViewById<BaseLoadView>(R.id.vBaseLoadView).showEmpty()
            }else{
                requireView().findViewById<BaseLoadView>(R.id.vBaseLoadView).showContent()
            }

        }else{
            // This checks pageIndex, not the page argument. A failure on the first page shows the
            // error view. A failed later page only rolls back, so failing page 3 sets pageIndex
            // back to 2 and the next load-more asks for page 3 again.
            if(pageIndex<=1){
                requireView().findViewById<BaseLoadView>(R.id.vBaseLoadView).showError(message)
            }else{
                pageIndex--
            }
        }
    }


    override fun showAskResult(success: Boolean, data: AskResultOrderData?, message: String?) {

    }

    override fun showTeacherInfo(
        success: Boolean,
        data: AskTeacherInfoData?,
        message: String?
    ) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
