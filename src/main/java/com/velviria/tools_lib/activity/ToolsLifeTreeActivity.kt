/*
 * Shows life-tree content in a fast list backed by LifeTreeViewModel. configure sets the title,
 * and initView tints the status bar and list, finds the user view and bottom layout, and fades the
 * bottom layout in when scrolling stops. onInitialized subscribes to login and VIP-state events
 * from the main-module router service. ResultObserver reacts to those events by reloading or
 * redrawing the list and refreshing the user view. onItemRegister binds item types to delegates
 * and keeps the adapter for those refreshes.
 */
package com.velviria.tools_lib.activity

import android.animation.Animator
import app.util2.CommonUtils
import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.constellation.util.AnimationListener
import app.evsalix.EvsaLixDelegate
import app.support2.AppHelpers
import com.example.tools_lib.R
import app.constellation.lifetree.LifeTreeContentDelegate
import app.constellation.lifetree.LifeTreeHeadAdapter
import com.velviria.tools_lib.bean.Figure
import com.velviria.tools_lib.model.LifeTreeViewModel
import com.brivirel.liba_arouter_service.RouterMainService
import oms.mmc.fastlist.config.FastListConfig
import common.util.log.LogUtil
import app.ui.adapter.ListDiffer
import omg.xingzuo.liba_base.bean.EvsaLixBean
import omg.xingzuo.liba_base.widget.CommonUserView
import oms.mmc.fastlist.base.BaseFastListActivity
import oms.mmc.fastlist.vm.FastListViewModel

class ToolsLifeTreeActivity : BaseFastListActivity() {


    private var adapter: ListDiffer? = null
    private var userView: CommonUserView? = null
    private var bottomLayout: LinearLayout? = null
    private val lifeTreeViewModel by viewModels<LifeTreeViewModel>()
    private var animator: ValueAnimator? = null
    /**
     * Set when the fade-in ends; after that showAnim returns at once, so the bottom layout fades
     * in once per activity instance.
     */
    private var animationEnded: Boolean = false

    override fun configure(config: FastListConfig) {
        config.layoutId = R.layout.base_layout_fastlist
        config.titleColor = Color.WHITE
        config.titleSize = CommonUtils.dipToPx(this, 16f).toFloat()

        config.title = getString(R.string.toolsLifeTree)
    }

    override fun initView() {
        super.initView()
        // The same color tints both the status bar and the list background; nothing is applied if
        // resources is null.
        resources?.getColor(R.color.base_color_0f0427)?.let {
            CommonUtils.applyStatusBarTint(this, it)
            listView?.setBackgroundColor(it)
        }

        userView = findViewById(R.id.vCommonUserView)
        bottomLayout = findViewById(R.id.ll_bottom)
        refreshUserView()

        findViewById<RecyclerView>(R.id.vRecyclerView).run {
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Only the idle state triggers the fade, not dragging or settling.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        bottomLayout?.run { showAnim(this) }
                    }
                }
            })
        }

    }


    override fun getViewModel(): FastListViewModel = lifeTreeViewModel

    override fun onInitialized() {
        // Each subscription does its own route lookup and createMainView call; liveEvent uses kind
        // 0 (login) and vipState uses kind 1. If a lookup returns null, that event is simply not
        // observed.
        AppHelpers.navigateRoute(path = "/tarot_main/moduleMain")
            .let { it as RouterMainService? }
            ?.createMainView(this)
            ?.liveEvent
            ?.observe(this, ResultObserver(0, this))
        AppHelpers.navigateRoute(path = "/tarot_main/moduleMain")
            .let { it as RouterMainService? }
            ?.createMainView(this)
            ?.vipState
            ?.observe(this, ResultObserver(1, this))
    }

    override fun onItemRegister(adapter: ListDiffer) {
        adapter.register(Figure::class.java, LifeTreeHeadAdapter(this))
        adapter.register(
            Any::class.java,
            LifeTreeContentDelegate(this, {
                // The path is a non-empty constant, so the route lookup always runs and the
                // callback opens the search page when the service resolves.
                val path = "/tarot_main/moduleMain"
                (if (path.isNotEmpty()) AppHelpers.navigateRoute(path = path) else null)
                    .let { it as RouterMainService? }
                    ?.openSearchPage(this@ToolsLifeTreeActivity)
            })
        )
        adapter.register(EvsaLixBean::class.java, EvsaLixDelegate(this, {}))

        // Kept so a kind-1 event in ResultObserver can redraw the list.
        this.adapter = adapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


    }


    /**
     * kind selects the reaction, and owner is cast to ToolsLifeTreeActivity, so any other owner
     * type throws ClassCastException. A kind other than 0 or 1 throws NullPointerException.
     */
    internal class ResultObserver<T>(private val kind: Int, private val owner: Any) : Observer<T> {
        override fun onChanged(it: T) {
            when (kind) {
                0/*login*/ -> {
                    (owner as ToolsLifeTreeActivity).run {
                        LogUtil.log("xyz", "ToolsLifeTreeActivity 收到登录信息")
                        // Login reloads the whole list, while an update only redraws the items
                        // already loaded.
                        listView?.run { reload() }
                        refreshUserView()
                    }
                }
                1/*update*/ -> {
                    (owner as ToolsLifeTreeActivity).run {
                        adapter?.notifyDataSetChanged()
                        refreshUserView()
                    }
                }
                else -> {
                    throw NullPointerException()
                }
            }
        }
    }


    fun refreshUserView() {
        userView?.updateVisibility()
    }


    fun showAnim(view: View) {
        if (animationEnded) return
        // With no previous animator this check is skipped and the first call always animates.
        // Later calls return while an animation runs or once the view is fully opaque.
        animator?.takeIf { it.isRunning || view.alpha == 1f }?.run { return }
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                // Alpha rises from 0 to 1 over 500 ms.
                view.alpha = it.animatedValue as Float
            }
            duration = 500
            addListener(object : AnimationListener {
                override fun onAnimationStart(animation: Animator?) {
                    // The view becomes visible only when the animation starts, at alpha 0, so it
                    // has no visible jump before the fade.
                    view.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator?) {
                    animationEnded = true
                }

                override fun onAnimationCancel(animation: Animator?) {}

                override fun onAnimationRepeat(animation: Animator?) {}
            })
            start()
        }

    }
}
