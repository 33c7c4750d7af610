/*
 * Scroll listener that asks the hosting TarotFateActivity to show its bottom bar whenever a
 * NestedScrollView moves down, holding the fragment only to reach that activity.
 */
package tarot.benming;

import androidx.core.widget.NestedScrollView;

import com.evnozo.tarot_lib.activity.TarotFateActivity;

import androidx.fragment.app.FragmentActivity;

public final class FateScrollListener implements NestedScrollView.OnScrollChangeListener {
    public final TartotBenMingFragment fragment;

    public FateScrollListener(TartotBenMingFragment tartotBenMingFragment) {
        this.fragment = tartotBenMingFragment;
    }

    @Override
    public final void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // only reacts when the content scrolls down
        if (scrollY - oldScrollY > 0) {
            // A detached fragment returns null here, and null or any other activity type fails the
            // instanceof test, so nothing happens in those cases.
            FragmentActivity activity = this.fragment.getActivity();
            if (activity instanceof TarotFateActivity) {
                ((TarotFateActivity) activity).showBottomBar();
            }
        }
    }
}
