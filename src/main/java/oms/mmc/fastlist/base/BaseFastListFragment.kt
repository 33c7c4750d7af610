package oms.mmc.fastlist.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.account.login.core.base.BaseFragment
import app.ui.adapter.ListDiffer
import oms.mmc.fastlist.config.FastListConfig
import oms.mmc.fastlist.listener.ItemRegisterCallback
import oms.mmc.fastlist.listener.RefreshCallback
import oms.mmc.fastlist.view.FastListView
import oms.mmc.fastlist.vm.FastListViewModel

/**
 * FastListView 基础 Fragment，串联 [FastListView] 与 [FastListViewModel]。
 */
abstract class BaseFastListFragment : BaseFragment() {

    /** FastListView 实例（initView 后可用） */
    var listView: FastListView? = null

    /** 列表配置（initView 后可用） */
    var config: FastListConfig? = null

    /** 是否已在 onResume 中完成首次加载 */
    var loaded: Boolean = false

    /** initView 是否已完成，用于在 onDestroyView 时移除刷新头尾 */
    var createView: Boolean = false

    /**
     * 获取 ViewModel 实例。
     */
    abstract fun getViewModel(): FastListViewModel

    /**
     * 是否延迟加载，默认为 false（立即加载）
     */
    open fun isLazyLoad(): Boolean = false

    /**
     * 配置列表样式和刷新行为。重写以自定义 FastListConfig 设置。
     *
     * @param config 列表配置对象
     */
    open fun configure(config: FastListConfig) {}

    /**
     * 视图创建后调用，非延迟加载时立即初始化列表
     */
    open fun onViewCreatedEager(view: View) {
        if (!isLazyLoad()) {
            initView(view)
        }
    }

    /**
     * 注册 Item 类型到 ListDiffer 适配器。
     *
     * @param adapter ListDiffer 适配器，用于注册 Item 类型
     */
    abstract fun onItemRegister(adapter: ListDiffer)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(oms.mmc.fastlist.R.layout.fast_list_layout, container, false)
        // Eager mode builds the list before the view is returned, but loading still waits for
        // onResume.
        onViewCreatedEager(rootView)
        return rootView
    }

    override fun onResume() {
        super.onResume()
        loadOnce()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && isResumed) loadOnce()
    }

    private fun loadOnce() {
        // loaded limits the first reload to once per view; a hidden fragment defers it until it is
        // shown while resumed, or to a later visible resume.
        if (loaded || isHidden) return
        if (isLazyLoad()) {
            view?.let {
                initView(it)
                refreshList()
            }
        } else {
            view?.let { refreshList() }
        }
        // Set even when view is null, so later resumes do not retry the load.
        loaded = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Reset so a recreated view loads again on its next resume.
        loaded = false
        // createView is true only after initView found the list view; lazy fragments never resumed
        // skip cleanup.
        if (!createView) return
        val cfg = config ?: return
        cfg.refreshHeader.view.run { (parent as? ViewGroup)?.removeView(this) }
        cfg.refreshFooter.view.run { (parent as? ViewGroup)?.removeView(this) }
        // Returns to false, so cleanup runs at most once per initView.
        createView = !createView
    }

    /**
     * 初始化 FastListView：
     * 1. 通过 getViewModel() 获取 ViewModel
     * 2. 创建 FastListConfig 并注册 Item 类型
     * 3. 绑定 ViewModel 回调（refresh / loadMore / dataLoaded / loadError / replaceItems）
     */
    open fun initView(view: View) {
        val vm = getViewModel()
        config = FastListConfig(context).apply {
            itemRegister = ItemRegisterCallback { onItemRegister(it) }
            refreshEnabled = true
            refreshCallback = RefreshCallback { refreshLayout, page -> vm.onLoadData(refreshLayout, page) }
            // configure runs last, so subclass settings override these defaults.
            configure(this)
        }
        listView = view.findViewById(oms.mmc.fastlist.R.id.vFastListView)

        listView?.let { fv ->
            val cfg = config!!
            fv.applyConfig(cfg)
            // Falls back to the view's context when no activity is attached.
            val ctx = activity ?: view.context
            vm.context = ctx
            vm.list = fv.items

            // 绑定 ViewModel 回调到当前视图
            vm.refresh = { listView?.refresh() }
            vm.loadMore = { listView?.loadMore() }
            vm.dataLoaded = { list, hasNext -> listView?.onDataLoaded(list, hasNext) }
            vm.loadError = { listView?.onLoadError() }
            vm.replaceItems = { list -> listView?.replaceItems(list) }

            createView = true
        }
    }

    /**
     * 触发列表刷新（onResume 首次进入时自动调用）
     */
    open fun refreshList() {
        listView?.reload()
    }
}
