package app.constellation.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import omg.xingzuo.liba_core.ui.activity.ConstellationMainActivity;

/**
 * 星座主界面的页面Adapter
 */
public final class ConstellationPagerAdapter extends FragmentStateAdapter {
    public final ConstellationMainActivity activity;

    /**
     * Keeps the activity and reads its fragment list on every call, so page count and content
     * follow the activity's fragments as they are now.
     */
    public ConstellationPagerAdapter(ConstellationMainActivity constellationMainActivity, FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        this.activity = constellationMainActivity;
    }

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter
    public Fragment createFragment(int position) {
        // position must be a valid index into the fragments, and each entry must be a Fragment or
        // the cast fails.
        Object item = this.activity.getFragments().get(position);
        return (Fragment) item;
    }

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter, androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.activity.getFragments().size();
    }
}
