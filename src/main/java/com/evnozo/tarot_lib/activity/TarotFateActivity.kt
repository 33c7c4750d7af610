/*
 * Builds a five-page tabbed screen: one TartotBenMingFragment followed by four TarotFateFragment
 * instances with tarotGroup 0 to 3, all handed to a ViewPager2 through TarotPagerAdapter. initView
 * binds the custom tab view to the pager, sizes and fills its tabs from five string resources,
 * then subscribes to two LiveData fields of an application-scoped MainPageView so that either one
 * triggers refreshContent. selectTab and showBottomBar are called from outside; showBottomBar
 * fades the bottom bar in once and uses the animator and animationEnded fields to ignore repeat
 * calls.
 */
package com.evnozo.tarot_lib.activity

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import ui.main.page.view.MainPageView
import com.example.tarot_lib.R
import com.example.tarot_lib.databinding.TarotActivityFateBinding
import com.evnozo.tarot_lib.fragment.TarotFateFragment
import app.tarot.adapter.TarotPagerAdapter
import tarot.benming.TartotBenMingFragment
import kotlinx.coroutines.launch
import app.constellation2.ConstellationApp
import app.widget.TabPageChangeListener
import app.base.binding.BaseBindingActivity
import app.constellation.util.AnimationListener
import app.util2.CommonUtils

class TarotFateActivity : BaseBindingActivity<TarotActivityFateBinding>() {

    /**
     * Keeps the last fade-in animator so showBottomBar can tell whether one is still running; null
     * until the first call.
     */
    private var animator: ValueAnimator? = null
    /**
     * Set true by the first finished fade-in, after which showBottomBar returns at once, so the
     * bar is faded in at most once per activity instance.
     */
    private var animationEnded = false
    override fun initView() {
        CommonUtils.applyStatusBarTint(this, 0)
        val binding = viewBinding
        val list = ArrayList<Fragment>()

        // Pages are added in this order, so pager index 0 is this fragment and index n (1 to 4) is
        // the TarotFateFragment with tarotGroup n-1; the tab titles below must follow the same
        // order.
        val fragment0 = TartotBenMingFragment()

        val fragment = TarotFateFragment()
        fragment.tarotGroup = 0
        val fragment2 = TarotFateFragment()
        fragment2.tarotGroup = 1
        val fragment3 = TarotFateFragment()
        fragment3.tarotGroup = 2
        val fragment4 = TarotFateFragment()
        fragment4.tarotGroup = 3
        list.add(fragment0)
        list.add(fragment)
        list.add(fragment2)
        list.add(fragment3)
        list.add(fragment4)

        val adapter = TarotPagerAdapter(activity)
        adapter.fragments.addAll(list)
        adapter.notifyDataSetChanged()
        val viewPager2 = binding.vVp2Content
        viewPager2.adapter = adapter
        //增加预加载缓存
        viewPager2.offscreenPageLimit = list.size


        val tabTextList = ArrayList<String>()
        tabTextList.add(activity.getString(R.string.tarotTabLife))
        tabTextList.add(activity.getString(R.string.tarotTabEmotion))
        tabTextList.add(activity.getString(R.string.tarotTabBusiness))
        tabTextList.add(activity.getString(R.string.tarotTabWealth))
        tabTextList.add(activity.getString(R.string.tarotTabLifeDay))
        val tabView = binding.vSelfTab
        // 绑定 ViewPager2，并清空已有的 tab
        tabView.viewPager2 = viewPager2
        tabView.findViewById<LinearLayout>(omg.xingzuo.liba_base.R.id.vLlTabBox).removeAllViews()
        // tabCount comes from the adapter (5 here), not from tabTextList, which is why both loops
        // below check for a title list that is shorter.
        tabView.tabCount = viewPager2.adapter?.itemCount ?: 0
        tabView.currentIndex = viewPager2.currentItem
        // Keeps the tab highlight in step when the user swipes between pages.
        viewPager2.registerOnPageChangeCallback(TabPageChangeListener(tabView, viewPager2))
        // 按最长的标题计算 tab 宽度
        if (tabView.tabWidthMode == 1) {
            var maxLength = 0
            for (i in 0 until tabView.tabCount) {
                if (i <= tabTextList.size - 1 && tabTextList[i].length > maxLength) {
                    maxLength = tabTextList[i].length
                }
            }
            // Width is the longest title's character count times the text size plus padding; for
            // example, a 4-character title with tabTextSize 14 and tabPadding 20 gives 4*14+20 =
            // 76.
            tabView.tabWidth = maxLength * tabView.tabTextSize + tabView.tabPadding
        }
        // 有自定义布局时用自定义 tab，否则用文字 tab；缺少标题时用空字符串
        for (i in 0 until tabView.tabCount) {
            if (tabView.tabLayoutId != -1) {
                // The tab is inflated against the tab box so it gets that box's layout params, but
                // it is not attached (false); addCustomTab places it.
                val view = LayoutInflater.from(tabView.context).inflate(
                    tabView.tabLayoutId,
                    tabView.findViewById<ViewGroup>(omg.xingzuo.liba_base.R.id.vLlTabBox),
                    false
                )
                if (view != null) {
                    if (i > tabTextList.size - 1) {
                        tabView.addCustomTab("", i, view)
                    } else {
                        tabView.addCustomTab(tabTextList[i], i, view)
                    }
                    // Skips the text-tab fallback once a custom tab is added; if inflate yields
                    // null the loop falls through to a plain text tab.
                    continue
                }
            }
            if (i > tabTextList.size - 1) {
                tabView.addTextTab("", i)
            } else {
                tabView.addTextTab(tabTextList[i], i)
            }
        }
        //更新内容
        refreshContent()
        // Both observers look up MainPageView in the application's ViewModelStore, so they share
        // one instance with any other screen using that store; observe(this, ...) ties delivery to
        // this activity's lifecycle.
        activity.let { activity ->
            val app = activity.applicationContext as ConstellationApp
            val application = activity.application
                ?: throw IllegalStateException("Your activity/fragment is not yet attached to Application. You can't request ViewModel before onCreate call.")
            ViewModelProvider(
                app.viewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(application)
            ).get(MainPageView::class.java).vTabChangeObserver.observe(this, object : Observer<Int> {
                override fun onChanged(it: Int) {
                    // The tab-change refresh runs as a coroutine in lifecycleScope, which is
                    // cancelled when the activity is destroyed, whereas the day-refresh observer
                    // below calls refreshContent directly.
                    lifecycleScope.launch {
                        this@TarotFateActivity.refreshContent()
                    }
                }
            })


            val app2 = activity.applicationContext as ConstellationApp
            val application2 = activity.application
                ?: throw IllegalStateException("Your activity/fragment is not yet attached to Application. You can't request ViewModel before onCreate call.")
            ViewModelProvider(
                app2.viewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(application2)
            ).get(MainPageView::class.java).vRefreshDayTimeFlagDate.observe(this, object : Observer<Int> {
                override fun onChanged(it: Int) {
                    this@TarotFateActivity.refreshContent()
                }
            })
        }
    }

    override fun createViewBinding(): TarotActivityFateBinding {
        return TarotActivityFateBinding.inflate(layoutInflater)
    }


    /**
     * 选择对应 tabIndex 的页面
     */
    fun selectTab(tabIndex: Int) {
        val binding = viewBinding
        val tabView = binding.vSelfTab
        // Moves the pager, and through the registered TabPageChangeListener the tab highlight too;
        // nothing happens if no pager has been bound to the tab view.
        tabView.viewPager2?.setCurrentItem(tabIndex, tabView.smoothScroll)
    }



    fun refreshContent() {
        val binding = viewBinding
        // Only the user view's visibility is updated here; the pager fragments are not touched.
        binding.vCommonUserView.updateVisibility()
    }


    /**
     * 显示底部导航条，并做透明度动画
     */
    fun showBottomBar() {
        val binding = viewBinding
        val vLlBottom = binding.vLlBottom

        // 如果动画已经结束一次，做一次判断 ： 之后不再消失
        if (animationEnded) {
            return
        }
        // Also skips while a fade is running or when an earlier animator already left the bar
        // fully opaque; on the very first call animator is null and the fade always starts.
        if (animator != null && (animator!!.isRunning || vLlBottom.alpha == 1.0f)) {
            return
        }

        // Alpha goes from 0 to 1 over 500 ms, and the bar becomes VISIBLE only in
        // onAnimationStart, so it appears transparent instead of popping in.
        animator = ValueAnimator.ofFloat(0f, 1f)
        animator?.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            vLlBottom.alpha = value
        }
        animator?.duration = 500
        animator?.addListener(object : AnimationListener {
            override fun onAnimationStart(animation: Animator) {
                vLlBottom.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
                // Android also calls onAnimationEnd after a cancel, so a cancelled fade counts as
                // ended as well.
                animationEnded = true
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animator?.start()
    }
}
