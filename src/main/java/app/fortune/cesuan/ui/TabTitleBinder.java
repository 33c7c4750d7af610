/*
 * Sets each tab's text to the title at the same index in the given list. The list must hold
 * CharSequence entries and have at least as many entries as there are tabs.
 */
package app.fortune.cesuan.ui;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;

public final class TabTitleBinder implements TabLayoutMediator.TabConfigurationStrategy {
    public final ArrayList titles;

    public TabTitleBinder(ArrayList arrayList) {
        this.titles = arrayList;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
        tab.setText((CharSequence) this.titles.get(i));
    }
}
