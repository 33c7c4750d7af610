/*
 * Feeds a ViewPager2 from a list of fragments given by the caller: the page count is the list
 * size, and each position returns the fragment stored at that index.
 */
package app.live.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public final class FragmentsAdapter extends FragmentStateAdapter {

  public final List<Fragment> fragments;

  public FragmentsAdapter(FragmentActivity fragmentActivity, List<Fragment> fragmentList) {
    super(fragmentActivity);
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(fragmentActivity, "fragmentActivity");
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(fragmentList, "fragmentList");
    this.fragments = fragmentList;
  }

  @Override
  public int getItemCount() {
    List<Fragment> list = this.fragments;
    if (list != null) {
      return list.size();
    }
    return 0;
  }

  @Override
  public Fragment createFragment(int position) {
    // Returns the list's own instance at that index; a position outside the list throws
    // IndexOutOfBoundsException.
    return this.fragments.get(position);
  }
}
