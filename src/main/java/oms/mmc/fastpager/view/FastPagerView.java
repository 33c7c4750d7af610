/*
 * Combines a ViewPager2 of fragment pages with an optional TabLayout whose titles come from the
 * PagerItem list. bindConfig must be called first. It inflates the configured layout into this
 * view, finds the pager and tab views by id, lets the config's listener fill items, and builds the
 * PagerAdapter over that list for the host activity. It then either sets up styled tabs, with a
 * page-change callback and a TabLayoutMediator, or hides the tabs. The callback and mediator are
 * kept in fields so that release can undo them, while touch handling for nested paging comes from
 * NestedScrollableHost.
 */
package oms.mmc.fastpager.view;

import android.view.Gravity;
import android.util.TypedValue;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.fastpager.R;

import fast.pager.core.PagerItem;
import lib.fast.pager.adapter.PagerAdapter;
import fast.pager.core.listener.ItemSetListener;
import fast.pager.core.config.PagerConfig;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

public final class FastPagerView extends NestedScrollableHost {
    /**
     * Set by bindConfig; setAdapter only replaces this reference and does not attach the new
     * adapter to viewPager.
     */
    public PagerAdapter adapter;
    public List<PagerItem> items;
    public ViewPager2.OnPageChangeCallback pageChangeListener;
    public com.google.android.material.tabs.TabLayoutMediator tabMediator;
    public TabLayout tabLayout;
    public ViewPager2 viewPager;

    public FastPagerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        // Starts empty so the item listener in bindConfig has a list to fill.
        this.items = new ArrayList();
    }

    /**
     * Undoes the tab setup from bindConfig: the mediator stops syncing tabs with pages and the
     * page callback is unregistered. Both fields stay set afterwards, and when tabs were disabled
     * both are null, so nothing happens.
     */
    public final void release() {
        com.google.android.material.tabs.TabLayoutMediator tabLayoutMediator = this.tabMediator;
        if (tabLayoutMediator != null) {
            tabLayoutMediator.detach();
        }
        ViewPager2.OnPageChangeCallback callback = this.pageChangeListener;
        if (callback != null) {
            ViewPager2 viewPager2 = this.viewPager;
            if (viewPager2 != null) {
                viewPager2.unregisterOnPageChangeCallback(callback);
            }
        }
    }

    public final PagerAdapter getAdapter() {
        return this.adapter;
    }

    public final List<PagerItem> getItems() {
        return this.items;
    }

    public final ViewPager2 getViewPager() {
        return this.viewPager;
    }

    public final void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Only swaps the field; the adapter built in bindConfig is not rebuilt, while onConfigureTab
     * reads titles through getItems and so takes them from the new list.
     */
    public final void setItems(List<PagerItem> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.items = list;
    }

    public final void bindConfig(final PagerConfig pagerConfig) {
        Intrinsics.checkNotNullParameter(pagerConfig, "config");
        // The layout must contain views with ids vViewPager and vTabLayout; if either lookup
        // fails, the check below skips all remaining setup and the inflated layout is left
        // unconfigured.
        LayoutInflater.from(getContext()).inflate(pagerConfig.layoutRes, this, true);
        this.viewPager = (ViewPager2) findViewById(R.id.vViewPager);
        this.tabLayout = (TabLayout) findViewById(R.id.vTabLayout);
        View view = this.viewPager;
        if (view != null && this.tabLayout != null) {
            // ViewPager2 holds its pages in an internal RecyclerView as its first child, so this
            // reaches that list to tune over-scroll and view caching.
            View childAt = ((ViewGroup) view).getChildAt(0);
            boolean isRecyclerView = childAt instanceof RecyclerView;
            if (isRecyclerView) {
                ((RecyclerView) childAt).setOverScrollMode(2);
            }
            ItemSetListener loader = pagerConfig.itemSetListener;
            if (loader != null) {
                // Items must be in the list before the adapter is built below, because the adapter
                // receives this list and the cache size is taken from its size.
                loader.onItemSet(this.items);
            }
            FragmentActivity host = pagerConfig.host;
            List<PagerItem> list = this.items;
            this.adapter = new PagerAdapter(host, list);
            ViewPager2 viewPager2 = this.viewPager;
            if (viewPager2 != null) {
                viewPager2.setAdapter(this.adapter);
            }
            ViewPager2 viewPager22 = this.viewPager;
            if (viewPager22 != null) {
                viewPager22.setOffscreenPageLimit(ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT);
            }
            // The item view cache matches the page count, so 5 pages give a cache of 5 and pages
            // scrolled out of view are kept instead of being rebound.
            if (isRecyclerView) {
                ((RecyclerView) childAt).setItemViewCacheSize(this.items.size());
            }
            // Tabs use the config's mode and indicator colour and drawable, fill gravity, an
            // indicator sized to the tab content rather than the full tab width, and a bounded
            // ripple.
            if (pagerConfig.tabEnabled) {
                TabLayout tabLayout = this.tabLayout;
                if (tabLayout != null) {
                    tabLayout.setTabMode(pagerConfig.tabMode);
                }
                TabLayout tabLayout2 = this.tabLayout;
                if (tabLayout2 != null) {
                    tabLayout2.setTabGravity(TabLayout.GRAVITY_FILL);
                }
                TabLayout tabLayout3 = this.tabLayout;
                if (tabLayout3 != null) {
                    tabLayout3.setTabIndicatorFullWidth(false);
                }
                TabLayout tabLayout4 = this.tabLayout;
                if (tabLayout4 != null) {
                    tabLayout4.setSelectedTabIndicatorColor(pagerConfig.indicatorColor);
                }
                TabLayout tabLayout5 = this.tabLayout;
                if (tabLayout5 != null) {
                    tabLayout5.setSelectedTabIndicator(pagerConfig.indicatorDrawable);
                }
                TabLayout tabLayout6 = this.tabLayout;
                if (tabLayout6 != null) {
                    tabLayout6.setUnboundedRipple(false);
                }
                // Selected tab title gets the larger bold style, the others the normal one.
                this.pageChangeListener = new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageSelected(int position) {
                        // Walks every tab on each selection, so the previously selected tab
                        // returns to the normal style while the new one is emphasised; tabs
                        // without a custom view are skipped.
                        TabLayout tabLayout7 = FastPagerView.this.tabLayout;
                        int tabCount = tabLayout7 != null ? tabLayout7.getTabCount() : 0;
                        for (int i2 = 0; i2 < tabCount; i2++) {
                            TabLayout tabLayout8 = FastPagerView.this.tabLayout;
                            if (tabLayout8 != null) {
                                TabLayout.Tab tab = tabLayout8.getTabAt(i2);
                                if (tab != null) {
                                    TextView textView = (TextView) tab.getCustomView();
                                    if (textView != null) {
                                        Typeface typeface;
                                        if (tab.getPosition() == position) {
                                            // Config text sizes are in pixels.
                                            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, pagerConfig.selectedTextSize);
                                            typeface = Typeface.DEFAULT_BOLD;
                                        } else {
                                            // Unit 0 is also pixels, matching the selected branch.
                                            textView.setTextSize(0, pagerConfig.normalTextSize);
                                            typeface = Typeface.DEFAULT;
                                        }
                                        textView.setTypeface(typeface);
                                    }
                                }
                            }
                        }
                    }
                };
                ViewPager2 viewPager23 = this.viewPager;
                if (viewPager23 != null) {
                    ViewPager2.OnPageChangeCallback callback = this.pageChangeListener;
                    Intrinsics.checkNotNull(callback);
                    viewPager23.registerOnPageChangeCallback(callback);
                }
                TabLayout tabLayout7 = this.tabLayout;
                // Both views are non-null here because of the check at the top of the method.
                Intrinsics.checkNotNull(tabLayout7);
                ViewPager2 viewPager24 = this.viewPager;
                Intrinsics.checkNotNull(viewPager24);
                this.tabMediator = new com.google.android.material.tabs.TabLayoutMediator(tabLayout7, viewPager24, new com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy() {
                    @Override
                    public final void onConfigureTab(TabLayout.Tab tab, int i) {
                        Intrinsics.checkNotNullParameter(tab, "tab");
                        // Each tab gets a fresh TextView as its custom view, which onPageSelected
                        // casts back to restyle it. It starts at the normal size, so the larger
                        // bold style appears only once a page is selected.
                        TextView titleView = new TextView(FastPagerView.this.getContext());
                        titleView.setGravity(Gravity.CENTER);
                        // The empty state set matches everything, so it must come last and gives
                        // unselected tabs normalTextColor.
                        ColorStateList colorStateList = new ColorStateList(new int[][]{new int[]{android.R.attr.state_selected}, new int[0]}, new int[]{pagerConfig.selectedTextColor, pagerConfig.normalTextColor});
                        if (FastPagerView.this.getItems().get(i) == null) {
                            throw new NullPointerException();
                        }
                        titleView.setText(FastPagerView.this.getItems().get(i).title);
                        titleView.setTextSize(0, pagerConfig.normalTextSize);
                        titleView.setTextColor(colorStateList);
                        tab.setCustomView(titleView);
                    }
                });
                // Attaching creates the tabs from the adapter and keeps them in step with the
                // pager until release detaches the mediator.
                this.tabMediator.attach();
                return;
            }
            TabLayout tabLayout8 = this.tabLayout;
            if (tabLayout8 != null) {
                tabLayout8.setVisibility(View.GONE);
            }
            View view2 = this.viewPager;
            if (view2 != null) {
                // These params replace any constraints from the layout file.
                view2.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));
            }
        }
    }
}
