/*
 * Checks that FateScrollListener, bound to the ben ming page inside TarotFateActivity, hides the
 * activity's bottom bar when the scroll position moves up and shows it when the position moves
 * down.
 */
package tarot.benming;

import static org.junit.Assert.*;

import android.view.View;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import com.evnozo.tarot_lib.activity.TarotFateActivity;

@RunWith(RobolectricTestRunner.class)
public class FateScrollListenerTest {

    @Test
    public void theBottomBarComesOnlyOnADownwardScroll() {
        TarotFateActivity activity = Robolectric.buildActivity(TarotFateActivity.class).setup().get();
        View bottom = activity.viewBinding.vLlBottom;
        TartotBenMingFragment benMing = benMing(activity);
        FateScrollListener listener = new FateScrollListener(benMing);

        // Read as scrollX, scrollY, oldScrollX, oldScrollY: y falls from 300 to 100, moving back
        // toward the top, so the bar hides.
        listener.onScrollChange(benMing.getBinding().nestedScroll, 0, 100, 0, 300);
        // Drains the looper so any posted visibility change has run before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, bottom.getVisibility());

        // y rises from 100 to 300, a downward scroll, so the bar shows again.
        listener.onScrollChange(benMing.getBinding().nestedScroll, 0, 300, 0, 100);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, bottom.getVisibility());
    }

    /**
     * Finds the ben ming page among the fragments the activity added, failing the test if it is
     * absent.
     */
    private static TartotBenMingFragment benMing(TarotFateActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof TartotBenMingFragment) return (TartotBenMingFragment) f;
        }
        throw new AssertionError("no ben ming page");
    }
}
