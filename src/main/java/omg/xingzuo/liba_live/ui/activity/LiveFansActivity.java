/*
 * Shows a follow list and, for teachers only, a fans list as ViewPager2 pages under a tab strip.
 * initView builds one LiveFollowAndFansFragment per page and tells them apart by the "type"
 * argument, 0 for follow and 1 for fans. It then binds the pager, sets tab titles through
 * TabLayoutMediator and opens the page named by the "tabPosition" extra. Every view lookup in this
 * class goes through findCachedViewById, which fills viewCache on first use.
 */
package omg.xingzuo.liba_live.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import app.live.base.BaseLiveActivity;
import app.live.adapter.FragmentsAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import omg.xingzuo.liba_live.R;
import omg.xingzuo.liba_live.base.BaseLivePresenter;
import omg.xingzuo.liba_live.ui.fragment.LiveFollowAndFansFragment;
import omg.xingzuo.liba_live.ui.widget.BaseLiveTopView;

/**
 * 粉丝Activity
 */
public final class LiveFansActivity extends BaseLiveActivity{

    /**
     * Lazily created by findCachedViewById; keys are boxed view ids, values the views found for
     * them.
     */
    public HashMap viewCache;

    @Override
    public int getLayoutId() {
        return R.layout.xz_live_activity_fans;
    }

    @Override
    public void initView() {
        // Page order fixes tab order: index 0 is always the follow list, and index 1 exists only
        // for teachers.
        ArrayList<Fragment> fragments = new ArrayList<>();

        Bundle followBundle = new Bundle();
        followBundle.putInt("type", 0);
        LiveFollowAndFansFragment followFragment = new LiveFollowAndFansFragment();
        followFragment.setArguments(followBundle);
        fragments.add(followFragment);

        // Both extras have defaults, so an intent without them opens the single follow page as a
        // non-teacher.
        boolean isTeacher = getIntent().getBooleanExtra("isTeacher", false);
        int tabPosition = getIntent().getIntExtra("tabPosition", 0);
        if (isTeacher) {
            Bundle fansBundle = new Bundle();
            fansBundle.putInt("type", 1);
            LiveFollowAndFansFragment fansFragment = new LiveFollowAndFansFragment();
            fansFragment.setArguments(fansBundle);
            fragments.add(fansFragment);
        } else {
            // mask 2: the flag argument falls back to its default value
            BaseLiveTopView.setTitle$default((BaseLiveTopView) findCachedViewById(R.id.vBaseLiveTopView), getString(R.string.xz_live_care), false, 2);
            // With one page the tab strip is hidden and the top bar shows the care title instead;
            // the mediator below still attaches to the hidden TabLayout.
            findCachedViewById(R.id.vTlTab).setVisibility(View.GONE);
        }

        ((ViewPager2) findCachedViewById(R.id.vVpContent)).setOffscreenPageLimit(fragments.size());
        ((ViewPager2) findCachedViewById(R.id.vVpContent)).setAdapter(new FragmentsAdapter(this, fragments));

        // The offscreen limit set above equals the page count (1 or 2), so all pages stay created
        // at once. The mediator calls onConfigureTab for each pager position, and positions past 1
        // get no text set.
        new com.google.android.material.tabs.TabLayoutMediator((TabLayout) findCachedViewById(R.id.vTlTab), (ViewPager2) findCachedViewById(R.id.vVpContent),
                new com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy() {
                    @Override
                    public void onConfigureTab(TabLayout.Tab tab, int position) {
                        switch (position) {
                            case 0:
                                tab.setText(getResources().getText(R.string.xz_live_fans_follow));

                                break;
                            case 1:
                                tab.setText(getResources().getText(R.string.xz_live_fans_fans));

                                break;

                            default:
                                break;
                        }
                    }
                }).attach();

        ((ViewPager2) findCachedViewById(R.id.vVpContent)).setCurrentItem(tabPosition);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public List<BaseLivePresenter> getPresenters() {
        return null;
    }

    @Override
    public void initData() {

    }

    /** Looks up a view by id, caching the result. */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        // A miss, or an id cached with a null view, runs findViewById again and stores the result,
        // so later calls for a found id skip the search.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
