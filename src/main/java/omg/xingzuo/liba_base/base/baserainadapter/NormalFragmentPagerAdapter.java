/*
 * Feeds a ViewPager from a list of NormalBean pairs: getItem, getCount and getPageTitle all index
 * the same list, so each page's fragment and tab title stay matched by position.
 */
package omg.xingzuo.liba_base.base.baserainadapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * A ViewPager adapter over a list of fragments, each with the title its tab shows.
 */
public class NormalFragmentPagerAdapter extends FragmentPagerAdapter {

    public final List<NormalBean> fragments;

    public NormalFragmentPagerAdapter(@NonNull FragmentManager fm, @NonNull List<NormalBean> fragments) {
        // Only the visible page is moved to RESUMED; the other attached pages stay at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // The caller's list is kept as is, so later changes to it show only after
        // notifyDataSetChanged.
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).getTitle();
    }

    /**
     * One page: its fragment and its tab title.
     */
    public static class NormalBean {
        private final Fragment fragment;
        private final String title;

        public NormalBean(Fragment fragment, String title) {
            this.fragment = fragment;
            this.title = title;
        }

        public Fragment getFragment() {
            return fragment;
        }

        public String getTitle() {
            return title;
        }
    }
}
