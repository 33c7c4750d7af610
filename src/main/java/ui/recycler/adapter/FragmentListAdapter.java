/*
 * Feeds a ViewPager2 from a list of NormalBean entries: each page's fragment is whatever the bean
 * at that position returns, and the page count is the list size.
 */
package ui.recycler.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

import omg.xingzuo.liba_base.base.baserainadapter.NormalFragmentPagerAdapter;

public final class FragmentListAdapter extends FragmentStateAdapter {

    /**
     * Held by reference, so changes to the caller's list change the page count; ViewPager2 sees
     * them only after a notify call.
     */
    public final List<NormalFragmentPagerAdapter.NormalBean> fragments;

    public FragmentListAdapter(@NonNull FragmentActivity fragmentActivity, @NonNull List<NormalFragmentPagerAdapter.NormalBean> fragmentList) {
        super(fragmentActivity);

        fragments = fragmentList;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // A position outside the list throws IndexOutOfBoundsException from List.get.
        Fragment fragment = fragments.get(position).getFragment();
        return fragment;
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
