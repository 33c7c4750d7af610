/*
 * Supplies tab labels for a TabLayoutMediator: each tab gets the entry of the titles list at its
 * own position, cast to CharSequence.
 */
package app.fortune.guide;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public final class TabTitleBinder implements com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy {

    public final ArrayList titles;

    public TabTitleBinder(ArrayList titles) {
        this.titles = titles;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        tab.setText((CharSequence) titles.get(position));
    }
}
