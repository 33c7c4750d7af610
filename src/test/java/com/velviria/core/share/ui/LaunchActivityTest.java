/*
 * Builds LaunchActivity from an intent that names a locally written image, an action, a page URL
 * and a show time of 3 seconds. With action 0 the test advances the main looper clock: the screen
 * must stay open at two seconds, be finishing at three, and LaunchManager must report finished.
 * With action 1, a tap on the image starts WebBrowserActivity and finishes the screen.
 */
package com.velviria.core.share.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import com.velviria.core.launch.R;
import lib.launch.guide.core.LaunchManager;
import oms.mmc.app.WebBrowserActivity;

/** The launch image shows for show_time seconds, then closes; a tap runs its action. */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    private static Intent launch(int action) throws Exception {
        // A real 4 by 4 PNG in the cache dir gives img_url a readable file, so the image view gets
        // a drawable without any network.
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "launch.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // action selects what a tap does, actioncontent is the page URL, and show_time is in
        // seconds, as the clock steps below show.
        return new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class)
                .putExtra("img_url", image.getPath()).putExtra("action", action)
                .putExtra("actioncontent", "https://h5.example/launch").putExtra("show_time", 3);
    }

    @Test
    public void theImageShowsForItsTimeAndATapOpensItsPage() throws Exception {
        LaunchActivity shown = Robolectric.buildActivity(LaunchActivity.class, launch(0)).setup().get();
        assertNotNull(((ImageView) shown.findViewById(R.id.mmc_launch_img_main)).getDrawable());
        // Two of the three seconds have passed, so the screen must still be open.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(shown.isFinishing());
        // The third second reaches show_time, so the screen is finishing.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(shown.isFinishing());
        assertTrue(LaunchManager.getInstance().isFinished());

        // A second activity, started with action 1, whose tap opens the page in the browser.
        LaunchActivity tapped = Robolectric.buildActivity(LaunchActivity.class, launch(1)).setup().get();
        tapped.findViewById(R.id.mmc_launch_img_main).performClick();
        assertEquals(WebBrowserActivity.class.getName(), shadowOf(tapped).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tapped.isFinishing());
    }
}
