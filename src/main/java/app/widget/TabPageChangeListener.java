/*
 * Connects a ViewPager2 to a SelfTabView: every page callback is first forwarded to the tab view's
 * own pageChangeCallback, when one is set, and then mirrored into the tab view's position fields.
 * Scroll events store the offset and redraw the tab view; selection marks the tab and, in tab mode
 * 1, scrolls the tab strip.
 */
package app.widget;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import omg.xingzuo.liba_base.R;
import omg.xingzuo.liba_base.widget.SelfTabView;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class TabPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final SelfTabView tabView;
    public final ViewPager2 pager;

    public TabPageChangeListener(@NotNull SelfTabView selfTabView, @NotNull ViewPager2 pager) {
        this.tabView = selfTabView;
        this.pager = pager;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        ViewPager2.OnPageChangeCallback callback = this.tabView.pageChangeCallback;
        if (callback != null) {
            callback.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        ViewPager2.OnPageChangeCallback callback = this.tabView.pageChangeCallback;
        if (callback != null) {
            callback.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        this.tabView.currentPosition = position;
        // The width is read on every scroll frame, so a resized pager is picked up.
        this.tabView.pagerWidth = this.pager.getWidth();
        this.tabView.offsetPixels = positionOffsetPixels;
        this.tabView.invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        ViewPager2.OnPageChangeCallback callback = this.tabView.pageChangeCallback;
        if (callback != null) {
            callback.onPageSelected(position);
        }
        this.tabView.currentPosition = position;
        this.tabView.selectTab(position);
        this.tabView.selectedPosition = position;
        // In mode 1 the strip scrolls by whole tab widths: position 3 with 120 px tabs scrolls to
        // x = 360.
        if (this.tabView.tabMode == 1) {
            ((HorizontalScrollView) this.tabView.findViewById(R.id.vHScrollTabBox)).scrollTo((int) (((float) position) * this.tabView.tabWidth), 0);
            View findViewById = this.tabView.findViewById(R.id.vLlTabBox);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById<LinearLayout>(R.id.vLlTabBox)");
            ((LinearLayout) findViewById).getWidth();
        }
    }
}
