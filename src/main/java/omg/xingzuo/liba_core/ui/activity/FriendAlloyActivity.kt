/*
 * Shows the signed-in user's avatar and a paged list of past compatibility reports, which the
 * presenter fills through loadAlloy(pageIndex, pageSize) and which come back through showAlloys or
 * showAlloyCount. pageIndex is the shared state: load-more moves it forward, while a shared
 * ViewModel event, onNewIntent and a flagged onResume reset it to page 1. A friend record returned
 * with request code 10003 is sent as archive_id in a signed GET request, and the web report it
 * returns is opened. Share and invite first ask for storage permissions through permissionHelper.
 */
package omg.xingzuo.liba_core.ui.activity

import android.Manifest
import app.util2.CommonUtils
import android.content.Intent
import android.os.Build
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.lzy.okgo.request.GetRequest
import omg.xingzuo.liba_core.bean.FriendAlloyResult
import pay.order.OrderApi
import ui.recycler.adapter.OnItemClickListener
import com.brivirel.liba_arouter_service.bean.RecordData
import app.support.AnalyticsHelper
import lib.core.util.ViewClickListener
import common.lib.permission.PermissionHelper
import media.image.ImageLoader
import ui.main.page.view.MainPageView
import kotlinx.android.synthetic.main.constellation_activity_friend_alloy.*
import app.constellation2.ApiConfig
import app.constellation2.ConstellationApp
import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter
import app.ui.base.BaseMvpActivity
import app.ui.base.BaseView
import app.login2.HttpApi
import app.constellation.util.EventReporter
import omg.xingzuo.liba_core.R
import omg.xingzuo.liba_core.bean.AlloyData
import app.presenter.callback.FriendAlloyCallback
import omg.xingzuo.liba_core.mvp.contract.FriendAlloyContract
import omg.xingzuo.liba_core.mvp.presenter.FriendAlloyPresenter
import app.presenter.view.AlloyView
import app.constellation.adapter.AlloyHistoryAdapter
import app.constellation.ui.InvitePermissionCallback
import app.login.LoginMsgHandler

/**
 * 关系合盘
 *
 */
class FriendAlloyActivity : BaseMvpActivity<BaseView, BaseMvpPresenter<*>>(), AlloyView {

    /**
     * requestStoragePermission reconfigures this one helper on every call, and
     * onRequestPermissionsResult passes results back to it, so both must use the same instance.
     */
    private val permissionHelper = PermissionHelper()
    private var adapter: AlloyHistoryAdapter? = null
    /**
     * The adapter holds this same list and item clicks index into it, so it must stay in step with
     * what the adapter shows.
     */
    private var alloyList = ArrayList<AlloyData>()
    /**
     * One-based page number. When it is 1, showAlloys replaces the list; for any other value it
     * appends.
     */
    private var pageIndex = 1
    private var pageSize = 20
    /**
     * Set after a report page is opened so that the next onResume reloads page 1 once.
     */
    private var refreshOnResume = false

    override fun createView(): BaseView = this

    override fun createPresenter(): BaseMvpPresenter<*> = FriendAlloyPresenter()

    override fun getLayoutId(): Int = R.layout.constellation_activity_friend_alloy

    companion object {

        @JvmStatic
        fun presenterOf(activity: FriendAlloyActivity): FriendAlloyContract.Presenter? {
            // The cast gives null only when presenter is null. A non-null presenter that does not
            // implement the contract throws ClassCastException.
            return activity.presenter as FriendAlloyContract.Presenter?
        }

        @JvmStatic
        fun requestStoragePermission(activity: FriendAlloyActivity, type: Int) {
            val permissionHelper = activity.permissionHelper
            // type is 1 for invite and 2 for share. The callback is replaced on each call, so a
            // result goes to the most recent request.
            permissionHelper.permissionCallback = InvitePermissionCallback(activity, type)
            permissionHelper.activity = activity
            // Both storage permissions are requested together, and the outcome reaches the
            // callback through onRequestPermissionsResult below.
            permissionHelper.request(activity, 8, null, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    /**
     * 初始化 View
     */
    override fun initView() {
        // 状态栏颜色
        val statusBarColor = if (Build.VERSION.SDK_INT >= 23) {
            // API 23 and later use the getColor overload that takes a theme, passing null; older
            // versions use the single-argument form.
            ConstellationApp.getInstance().resources.getColor(R.color.oms_mmc_transparent, null)
        } else {
            ConstellationApp.getInstance().resources.getColor(R.color.oms_mmc_transparent)
        }
        CommonUtils.applyStatusBarTint(this, statusBarColor)
        topBar.setVisible(false)
        //显示头像
        val userInfo = LoginMsgHandler.getMsgHandler().userInfo
        if (userInfo != null) {
            val imageLoader = ImageLoader.Holder.INSTANCE
            // Skips the image load once the activity is destroyed.
            if (!imageLoader.isActivityDestroyed(this)) {
                imageLoader.getLoader().loadUrlImageToRound(this, vIvIcon, userInfo.avatar, R.drawable.xz_default_data_icon)
            }
        }
        vRvHistory.layoutManager = LinearLayoutManager(this)
        // The adapter is built on alloyList itself and not on a copy.
        adapter = AlloyHistoryAdapter(this, alloyList)
        vRvHistory.adapter = adapter

        // 禁止下拉刷新
        vSmartRefreshLayout.setEnableRefresh(false)
        AnalyticsHelper.logEventWithValue(this, "v106_friendship_page_show：好友合盘页", "好友合盘页")
    }

    /**
     * 加载页面数据
     */
    override fun initListener() {
        EventReporter.INSTANCE.reportClick("v112_hepan：进入关系合盘页", null)
        // First load: the spinner is shown and page 1 is requested, because pageIndex starts at 1.
        showLoading(null)
        presenterOf(this)?.loadAlloy(pageIndex, pageSize)
    }


    /**
     * 添加监听
     */
    override fun initData() {
        vTvAlloyFriendChoose.setOnClickListener(clickListener)
        vIvBack.setOnClickListener(clickListener)
        vIvWeatherShare.setOnClickListener(clickListener)
        vTvAlloyWithFriend.setOnClickListener(clickListener)
        // position indexes alloyList directly, which relies on the adapter showing exactly that
        // list.
        adapter?.itemClickListener = OnItemClickListener { view, position ->
            val alloyDate = alloyList[position]
            EventReporter.INSTANCE.reportClick("v112_hepan_jilu：关系合盘-点击合盘记录", null)
            ShareWebActivity.launch(this, alloyDate.url, getString(R.string.base_consolidated_report), 1)
        }

        vSmartRefreshLayout.setOnLoadMoreListener {
            // Incremented before the request, so showAlloys sees a page above 1 and appends.
            pageIndex += 1
            presenterOf(this)?.loadAlloy(pageIndex, pageSize)
        }

        // 共享 ViewModel 由 Application 持有
        val app = applicationContext as ConstellationApp
        // getApplication is checked before the factory is built, which otherwise would need an
        // attached Application.
        val attachedApplication = getApplication()
                ?: throw IllegalStateException("Your activity/fragment is not yet attached to Application. You can't request ViewModel before onCreate call.")
        val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(attachedApplication)
        // The store is owned by the application, so every screen that asks for MainPageView this
        // way gets the same instance and the same liveEvent.
        val sharedViewModel = ViewModelProvider(app.viewModelStore, factory).get(MainPageView::class.java)
        // The emitted page value is not used. Each event refreshes the avatar and reloads page 1.
        sharedViewModel.liveEvent.observe(this, Observer<Int> { page ->
            //刷新头像
            val userInfo = LoginMsgHandler.getMsgHandler().userInfo
            if (userInfo != null) {
                ImageLoader.Holder.INSTANCE.loadAvatar(this, userInfo.avatar, vIvIcon, R.drawable.xz_default_data_icon)
            }
            showLoading(null)
            pageIndex = 1
            presenterOf(this)?.loadAlloy(1, pageSize)
        })
    }

    override fun showAlloyCount(count: Int) {
        // With pageIndex 3 and count 5, pageIndex becomes 4. With pageIndex 1, it becomes 0.
        // finishLoadMore(false) ends the load-more spinner as failed.
        pageIndex = if (pageIndex > 1) count - 1 else 0
        vSmartRefreshLayout.finishLoadMore(false)
    }

    override fun showAlloys(alloys: MutableList<AlloyData>?, total: Int) {
        // A null list is ignored entirely, so the list and the load-more state stay as they were.
        alloys?.let {
            if (pageIndex == 1) {
                alloyList.clear()
            }
            alloyList.addAll(alloys)
            // A short page means no more data. For example, 12 items against pageSize 20 disables
            // load-more, while exactly 20 keeps it enabled.
            if (alloys.size < pageSize) {
                vSmartRefreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                vSmartRefreshLayout.finishLoadMore(true)
            }
            adapter?.setData(alloyList)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding lets the InvitePermissionCallback set by requestStoragePermission receive the
        // grant result.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * 统一处理点击事件
     */
    private val clickListener = object : ViewClickListener() {
        override fun onViewClick(v: View?) {
            when (v?.id) {
                R.id.vIvBack -> {
                    finish()
                }
                R.id.vIvWeatherShare -> {
                    EventReporter.INSTANCE.reportClick("v112_hepan_share：关系合盘-分享", null)
                    requestStoragePermission(this@FriendAlloyActivity, 2)
                }
                R.id.vTvAlloyWithFriend -> {
                    EventReporter.INSTANCE.reportClick("v112_hepan_yaoqing：关系合盘-邀请好友合盘", null)
                    requestStoragePermission(this@FriendAlloyActivity, 1)
                }
                R.id.vTvAlloyFriendChoose -> {
                    EventReporter.INSTANCE.reportClick("v112_hepan_haoyou：关系合盘-选择好友档案", null)
                    RecordManageActivity.start(this@FriendAlloyActivity, true, true)
                }
                else -> {

                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored whatever the request code.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                //好友合盘
                10003 -> {
                    // An extra missing from the intent, or one of another type, is dropped
                    // silently.
                    data?.getSerializableExtra("record_data")?.let {
                        (it as? RecordData)?.also {
                            // An id of "0" or empty shows the cannot-pair-with-yourself toast.
                            // return@also leaves only this lambda, and no loading has been shown
                            // yet.
                            if(it.id == "0" || it.id.isEmpty()){
                                showToast(ConstellationApp.getInstance().resources.getString(R.string.xz_canot_alloy_with_yourself))
                                return@also
                            }
                            // Example users are skipped without a message.
                            if(it.isExampleUser){
                                return@also
                            }
                            val friendId = it.id
                            showLoading(null)
                            if (presenterOf(this) != null) {
                                val request = GetRequest<FriendAlloyResult>(ApiConfig.API_BASE_URL + ApiConfig.FRIEND_ALLOY_PATH)
                                request.headers(HttpApi.instance.defaultHeaders())
                                // The request's method name and the path feed buildHmacHeaders, so
                                // the request must exist before the signed headers are added.
                                val method = request.method.toString()
                                request.headers(OrderApi.buildHmacHeaders(null, method, ApiConfig.FRIEND_ALLOY_PATH))
                                        .headers(HttpApi.instance.tokenHeaders())
                                        .params("archive_id", friendId)
                                        .execute(FriendAlloyCallback { ok, friendAlloyData, message ->
                                            if (ok) {
                                                // A successful response with no data opens an empty
                                                // URL.
                                                val url = friendAlloyData?.url ?: ""
                                                //跳转 H5 页面
                                                ShareWebActivity.launch(this@FriendAlloyActivity, url, getString(R.string.base_consolidated_report), 1)
                                                // The loading state stays on until onResume reloads
                                                // page 1 when the user returns from the report.
                                                refreshOnResume = true
                                            } else {
                                                dismissLoading()
                                                showToast(message)
                                            }
                                        })
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The new intent's contents are not read; it only triggers a fresh page-1 load.
        showLoading(null)
        pageIndex = 1
        presenterOf(this)?.loadAlloy(1, pageSize)
    }

    override fun onResume() {
        super.onResume()
        if( refreshOnResume ){
            // Cleared before reloading, so each opened report causes exactly one refresh.
            refreshOnResume = false
            showLoading(null)
            pageIndex = 1
            presenterOf(this)?.loadAlloy(1, pageSize)
        }
    }
}
