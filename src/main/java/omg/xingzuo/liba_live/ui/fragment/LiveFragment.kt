/*
 * Drives a live-broadcast home list built from fixed sections (followed anchors, tools, questions
 * and spacers) shown through one MultiTypeAdapter, plus an anchor-card section placed after the
 * tools section once the live list returns. requestData starts three loads: the followed list,
 * page one of the live list, and the question list. Each callback finds its section in items by
 * type, swaps in the new data and notifies the adapter. The load-more listener and
 * liveListCallback share page and pageSize. onResume reloads everything when login state changes,
 * and otherwise reloads only parts that presenter events marked stale or that are more than ten
 * minutes old.
 */
package omg.xingzuo.liba_live.ui.fragment

import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import app.constellation2.ApiConfig
import app.constellation.util.ThreadPoolManager
import live.sdk.LiveSdk
import app.live.base.BaseLiveFragment
import app.live.binder.AnchorCardBinder
import app.live.binder.CareBinder
import app.live.binder.QuestionBinder
import app.live.binder.SpaceBinder
import app.live.binder.ToolsBinder
import app.live.callback.QuestionListCallback
import app.live.callback.QuestionRevealTask
import app.live.core.HttpHeaderProvider
import app.support2.AppHelpers
import com.drakeet.multitype.MultiTypeAdapter
import com.lzy.okgo.request.GetRequest
import kotlinx.android.synthetic.main.xz_live_fragment_live.*
import omg.xingzuo.liba_live.R
import omg.xingzuo.liba_live.base.BaseLivePresenter
import omg.xingzuo.liba_live.bean.LiveBaseAnchorData
import omg.xingzuo.liba_live.bean.LiveCareTeacherData
import omg.xingzuo.liba_live.bean.LiveQuestionBeanItem
import omg.xingzuo.liba_live.presenter.LiveLivePresenter
import omg.xingzuo.liba_live.ui.activity.LiveAnchorActivity
import omg.xingzuo.liba_live.ui.activity.LiveRoomActivity
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import java.util.concurrent.TimeUnit

class LiveFragment : BaseLiveFragment() {

    /**
     * Set true by a presenter callback registered in initData; onResume reloads the followed list
     * once and clears the flag.
     */
    private var needCareRefresh: Boolean = false
    /**
     * Set true by the third registerBor callback, which makes the next onResume reload page one of
     * the live list.
     */
    private var needListRefresh: Boolean = false
    /**
     * Login state from the last check; onResume compares it with a fresh check to decide on a full
     * reload.
     */
    private var isLoggedIn: Boolean = false


    override fun getLayoutId(): Int = R.layout.xz_live_fragment_live

    private val presenter: LiveLivePresenter by lazy {
        LiveLivePresenter()
    }
    override fun getPresenters(): MutableList<BaseLivePresenter> = mutableListOf(presenter)

    override fun initView() {
        isLoggedIn = AppHelpers.checkManagerReady("LoginMsgHandler.getMsgHandler()")
        vRvLive.layoutManager = LinearLayoutManager(context)
        // Callbacks find each section with indexOfFirst by type, so each section type should
        // appear once, and liveListCallback inserts the anchor card relative to ToolsItem.
        items.add(CareBinder.CareItem(mutableListOf()))
        items.add(SpaceBinder.SpaceItem(20f))
        items.add(ToolsBinder.ToolsItem(mutableListOf()))
        items.add(SpaceBinder.SpaceItem(20f))
        items.add(QuestionBinder.QuestionItem(mutableListOf()))
        items.add(SpaceBinder.SpaceItem(70f))
        adapter.items = items
        vRvLive.adapter = adapter
        val tags = mutableListOf<String>()
        tags.add("")
    }
    private val adapter: MultiTypeAdapter = MultiTypeAdapter()
    private val items = ArrayList<Any>()
    private val anchorList = ArrayList<LiveBaseAnchorData>()
    /**
     * Page index starting at 1. Load-more raises it before requesting, and liveListCallback lowers
     * it again when a later page fails.
     */
    private var page = 1
    private var pageSize = 20
    /**
     * A value of -1 means no load yet, so onResume skips the ten-minute staleness check until
     * requestData or refreshList stamps a time.
     */
    private var lastRefreshTime: Long = -1L


    override fun initData() {
        vRefresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                page++
                presenter.requestLiveList(page, pageSize, liveListCallback)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                requestData()
            }
        })
        adapter.register(CareBinder.CareItem::class.java, CareBinder { careChildPosition, item ->
            val filter = LiveSdk.activityFilter
            // When a filter exists and canShow returns true, the tap is swallowed and neither a
            // room nor a profile opens.
            if (filter != null && filter.canShow(activity))
                return@CareBinder
            // A live anchor opens its room by live id, with loading shown until the start callback
            // runs; a null live or id does nothing. A non-live anchor opens its anchor page by
            // user_id.
            if (item.cardList[careChildPosition].is_live) {
                item.cardList[careChildPosition].live?.id?.apply {
                    showLoading()
                    LiveRoomActivity.startActivity(context, this) {
                        dismissLoading()
                    }
                }
            } else {
                LiveAnchorActivity.launch(
                    activity,
                    item.cardList[careChildPosition].user_id,
                    false
                )
            }
        })
        adapter.register(AnchorCardBinder.AnchorItem::class.java, AnchorCardBinder { item ->
            val filter = LiveSdk.activityFilter
            if (filter != null && filter.canShow(activity))
                return@AnchorCardBinder
            showLoading()
            LiveRoomActivity.startActivity(context, item.id) {
                dismissLoading()
            }
        })
        // ToolsBinder and QuestionBinder need a non-null activity; without one here, those item
        // types stay unregistered.
        activity?.let {
            adapter.register(ToolsBinder.ToolsItem::class.java, ToolsBinder(it) { v ->
            })
        }
        adapter.register(SpaceBinder.SpaceItem::class.java, SpaceBinder())
        activity?.let {
            adapter.register(
                QuestionBinder.QuestionItem::class.java,
                QuestionBinder(it) { text ->
                }
            )
        }

        // Only the second and third callbacks act here. They mark the followed list or the live
        // list stale for the next onResume.
        presenter.registerBor(
            { bean ->
            },
            { ->
                needCareRefresh = true
            },
            { ->
                needListRefresh = true
            })
    }

    private fun requestData() {
        // Resetting to page 1 makes liveListCallback replace anchorList instead of appending to
        // it.
        page = 1
        requesCareList()
        presenter.requestLiveList(page, pageSize, liveListCallback)

        // This cancels the reveal task and shuts down the executor stored by the previous question
        // load, before questionCallback schedules a new one.
        presenter.scheduledTask?.cancel(true)
        presenter.scheduledExecutor?.shutdown()

        val mHeaderProvider = HttpHeaderProvider.instance
        GetRequest<Any>(
            ApiConfig.API_XZ_BASE_URL + "/ask/list"
        )
            .headers(mHeaderProvider.buildCommonHeaders())
            .headers(mHeaderProvider.buildAuthHeaders())
            .execute(QuestionListCallback(presenter, questionCallback))

        // The flags are cleared and the time is stamped when requests are sent, not when responses
        // arrive.
        needCareRefresh = false
        needListRefresh = false
        lastRefreshTime = System.currentTimeMillis()
    }

    override fun initListeners() {

    }

    private val questionCallback: (List<LiveQuestionBeanItem>?) -> Unit = { questionList ->
        dismissLoading()
        vRefresh.finishRefresh()
        questionList?.let { list ->
            val questionIndex = items.indexOfFirst { it is QuestionBinder.QuestionItem }
            if (questionIndex >= 0) {
                (items[questionIndex] as QuestionBinder.QuestionItem).list = list
                adapter.notifyItemChanged(questionIndex)
            }
            presenter.scheduledExecutor = ThreadPoolManager.getInstance().scheduledExecutor
            // After a two-second delay and then every two seconds, QuestionRevealTask runs against
            // the presenter and its callback redraws the question section. No task is scheduled
            // when the list is null.
            presenter.scheduledTask = presenter.scheduledExecutor?.scheduleWithFixedDelay(QuestionRevealTask(presenter){
                val index = items.indexOfFirst { it is QuestionBinder.QuestionItem }
                if (index >= 0) {
                    adapter.notifyItemChanged(index)
                }
            }, 2, 2, TimeUnit.SECONDS)
        }
    }


    /**
     * A null list becomes an empty card list, which clears the followed section. The message is
     * ignored.
     */
    private val careCallback: (List<LiveCareTeacherData>?, msg: String?) -> Unit = { list, _ ->
        dismissLoading()
        val tList: ArrayList<LiveCareTeacherData> = arrayListOf()
        list?.apply {
            tList.addAll(this)
        }
        val careIndex = items.indexOfFirst { it is CareBinder.CareItem }
        if (careIndex >= 0) {
            (items[careIndex] as CareBinder.CareItem).cardList = tList
            adapter.notifyItemChanged(careIndex)
        }
    }

    private val liveListCallback: (List<LiveBaseAnchorData>?, msg: String?) -> Unit = { list, msg ->
        dismissLoading()
        vRefresh.finishRefresh()
        list?.apply {
            // A short page, such as 12 results with pageSize 20, ends paging so load-more stops. A
            // full page of 20 keeps load-more enabled.
            if (size < pageSize) {
                vRefresh.finishLoadMoreWithNoMoreData()
            } else {
                vRefresh.finishLoadMore(true)
            }
            // Page one replaces the accumulated anchors, and later pages append to them.
            if (page <= 1)
                anchorList.clear()
            anchorList.addAll(this)
        } ?: run {
            // On failure, the first page marks no more data. A later page rolls back, for example
            // from 3 to 2, so the next load-more asks for page 3 again.
            if (page <= 1) {
                vRefresh.finishLoadMoreWithNoMoreData()
            } else {
                page--
                vRefresh.finishLoadMore(true)
            }
            if (msg?.isNotEmpty() == true && msg.isNotEmpty()) {
                Toast.makeText(LiveSdk.application, msg, Toast.LENGTH_SHORT).show()
            }
        }
        val anchorIndex = items.indexOfFirst { it is AnchorCardBinder.AnchorItem }
        if (anchorIndex > 0) {
            items.removeAt(anchorIndex)
            items.removeAt(anchorIndex - 1)
            adapter.notifyDataSetChanged()
        }
        if (anchorList.isNotEmpty()) {
            // The spacer goes in right after the first ToolsItem and the card after that. For
            // example, with tools at index 2, the spacer goes to 3, the card to 4, and later
            // sections shift by two. return@run ends the loop once the list has changed.
            if (items.isNotEmpty()) {
                run {
                    items.forEachIndexed { index, it ->
                        if (it is ToolsBinder.ToolsItem) {
                            items.add(index + 1, SpaceBinder.SpaceItem(20f))
                            items.add(index + 2, AnchorCardBinder.AnchorItem(anchorList, true))
                            adapter.notifyDataSetChanged()
                            // stop iterating: the list was just modified
                            return@run
                        }
                    }
                }
            }
        }
    }

    private fun requesCareList() {
        presenter.requestCareList(careCallback)
    }

    override fun onResume() {
        super.onResume()
        // Login state differs from the last check, so the state is stored and everything reloads.
        if (isLoggedIn != AppHelpers.checkManagerReady("LoginMsgHandler.getMsgHandler()")) {
            isLoggedIn = AppHelpers.checkManagerReady("LoginMsgHandler.getMsgHandler()")
            requestData()
        } else {
            if (needCareRefresh) {
                needCareRefresh = false
                requesCareList()
            }
            // 10 * 60 * 1000 is 600000 ms, or ten minutes since the last stamped request.
            if (needListRefresh || (lastRefreshTime != -1L && System.currentTimeMillis() - lastRefreshTime > 10 * 60 * 1000)) {
                refreshList()
            }
        }
    }

    /**
     * This reloads only page one of the live list, with a loading indicator; the followed and
     * question sections are left as they are.
     */
    private fun refreshList() {
        showLoading()
        page = 1
        presenter.requestLiveList(page, pageSize, liveListCallback)
        needListRefresh = false
        lastRefreshTime = System.currentTimeMillis()
    }

    override fun onFirstResume() {
        // SmartRefreshLayout's autoRefresh fires onRefresh, so the first resume runs requestData.
        vRefresh.autoRefresh()
        presenter.showGuideTip(vViewGuide)
    }
}
