/*
 * Checks GuideShowFragmentDialog. showGuide puts up a GuideDialog fragment tagged "guide_dialog".
 * A finger lifted on its view dismisses it and marks that guide key as shown. A guide still
 * showing when the activity is recreated is gone afterwards, and its key stays unmarked. shown
 * looks the dialog up by tag in the given activity's fragment manager.
 */
package oms.mmc.widget;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The guide dialog: a lift of the finger closes it for good; one showing when the screen turns closes. */
@RunWith(RobolectricTestRunner.class)
public class GuideShowFragmentDialogTest {

    @Test
    public void aTapClosesTheGuideForGoodAndATurnedScreenClosesIt() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        GuideShowFragmentDialog guides = new GuideShowFragmentDialog(controller.get(), controller.get().getSupportFragmentManager());
        guides.showGuide("guide_home", android.R.drawable.ic_dialog_info, Gravity.CENTER);
        ShadowLooper.idleMainLooper();
        View content = shown(controller.get()).getView();
        long now = SystemClock.uptimeMillis();
        // A bare ACTION_UP at (1, 1), with no preceding down, is enough to close the guide.
        content.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper();
        assertNull(shown(controller.get()));
        // The key is now recorded, which is what keeps this guide from showing again.
        assertTrue(guides.isShowGuide("guide_home"));

        guides.showGuide("guide_mine", android.R.drawable.ic_dialog_info, Gravity.CENTER);
        ShadowLooper.idleMainLooper();
        // controller.get() returns the rebuilt activity afterwards, so the lookup below searches
        // the new fragment manager.
        controller.recreate();
        ShadowLooper.idleMainLooper();
        assertNull(shown(controller.get()));
        // Closed by the turn rather than a tap, so the guide is not recorded and may show again.
        assertFalse(guides.isShowGuide("guide_mine"));
    }

    private static GuideShowFragmentDialog.GuideDialog shown(FragmentActivity activity) {
        return (GuideShowFragmentDialog.GuideDialog) activity.getSupportFragmentManager().findFragmentByTag("guide_dialog");
    }
}
