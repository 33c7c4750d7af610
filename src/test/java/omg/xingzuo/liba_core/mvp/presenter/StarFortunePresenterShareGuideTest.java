/*
 * Exercises StarFortunePresenterShareGuideKt.shareGuide, which shows a GuideDialog fragment over
 * the target views it is given. The first test places two targets at known positions and checks
 * that the guide has two items and where its second picture sits. It then taps the guide closed
 * and checks that a second call shows nothing. The second test recreates the activity while the
 * guide is showing and checks that no guide fragment remains. shownGuide finds the guide by
 * scanning the support fragment manager.
 */
package omg.xingzuo.liba_core.mvp.presenter;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.constellation2.ConstellationApp;
import app.util2.CommonUtils;
import lib.common.guide.dialog.GuideDialog;

/** The main screen's first-run guide over the fortune tab: shown once, until it is closed. */
@RunWith(RobolectricTestRunner.class)
public class StarFortunePresenterShareGuideTest {

    @Test
    public void guideShowsBesideItsTargetsOnceUntilClosed() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        View tabs = new View(activity);
        View hepan = new View(activity);
        // The tab strip is 600 by 100 pixels at the top left of the root.
        root.addView(tabs, new FrameLayout.LayoutParams(600, 100));
        FrameLayout.LayoutParams at = new FrameLayout.LayoutParams(150, 150);
        at.topMargin = 400;
        at.leftMargin = 50;
        // The second target is 150 by 150 pixels, placed 50 pixels right of and 400 pixels below
        // the root's corner.
        root.addView(hepan, at);
        activity.setContentView(root);
        // Idling runs layout, so getLocationOnScreen below returns the laid-out positions.
        ShadowLooper.idleMainLooper();

        StarFortunePresenter presenter = new StarFortunePresenter();
        presenter.activity = activity;
        StarFortunePresenterShareGuideKt.shareGuide(presenter, tabs, hepan, root);
        ShadowLooper.idleMainLooper();

        GuideDialog guide = shownGuide(activity);
        assertNotNull(guide);
        assertEquals(2, guide.items.size());
        // the second picture sits below the friend-match tool, starting at its left edge, nudged right by 10 dp
        FrameLayout layer = (FrameLayout) guide.getView();
        View picture = layer.getChildAt(1);
        int[] target = new int[2];
        int[] origin = new int[2];
        hepan.getLocationOnScreen(target);
        layer.getLocationOnScreen(origin);
        // Converts 10 dp to pixels, rounded to nearest. At a density of 1.0 this is 10, so the
        // expected x is the target's left minus the layer's left plus 10.
        int nudge = (int) (10 * activity.getResources().getDisplayMetrics().density + 0.5f);
        assertEquals(target[0] - origin[0] + nudge, (int) picture.getX());
        // The expected y is the target's top relative to the layer plus its 150-pixel height,
        // which puts the picture just below it.
        assertEquals(target[1] - origin[1] + 150, (int) picture.getY());

        // a tap closes it, and it is not shown again
        layer.performClick();
        ShadowLooper.idleMainLooper();
        assertNull(shownGuide(activity));
        // The preference is read with a default of true, so FALSE here means closing the guide
        // stored it.
        assertEquals(Boolean.FALSE, CommonUtils.getUpdatePref(ConstellationApp.getInstance(), "first_guide_main_v112", true));
        StarFortunePresenterShareGuideKt.shareGuide(presenter, tabs, hepan, root);
        ShadowLooper.idleMainLooper();
        assertNull(shownGuide(activity));
    }

    /** A guide that is showing when the screen turns closes. */
    @Test
    public void aShownGuideClosesWhenTheScreenIsRecreated() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FrameLayout root = new FrameLayout(controller.get());
        View tabs = new View(controller.get());
        root.addView(tabs, new FrameLayout.LayoutParams(600, 100));
        controller.get().setContentView(root);
        StarFortunePresenter presenter = new StarFortunePresenter();
        presenter.activity = controller.get();
        // Passes null for the second target. The guide still shows, with only the tab strip as a
        // target.
        StarFortunePresenterShareGuideKt.shareGuide(presenter, tabs, null, root);
        ShadowLooper.idleMainLooper();
        assertNotNull(shownGuide(controller.get()));

        // recreate destroys and rebuilds the activity, and controller.get() then returns the new
        // instance, which is the one checked for a leftover guide.
        controller.recreate();
        ShadowLooper.idleMainLooper();
        assertNull(shownGuide(controller.get()));
    }

    /**
     * Returns the first GuideDialog among the activity's support fragments, or null when there is
     * none.
     */
    private static GuideDialog shownGuide(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof GuideDialog) return (GuideDialog) f;
        }
        return null;
    }
}
