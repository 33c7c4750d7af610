package oms.mmc.fastlist.config

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import oms.mmc.fastlist.R
import oms.mmc.fastlist.listener.ItemRegisterCallback
import oms.mmc.fastlist.listener.RefreshCallback

/**
 * How a FastListView looks and loads: its layout (with vTopBarView, vSmartRefresh, vRecyclerView
 * and vStatusView), the top bar, the item types and the page request.
 */
class FastListConfig(val context: Context?) {
    var layoutId: Int = R.layout.fast_list_view
    var hideTopBar: Boolean = false
    var showTopBar: Boolean = true
    var title: String? = null
    var titleColor: Int? = null
    var titleSize: Float? = null

    var itemRegister: ItemRegisterCallback? = null
    var refreshCallback: RefreshCallback? = null
    var layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(context)

    /** How long (ms) a loaded first page stays fresh: a refresh within it sends no request */
    var cacheDuration: Int = 0
    var refreshEnabled: Boolean = true
    var enableOverScroll: Boolean = true
    var enableLoadMore: Boolean = true
    var enableNested: Boolean = true

    val refreshHeader: RefreshHeader by lazy { ClassicsHeader(context) }
    val refreshFooter: RefreshFooter by lazy { ClassicsFooter(context) }
}
