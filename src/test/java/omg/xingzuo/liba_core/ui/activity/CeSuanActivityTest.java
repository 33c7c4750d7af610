/*
 * Starts CeSuanActivity with an explicit Intent against StandInBackend and polls until its list
 * has two group rows. It then reads the group titles and the first group's material views and
 * clicks a material to capture the Intent it starts. CeSuanRoutes counts requests per key, which
 * shows the list was fetched once.
 */
package omg.xingzuo.liba_core.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import backend.CeSuanRoutes;
import backend.StandInBackend;
import omg.xingzuo.liba_core.R;
import oms.mmc.app.WebBrowserActivity;
import oms.mmc.web.WebIntentParams;

/**
 * The readings screen as the fortune tab opens it: its sign-zone tab loads the signed operating
 * list from the stand-in backend, shows each group with its materials, and a material of type
 * internal-url opens its page in the in-app browser.
 */
@RunWith(RobolectricTestRunner.class)
public class CeSuanActivityTest {

    /**
     * Up to 500 rounds of running queued main-looper tasks and sleeping 10 ms; it asserts the
     * condition at the end, so a stall fails with "no answer".
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("no answer", done.call());
    }

    private static String textOf(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theSignZoneListsTheOperatingGroupsAndOpensAMaterial() throws Exception {
        // Fetched before the activity is built, so its request count can be read once loading is
        // done.
        CeSuanRoutes routes = StandInBackend.start().area(CeSuanRoutes.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CeSuanActivity.class);
        CeSuanActivity activity = Robolectric.buildActivity(CeSuanActivity.class, intent).setup().get();

        await(() -> {
            RecyclerView list = activity.findViewById(R.id.vRvCe);
            // The null check covers a list not found yet; two children means both groups are
            // bound.
            return list != null && list.getChildCount() == 2;
        });
        RecyclerView list = activity.findViewById(R.id.vRvCe);
        // A count of 1 under pick_cesuan shows the list was not requested again while the test
        // waited.
        assertEquals(Integer.valueOf(1), routes.asked.get("pick_cesuan"));
        assertEquals("星座专区", textOf(list.getChildAt(0), R.id.vTvGroupTitle));
        assertEquals("情感测算", textOf(list.getChildAt(1), R.id.vTvGroupTitle));
        ViewGroup materials = list.getChildAt(0).findViewById(R.id.vLlMaterials);
        // The first group's materials container must be visible, and its two children are its
        // material rows.
        assertEquals(View.VISIBLE, materials.getVisibility());
        assertEquals(2, materials.getChildCount());
        assertEquals("2026年星座运势", textOf(materials.getChildAt(0), R.id.vTvMaterialTitle));

        materials.getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), opened.getComponent().getClassName());
        // The browser's parameters travel as a Parcelable under this key; mUrl is the page it will
        // load.
        WebIntentParams params = opened.getParcelableExtra("com_velviria_web_intent_params");
        assertEquals("https://h5.example/cesuan/year", params.mUrl);
    }
}
