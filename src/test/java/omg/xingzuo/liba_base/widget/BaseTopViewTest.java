/*
 * Checks BaseTopView's title and click handling. With a null attribute set, the title shows the
 * app name. While a TopViewCallback is set, the three bar buttons call it instead of finishing the
 * page.
 */
package omg.xingzuo.liba_base.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.widget.TopViewCallback;
import omg.xingzuo.liba_base.R;

@RunWith(RobolectricTestRunner.class)
public class BaseTopViewTest {

    @Test
    public void backFinishesThePageUntilAListenerTakesTheBarsClicks() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        BaseTopView bar = new BaseTopView(page, null);
        page.setContentView(bar);
        // no title attribute: the app's name
        assertEquals(page.getString(R.string.app_name),
                ((TextView) bar.findViewById(R.id.vBaseTopTvTitle)).getText().toString());

        // Records the order of calls. The three button ids map to onBack, onRefresh and onRetry in
        // turn.
        final List<String> calls = new ArrayList<>();
        bar.setTopViewListener(new TopViewCallback() {
            @Override public void onBack() { calls.add("back"); }
            @Override public void onRefresh() { calls.add("endOne"); }
            @Override public void onRetry() { calls.add("endTwo"); }
        });
        bar.findViewById(R.id.vBaseTopFlStart).performClick();
        bar.findViewById(R.id.vBaseTopFlEndOne).performClick();
        bar.findViewById(R.id.vBaseTopFlEndTwo).performClick();
        assertEquals(java.util.Arrays.asList("back", "endOne", "endTwo"), calls);
        // With a listener set, the start button does not finish the page.
        assertFalse(page.isFinishing());

        // Setting the listener to null brings back finishing the page on the start button.
        bar.setTopViewListener(null);
        bar.findViewById(R.id.vBaseTopFlStart).performClick();
        assertTrue(page.isFinishing());
    }
}
