/*
 * Groups the views of a tabbed screen for view binding: a CommonUserView, a content layout, a
 * SelfTabView and a ViewPager2. The constructor stores each reference as given, and getRoot
 * returns the outer linear layout.
 */
package tarot.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import omg.xingzuo.liba_base.widget.CommonUserView;
import omg.xingzuo.liba_base.widget.SelfTabView;

public final class MainTabsBinding implements androidx.viewbinding.ViewBinding {

  public final LinearLayout rootLayout;

  public final CommonUserView userView;

  public final LinearLayout contentLayout;

  public final SelfTabView tabView;

  public final ViewPager2 viewPager;

  public MainTabsBinding(LinearLayout rootLayout, CommonUserView userView,
      LinearLayout contentLayout, SelfTabView tabView, ViewPager2 viewPager) {
    this.rootLayout = rootLayout;
    this.userView = userView;
    this.contentLayout = contentLayout;
    this.tabView = tabView;
    this.viewPager = viewPager;
  }

  @Override
  public View getRoot() {
    return rootLayout;
  }
}
