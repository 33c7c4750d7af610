/*
 * A RelativeLayout that inflates its layout, starts hidden, parses an SVGA asset with a callback
 * holding this view, and sets up a teacher list on a RecyclerNotMoveView. The list uses a
 * TeacherEnterAdapter and a CardCenterSnapHelper configured in init. A single-thread
 * ScheduledThreadPoolExecutor is held as state: refreshData swaps it for a fresh one and hides the
 * view, and onDetachedFromWindow shuts it down. The view is GONE after construction and after
 * every refresh, so showing it is left to other code.
 */
package omg.xingzuo.liba_live.ui.widget

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout

import com.opensource.svgaplayer.SVGAParser

import common.util.log.LogUtil

import app.live.adapter.TeacherEnterAdapter
import app.live.enter.SvgaEnterCallback

import java.util.concurrent.ScheduledThreadPoolExecutor

import omg.xingzuo.liba_live.R
import omg.xingzuo.liba_live.bean.EnterItem
import omg.xingzuo.liba_live.bean.RecommendLive
import omg.xingzuo.liba_live.manage.CardCenterSnapHelper

class LiveEnterView : RelativeLayout, Runnable {

    /**
     * A null context throws here before the parent constructor runs; the constructor later casts
     * it to Activity, so other contexts fail too.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs, 0)

    companion object {
        // Tag passed to every LogUtil.error call in this class.
        const val TAG = "LVIE_PLUG"
    }


    //刷新数据
    private var refreshExecutor = ScheduledThreadPoolExecutor(1)
    /**
     * 1000 * 60 * 2 evaluates to 120000; public and mutable.
     */
    var mRefreshDataTime: Long = 1000 * 60 * 2
    private var handler: Handler? = null
    var mRecommendLive: RecommendLive? = null//推荐内容

    private var viewCache: HashMap<Int, View?>? = null

    private lateinit var mAdapter: TeacherEnterAdapter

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
     * Order matters: the layout is inflated before any findCachedView call, and context as
     * Activity throws ClassCastException for a non-Activity context.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.xz_live_view_enter, this, true)
        visibility = View.GONE


        // Handler() binds to the Looper of the constructing thread, so construction needs a thread
        // with a Looper.
        handler = Handler()
        // The shared parser is initialised with the context before the separate parser instance
        // below parses the asset.
        SVGAParser.shareParser().init(context)
        SVGAParser(context).parse(
            "xz_live_enter.svga",
            SvgaEnterCallback(
                this
            )
        )//Svga动画解析

        //初始化 RecyclerView
        mAdapter = TeacherEnterAdapter(
            context as Activity,
            arrayListOf<Any>()
        )
        (findCachedView(R.id.vRvTeacher) as RecyclerNotMoveView).layoutManager =
            (CardCenterSnapHelper(context, 0, 0, false).apply {

                //卡片布局参数
                smoothScrollInterpolator = LinearInterpolator()

                // Each block follows one pattern: assert the RecyclerView is not in layout or
                // scroll, then assign only if the value differs.
                assertNotInLayoutOrScroll(null)
                if (!infinite) {
                    infinite = true
                    requestLayout()
                }

                assertNotInLayoutOrScroll(null)
                // Mode, overlap and spacing changes clear child views so they are rebuilt;
                // infinite and alpha only request layout.
                if (changeMode != 2) {
                    changeMode = 2
                    removeAllViews()
                }

                assertNotInLayoutOrScroll(null)
                // Exact float comparison, so only a value that is not exactly 0.65F is reassigned.
                if (overlapRatio != 0.65F) {
                    overlapRatio = 0.65F
                    removeAllViews()
                }

                assertNotInLayoutOrScroll(null)
                if (itemSpace != -40) {
                    itemSpace = -40
                    removeAllViews()
                }

                assertNotInLayoutOrScroll(null)
                if (alphaSize != 0.7F) {
                    alphaSize = 0.7F
                    requestLayout()
                }

                assertNotInLayoutOrScroll(null)
                // moveSpeed is assigned without requesting layout or removing views.
                if (moveSpeed != 0.1F) {
                    moveSpeed = 0.1F
                }

                // Set directly, without the guard used above.
                isClickSnap = false
            })
        (findCachedView(R.id.vRvTeacher) as RecyclerNotMoveView).adapter =
            mAdapter

        (findCachedView(R.id.vRvTeacher) as RecyclerNotMoveView).isFocusableInTouchMode =
            false

        // The view is hidden again after setup, matching the state set right after inflation.
        visibility = View.GONE

    }

    override fun run() {

    }


    /**
     * 刷新数据
     */
    fun refreshData() {
        LogUtil.error(
            TAG,
            "执行刷新数据"
        )

        try {
            // shutdownNow drops queued tasks and interrupts running ones, and a fresh
            // single-thread executor replaces the old one.
            refreshExecutor?.shutdownNow()
            refreshExecutor = ScheduledThreadPoolExecutor(1)

        } catch (e: Exception) {
            // The exception is logged and swallowed, so the view is still hidden below.
            e.printStackTrace()
            if (e.localizedMessage != null) {
                LogUtil.error(
                    TAG,
                    e.localizedMessage
                )
            }

        }

        // Every refresh ends with the view GONE, even after an exception.
        visibility = View.GONE

    }

    /**
     * 清除操作
     *
     */
    override fun onDetachedFromWindow() {
        // The executor is shut down but not recreated, so after re-attachment tasks are rejected
        // until refreshData replaces it.
        super.onDetachedFromWindow()
        try {
            refreshExecutor?.shutdownNow()
        } catch (e: Exception) {
            e.printStackTrace()
            if (e.localizedMessage != null) {
                LogUtil.error(
                    TAG,
                    e.localizedMessage
                )
            }

        }
    }

}
