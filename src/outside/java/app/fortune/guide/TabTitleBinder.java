package app.fortune.guide;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * Each position reads titles.get(position), so the list needs at least position + 1 entries or get
 * throws IndexOutOfBoundsException.
 */
public final class TabTitleBinder implements x.m.a.a.w.b.b_2 {

    public final ArrayList titles;

    public TabTitleBinder(ArrayList titles) {
        this.titles = titles;
    }

    @Override
    public final void a(TabLayout.g tab, int position) {
        tab.a((CharSequence) titles.get(position));
    }
}
