/*
 * Supplies ViewPager2 pages from the public fragments list. Both the count and the page lookup
 * index straight into that list, so they always agree.
 */
package app.tarot.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

public final class TarotPagerAdapter extends FragmentStateAdapter {
    /**
     * Callers fill this list; if they change it after pages are shown, the adapter must be
     * notified.
     */
    public List<Fragment> fragments = new ArrayList<>();

    public TarotPagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
