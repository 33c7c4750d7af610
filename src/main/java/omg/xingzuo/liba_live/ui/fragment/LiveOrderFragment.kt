/*
 * Shows a paged list of paid orders for the configured coin product, belonging to the logged-in
 * user or this device, in a pull-to-refresh list. Refresh resets paging and loads page 1, and
 * load-more asks for currentPage. requestNetData builds a signed GET to the order service. Its
 * callback advances currentPage, stores totalPage, fills the RechargeHistoryAdapter and switches
 * between the list and the empty/error view. showRefreshBtn, read from arguments in initView,
 * decides whether initListeners wires the two retry texts.
 */
package omg.xingzuo.liba_live.ui.fragment

import android.text.TextUtils
import app.util2.CommonUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.lzy.okgo.request.GetRequest
import kotlinx.android.synthetic.main.xz_live_fragment_order.*
import live.sdk.LiveConfig
import live.sdk.LiveSdk
import app.live.base.BaseLiveFragment
import app.live.callback.OrderResultCallback
import app.live.adapter.RechargeHistoryAdapter
import omg.xingzuo.liba_live.R
import omg.xingzuo.liba_live.base.BaseLivePresenter
import omg.xingzuo.liba_live.presenter.LiveOrderPresenter
import pay.order.OrderApi
import pay.order.ResultOrderCallback
import com.talvavan.pay.model.PayOrderModel
import com.talvavan.pay.model.ResultModel
import app.login.LoginMsgHandler
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class LiveOrderFragment : BaseLiveFragment() {

    private var adapter: RechargeHistoryAdapter? = null
    private var showRefreshBtn = false  // 是否显示刷新按钮
    private val mLiveOrderPresenter by lazy { LiveOrderPresenter() }

    /**
     * Next page to request. It starts at 1 and goes up by one after every response that carries a
     * list.
     */
    private var currentPage = 1
    /**
     * -1 means the page count is not yet known, which turns off the end-of-data guard in
     * requestNetData.
     */
    private var totalPage = -1
    private var pageSize = 10
    private var refreshImage: Int = R.drawable.xz_live_empty
    private var refreshText = ""
    private var refreshErrorText = ""

    override fun getLayoutId(): Int = R.layout.xz_live_fragment_order

    override fun initView() {
        arguments?.apply {
            showRefreshBtn = getBoolean("live_refresh_btn", false)
            // Bundle.getInt gives 0 when the key is absent, so the xz_live_empty default is
            // replaced by 0 in that case.
            refreshImage = getInt("live_refresh_img")
            refreshText = getString("live_refresh_text", "")
            refreshErrorText = getString("live_refresh_error_text", "")
        }
        // Starts a refresh that reaches requestNetData through the refresh listener.
        vSrlOrder.autoRefresh()
        vBllOrderEmpty.setRetryVisible(showRefreshBtn)
        // With no context the adapter stays null, and every later adapter?. call is skipped.
        if (null != context) {
            adapter = RechargeHistoryAdapter(activity, arrayListOf())
            vRvOrder.layoutManager = LinearLayoutManager(activity)
            vRvOrder.adapter = adapter
        }
    }

    override fun initData() {
    }

    override fun initListeners() {
        vSrlOrder.setOnLoadMoreListener {
            requestNetData(currentPage, false)
        }
        vSrlOrder.setOnRefreshListener {
            // Resetting both fields lets page 1 pass the guard in requestNetData again after the
            // end of data was reached.
            currentPage = 1
            totalPage = -1
            requestNetData(currentPage, true)
        }
        if (showRefreshBtn) {
            vBllOrderEmpty.findViewById<TextView>(R.id.vTvBaseEmptyRetry)?.setOnClickListener {
                vSrlOrder.autoRefresh()
            }
            vBllOrderEmpty.findViewById<TextView>(R.id.vTvBaseErrorRetry)?.setOnClickListener {
                vSrlOrder.autoRefresh()
            }
        }
    }

    override fun getPresenters(): MutableList<BaseLivePresenter>? = null

    private fun requestNetData(page: Int, isRefresh: Boolean) {
        // Example: totalPage 3 and three pages loaded, so currentPage is 4 > 3 and loading stops
        // with no request. While totalPage is -1 this never fires.
        if (currentPage > totalPage && totalPage != -1) {
            vSrlOrder.finishLoadMoreWithNoMoreData()
            return
        }

        context?.run {
            val presenter = mLiveOrderPresenter
            val statusList = arrayListOf("paid")
            val productIdList = arrayListOf((LiveSdk.config ?: LiveConfig()).coinPoint)
            // An empty userId leaves user_id out of the query, so only device_sn identifies the
            // caller.
            val userId = if (LoginMsgHandler.getMsgHandler().isLoggedIn()) {
                LoginMsgHandler.getMsgHandler().userId
            } else {
                ""
            }
            val deviceSn = CommonUtils.getDeviceId(this)
            val statuses = statusList.toTypedArray()
            val productIds = productIdList.toTypedArray()
            // Meta updates the page count. A non-null list is handled as success and a null list
            // as failure.
            val resultCallback = OrderResultCallback<PayOrderModel>(presenter) { list, meta, msg ->
                meta?.let {
                    totalPage = it.page.totalPage
                }
                list?.let {
                    // Refresh clears the old items before adding the page, while load-more
                    // appends. Both advance currentPage.
                    if (isRefresh) {
                        currentPage += 1
                        adapter?.items?.clear()
                        adapter?.notifyDataSetChanged()
                        adapter?.addData(it)
                        vSrlOrder.finishRefresh()
                    } else {
                        currentPage += 1
                        adapter?.addData(it)
                        vSrlOrder.finishLoadMore(true)
                    }
                    adapter?.run {
                        // Checks the adapter's total after merging, so an empty later page keeps
                        // earlier items visible.
                        if (itemCount == 0) {
                            vBllOrderEmpty.visibility = View.VISIBLE
                            vRvOrder.visibility = View.GONE
                            vBllOrderEmpty.showEmpty(refreshText, null, refreshImage)
                        } else {
                            vRvOrder.visibility = View.VISIBLE
                            vBllOrderEmpty.visibility = View.GONE
                        }
                    }
                } ?: run {
                    // Ends whichever spinner is running, hides the list and shows the error text
                    // with a retry tip.
                    if (isRefresh) {
                        vSrlOrder.finishRefresh()
                    } else {
                        vSrlOrder.finishLoadMore(true)
                    }
                    vRvOrder.visibility = View.GONE
                    vBllOrderEmpty.showError(refreshErrorText,
                        LiveSdk.application.resources.getString(R.string.xz_live_retry_tip),
                        refreshImage)
                }
            }

            val request = GetRequest<ResultModel<PayOrderModel>>(OrderApi.buildApiUrl("/order_app/orders"))
            request.tag("")
            val method = request.method.toString()
            // The HMAC headers are computed from the host, the request method and the path, which
            // must match the path given to buildApiUrl.
            request.headers(OrderApi.buildHmacHeaders(OrderApi.getApiHost(), method, "/order_app/orders"))
            request.headers(OrderApi.buildCommonHeaders(this))
            if (!TextUtils.isEmpty(deviceSn)) {
                request.params("device_sn", deviceSn)
            }
            if (!TextUtils.isEmpty(userId)) {
                request.params("user_id", userId)
            }
            if (!TextUtils.isEmpty("ingots")) {
                request.params("module", "ingots")
            }
            // 以逗号拼接多个取值
            val statusBuilder = StringBuilder()
            for (status in statuses) {
                statusBuilder.append(status)
                statusBuilder.append(",")
            }
            // Drops the trailing comma, so "paid," becomes "paid". With an empty array this would
            // throw, but each array here holds one element.
            statusBuilder.deleteCharAt(statusBuilder.length - 1)
            request.params("status", statusBuilder.toString())
            val productIdBuilder = StringBuilder()
            for (productId in productIds) {
                productIdBuilder.append(productId)
                productIdBuilder.append(",")
            }
            // Same trim as for status. The single product id comes from LiveSdk.config, or a fresh
            // LiveConfig when config is null.
            productIdBuilder.deleteCharAt(productIdBuilder.length - 1)
            request.params("product_id", productIdBuilder.toString())
            // page is the value of currentPage at call time, and per_page is fixed at 10.
            request.params("page", page)
            request.params("per_page", pageSize)
            request.execute(ResultOrderCallback(this, resultCallback, request))
        }
    }
}
