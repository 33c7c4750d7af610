package omg.xingzuo.liba_live.ui.widget

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.live.adapter.ConstellationAdapter

import omg.xingzuo.liba_live.R

class ConstellationView(context: Context) :
    LinearLayout(context, null, 0) {

    internal var gongAdapter: ConstellationAdapter? = null//星座信息
    internal var startAdapter: ConstellationAdapter? = null//开运指南

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Creates the map on first use. A lookup that returns null is not kept as a hit, so a missing
     * id is searched again on every call.
     */
    fun findCachedView(viewId: Int): View? {

        if (viewCache == null) {
            viewCache = HashMap<Int, View?>()
        }

        if (viewCache!![viewId] == null) {
            viewCache!![viewId] = findViewById<View>(viewId)
            return viewCache!![viewId]
        }

        return viewCache!![viewId]

    }

    /**
     *
     * @param bitmap , 图片内容
     * @param startSign ,星座名称
     */
    internal var callback: (bitmap: Bitmap?, startSign: String) -> Unit = { bitmap, startSign -> }

    init {
        // Inflating with attachToRoot true must come first, or the lookups below find no
        // RecyclerViews.
        LayoutInflater.from(context).inflate(R.layout.xz_live_view_constellation, this, true)
        // Adapters are only set up for an Activity context. Otherwise both adapters stay null and
        // the lists get no adapter.
        if (context is Activity) {
            gongAdapter = ConstellationAdapter(
                context,
                ArrayList()
            )

            (findCachedView(R.id.vRvGongInfo) as RecyclerView).layoutManager =
                LinearLayoutManager(context)
            (findCachedView(R.id.vRvGongInfo) as RecyclerView).adapter =
                gongAdapter

            val todayLuckList = ArrayList<Any>()

            startAdapter = ConstellationAdapter(
                context,
                ArrayList()
            ).apply {
                style = 1
            }

            (findCachedView(R.id.vRvStartInfo) as RecyclerView).layoutManager =
                LinearLayoutManager(context)
            (findCachedView(R.id.vRvStartInfo) as RecyclerView).adapter =
                startAdapter

        }

    }


}
