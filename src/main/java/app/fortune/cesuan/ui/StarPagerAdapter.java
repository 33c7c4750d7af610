/*
 * Supplies ViewPager2 pages from the fragment list of a StarFortuneFragment. A second fragment
 * provides the child fragment manager and lifecycle that own those pages. Position i returns the
 * i-th listed fragment, and the page count is the list's size.
 */
package app.fortune.cesuan.ui;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import omg.xingzuo.liba_core.ui.fragment.StarFortuneFragment;

public final class StarPagerAdapter extends FragmentStateAdapter {
    public final StarFortuneFragment fragment;

    public StarPagerAdapter(StarFortuneFragment starFortuneFragment, Fragment fragment) {
        super(fragment.getChildFragmentManager(), fragment.getLifecycle());
        this.fragment = starFortuneFragment;
    }

    @Override
    public Fragment createFragment(int i) {
        Object obj = this.fragment.getFragments().get(i);
        return (Fragment) obj;
    }

    @Override
    public int getItemCount() {
        return this.fragment.getFragments().size();
    }
}
