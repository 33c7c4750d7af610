/*
 * Wraps a counter in ClickAction and clicks a bare View. Two clicks 100 ms apart count once. After
 * the main looper's clock moves on by ViewClickListener.MIN_CLICK_INTERVAL, a third click counts
 * again. Time between the clicks passes only through ShadowLooper.
 */
package lib.core.util;

import static org.junit.Assert.*;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.constellation.util.ClickAction;

/** A double tap runs the action once; a later tap runs it again. */
@RunWith(RobolectricTestRunner.class)
public class ViewClickListenerTest {

    @Test
    public void clicksCloserThanTheIntervalAreDropped() {
        final int[] runs = {0};
        View button = new View(RuntimeEnvironment.getApplication());
        // The action lambda returns null because ClickAction's action type returns a value.
        button.setOnClickListener(new ClickAction(() -> {
            runs[0]++;
            return null;
        }));

        button.performClick();
        // Only 100 ms pass between the first two clicks.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        button.performClick();
        assertEquals(1, runs[0]);

        // 100 ms plus MIN_CLICK_INTERVAL have now passed since the first counted click, which is
        // at least the interval.
        ShadowLooper.idleMainLooper(ViewClickListener.MIN_CLICK_INTERVAL, TimeUnit.MILLISECONDS);
        button.performClick();
        assertEquals(2, runs[0]);
    }
}
