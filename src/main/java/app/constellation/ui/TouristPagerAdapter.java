package app.constellation.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import omg.xingzuo.liba_core.ui.activity.TouristActivity;

/**
 * 游客界面Adapter
 */
public final class TouristPagerAdapter extends FragmentStateAdapter {
    public final TouristActivity activity;

    /**
     * Keeps the activity and reads its fragment list on every call, so pages follow fragments
     * as it is now.
     */
    public TouristPagerAdapter(TouristActivity touristActivity, FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        this.activity = touristActivity;
    }

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter
    public Fragment createFragment(int position) {
        // position must be a valid index into fragments, and each entry must be a Fragment or
        // the cast fails.
        Object item = this.activity.fragments.get(position);
        return (Fragment) item;
    }

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter, androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.activity.fragments.size();
    }
}
