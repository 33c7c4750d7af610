/*
 * Serves the fortune pager's pages straight from the owning TouristFortuneFragment's fragments
 * list, so page count and order always follow that list, which must be filled before the adapter
 * is set.
 */
package app.fortune.guide;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class FortunePagerAdapter extends FragmentStateAdapter {
    public final TouristFortuneFragment owner;

    public FortunePagerAdapter(TouristFortuneFragment owner, Fragment fragment) {
        // The pages are hosted by the given fragment's child fragment manager and lifecycle;
        // TouristFortuneFragment passes itself as both arguments.
        super(fragment.getChildFragmentManager(), fragment.getLifecycle());
        this.owner = owner;
    }

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter
    public Fragment createFragment(int i) {
        Object obj = owner.fragments.get(i);
        Intrinsics.checkExpressionValueIsNotNull(obj, "mFragmentList[position]");
        return (Fragment) obj;
    }

    @Override
    public int getItemCount() {
        return owner.fragments.size();
    }
}
