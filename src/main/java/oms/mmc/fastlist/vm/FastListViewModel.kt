package oms.mmc.fastlist.vm

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.ui.viewmodel.SuspendOwner
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * The data side of a FastListView: [onLoadData] fetches one page, and the results go back to the
 * view through the callbacks that the base list screen binds (on the main thread, wherever the
 * page was loaded).
 */
abstract class FastListViewModel : SuspendOwner() {

    /** The screen's context, set when the list is bound */
    var context: Context? = null

    /** The list that the view shows */
    var list: MutableList<Any> = ArrayList()

    var refresh: (() -> Unit)? = null
    var loadMore: (() -> Unit)? = null
    /** A page arrived: its items and the page size (0 leaves the end of the list undecided) */
    var dataLoaded: ((List<Any>?, Int) -> Unit)? = null
    var loadError: (() -> Unit)? = null
    var replaceItems: ((List<Any>) -> Unit)? = null

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Loads page [page] (1 is the first) and answers with [onDataLoaded], [onLoadError] or [updateList].
     */
    abstract fun onLoadData(refreshLayout: RefreshLayout, page: Int)

    fun onDataLoaded(data: List<Any?>?, pageSize: Int = 0) = onMain { dataLoaded?.invoke(data?.filterNotNull(), pageSize) }

    fun onLoadError() = onMain { loadError?.invoke() }

    /** Replaces what the list shows with [items] */
    fun updateList(items: List<Any>) = onMain { replaceItems?.invoke(items) }

    private fun onMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }
}
