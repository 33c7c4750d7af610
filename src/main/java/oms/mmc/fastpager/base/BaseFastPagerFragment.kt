/*
 * Inflates a layout holding a FastPagerView, builds a PagerConfig that sends item sets to
 * onItemSet, lets subclasses adjust it in configure, then binds it to the view. Non-lazy
 * subclasses bind in onCreateView; lazy ones bind on the first resume while not hidden. The
 * initialized flag makes this setup run once per view, and onDestroyView releases the pager and
 * clears the flag.
 */
package oms.mmc.fastpager.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.account.login.core.base.BaseFragment
import fast.pager.core.PagerItem
import fast.pager.core.config.PagerConfig
import fast.pager.core.listener.ItemSetListener
import oms.mmc.fastpager.R
import oms.mmc.fastpager.view.FastPagerView

/**
 * Fragment 配置 FastPagerView
 * 只有在 [isHidden] == false 情况下才会初始化
 */
abstract class BaseFastPagerFragment : BaseFragment() {

  var fastPagerView: FastPagerView? = null

  /**
   * 当前是否已经初始化好了
   */
  var initialized: Boolean = false

  override fun onResume() {
    super.onResume()
    setupPagerIfNeeded()
  }

  override fun onHiddenChanged(hidden: Boolean) {
    super.onHiddenChanged(hidden)
    // Showing a hidden fragment does not trigger onResume, so setup is retried here; requiring
    // isResumed stops it from running before the fragment is resumed.
    if (!hidden && isResumed) {
      setupPagerIfNeeded()
    }
  }

  private fun setupPagerIfNeeded() {
    // Runs once per view; onDestroyView resets the flag, and hidden fragments wait until they
    // are shown while resumed.
    if (!initialized && !isHidden) {
      // Lazy mode builds and binds the pager here, on the first visible resume; non-lazy mode
      // bound it in onCreateView, so only onPagerReady is called.
      if (isLazy()) {
        val view = view
        if (view != null) {
          initView(view)
          onPagerReady()
        }
      } else if (view != null) {
        onPagerReady()
      }
      initialized = true
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val view = inflater.inflate(R.layout.fast_pager_layout, container, false)
    initViewIfNeeded(view)
    return view
  }

  override fun onDestroyView() {
    // 释放 FastPagerView
    fastPagerView?.release()
    super.onDestroyView()
    // Cleared after release so that a recreated view is set up again on its next visible resume.
    initialized = false;
  }

  /**
   * 是否是懒加载
   * 如果不是懒加载，则在 [onCreateView] 的时候就会初始化 [FastPagerView]
   * 如果是懒加载，则只有 [onResume] 的时候才会进行处理
   */
  open fun isLazy(): Boolean = false

  open fun initViewIfNeeded(view: View) {
    if (!isLazy()) {
      initView(view)
    }
  }

  /**
   * 初始化 FastPagerView
   */
  fun initView(view: View) {
    if (activity == null) return
    val config = PagerConfig(activity ?: return)
    // Set before configure runs, so a subclass can replace this listener there.
    config.itemSetListener = ItemSetListener(::onItemSet)
    // 初始化创建 config
    configure(config)
    fastPagerView = view.findViewById<FastPagerView>(R.id.vFastPagerView)
    fastPagerView?.bindConfig(config)
  }

  /**
   * 页面设置初始化
   */
  abstract fun onItemSet(fragments: List<PagerItem>)

  /**
   * 在 [onResume] 的时候调用
   */
  open fun onPagerReady() {
  }

  /**
   * 作为配置项，用于配置一些东西，比如替换一些参数
   */
  open fun configure(config: PagerConfig) {
  }
}
