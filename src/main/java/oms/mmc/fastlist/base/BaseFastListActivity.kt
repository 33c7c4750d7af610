/*
 * Base activity that inflates the fast list layout and builds a FastListConfig. The config routes
 * item registration to the subclass and refresh requests with a page number to the view model. The
 * view model's load callbacks are then wired to the FastListView, and a first reload starts.
 * onCreate runs initView before onInitialized, so both listView and config are set by then. On
 * destroy, the refresh header and footer views are detached from whatever parent holds them.
 */
package oms.mmc.fastlist.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import base.app.ui.activity.BaseActivity
import app.ui.adapter.ListDiffer
import oms.mmc.fastlist.config.FastListConfig
import oms.mmc.fastlist.listener.ItemRegisterCallback
import oms.mmc.fastlist.listener.RefreshCallback
import oms.mmc.fastlist.view.FastListView
import oms.mmc.fastlist.vm.FastListViewModel

/**
 * FastListView 基础 Activity，串联 [FastListView] 与 [FastListViewModel]。
 */
abstract class BaseFastListActivity : BaseActivity() {

    /** FastListView 实例（initView 后可用） */
    var listView: FastListView? = null

    /** 列表配置（initView 后可用） */
    var config: FastListConfig? = null

    /**
     * 获取 ViewModel 实例。
     */
    abstract fun getViewModel(): FastListViewModel

    /**
     * 配置列表样式和刷新行为。重写以自定义 FastListConfig 设置。
     *
     * @param config 列表配置对象
     */
    open fun configure(config: FastListConfig) {}

    /**
     * 注册 Item 类型到 ListDiffer 适配器。
     *
     * @param adapter ListDiffer 适配器，用于注册 Item 类型
     */
    abstract fun onItemRegister(adapter: ListDiffer)

    /**
     * 初始化完成回调，可在此添加额外初始化逻辑
     */
    open fun onInitialized() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With a null parent, the root's own layout_ attributes are ignored, and
        // setContentView(View) sizes it to match the parent.
        val rootView = LayoutInflater.from(this).inflate(oms.mmc.fastlist.R.layout.fast_list_layout, null, false)
        setContentView(rootView)
        initView()
        onInitialized()
    }

    /**
     * 初始化 FastListView：
     * 1. 通过 getViewModel() 获取 ViewModel
     * 2. 创建 FastListConfig 并注册 Item 类型
     * 3. 绑定 ViewModel 回调（dataLoaded / loadError / replaceItems）
     * 4. 触发首次加载
     */
    open fun initView() {
        val viewModel = getViewModel()
        config = FastListConfig(this).apply {
            itemRegister = ItemRegisterCallback { onItemRegister(it) }
            refreshEnabled = true
            refreshCallback = RefreshCallback { refreshLayout, page -> viewModel.onLoadData(refreshLayout, page) }
            // configure runs after the defaults, so a subclass can replace refreshEnabled or
            // either callback.
            configure(this)
        }
        // If the layout lacks this id, the block below is skipped: no callbacks are bound and no
        // first load happens.
        listView = findViewById(oms.mmc.fastlist.R.id.vFastListView)

        listView?.let { fv ->
            val cfg = config!!
            fv.applyConfig(cfg)
            viewModel.list = fv.items

            // These lambdas read the listView field at call time rather than capturing fv.
            viewModel.dataLoaded = { list, hasNext -> listView?.onDataLoaded(list, hasNext) }
            viewModel.loadError = { listView?.onLoadError() }
            viewModel.replaceItems = { list -> listView?.replaceItems(list) }

            // 首次加载触发
            fv.reload()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // config is null only if initView never ran.
        config?.let { cfg ->
            cfg.refreshHeader.view.run { (parent as? ViewGroup)?.removeView(this) }
            cfg.refreshFooter.view.run { (parent as? ViewGroup)?.removeView(this) }
        }
    }

}
