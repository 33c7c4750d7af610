package oms.mmc.fastlist.listener

import com.scwang.smart.refresh.layout.api.RefreshLayout

/** Asks for page [page] of the list (1 is the first) */
fun interface RefreshCallback {
    fun requestPage(refreshLayout: RefreshLayout, page: Int)
}
