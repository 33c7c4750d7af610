/*
 * Checks that a BaseFastPagerFragment subclass turns the items its onItemSet fills into ViewPager2
 * pages and TabLayout tabs, with each tab's custom view showing its item's title. The fragment is
 * attached to a Robolectric activity, and the main looper is drained before its pager adapter and
 * tabs are read from its view.
 */
package oms.mmc.fastpager.base;

import static org.junit.Assert.*;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import fast.pager.core.PagerItem;
import oms.mmc.fastpager.R;

/** A pager screen as the app builds one: a BaseFastPagerFragment whose onItemSet gives the pages. */
@RunWith(RobolectricTestRunner.class)
public class BaseFastPagerFragmentTest {

    /**
     * The smallest pager screen: two items, added in the order their tabs are expected to appear.
     */
    public static class TwoPages extends BaseFastPagerFragment {
        @Override
        public void onItemSet(@NonNull List<PagerItem> fragments) {
            fragments.add(new PagerItem("Today", new Fragment()));
            fragments.add(new PagerItem("Week", new Fragment()));
        }
    }

    @Test
    public void eachTabShowsItsPageTitle() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        // Material widgets such as TabLayout need a Material Components theme, so it is set on the
        // activity before setup() runs onCreate and views inflate.
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light);
        FragmentActivity activity = controller.setup().get();
        TwoPages fragment = new TwoPages();
        // commitNow adds the fragment synchronously, so its view exists before the looper is
        // drained.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Runs work posted while the fragment's view was built, so the tabs are in place before
        // they are counted.
        ShadowLooper.idleMainLooper();

        ViewPager2 pager = fragment.requireView().findViewById(R.id.vViewPager);
        assertEquals(2, pager.getAdapter().getItemCount());
        TabLayout tabs = fragment.requireView().findViewById(R.id.vTabLayout);
        assertEquals(2, tabs.getTabCount());
        // Each tab's custom view is a TextView holding the page title, in the same order onItemSet
        // added the items.
        assertEquals("Today", ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString());
        assertEquals("Week", ((TextView) tabs.getTabAt(1).getCustomView()).getText().toString());
    }
}
