/*
 * Checks CommonUtils.loadOnlineImage against the "onlineData" preference. With no entry for the
 * key it returns false. Once an entry holding img and content is stored, it returns true and wires
 * the banner so that a click opens WebBrowserActivity with the content URL in its WebIntentParams.
 */
package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import oms.mmc.app.WebBrowserActivity;
import oms.mmc.web.WebIntentParams;

@RunWith(RobolectricTestRunner.class)
public class LoadOnlineImageTest {

    @Test
    public void anOnlineImageEntryShowsAndOpensItsPage() {
        Activity chart = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView banner = new ImageView(chart);
        // no such entry in the online configuration: nothing to show
        assertFalse(CommonUtils.loadOnlineImage(chart, banner, "xz_xpjd_res", "", 0, null, "", ""));

        // the online configuration as RemoteConfig keeps it after a fetch
        CommonUtils.putUpdatePref(chart, "onlineData",
                "{\"xz_xpjd_res\":\"{\\\"img\\\":\\\"file:///android_asset/none.png\\\","
                        + "\\\"content\\\":\\\"https://pages.example/report\\\"}\"}");
        assertTrue(CommonUtils.loadOnlineImage(chart, banner, "xz_xpjd_res", "", 0, null,
                "v107_zhanxing_report_click", "report"));

        // Clicking the banner must start an activity, which the shadow hands back as the next
        // started intent.
        banner.performClick();
        Intent page = shadowOf(chart).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), page.getComponent().getClassName());
        // WebIntentParams travel under this extra name, and mUrl must be the entry's content.
        WebIntentParams params = page.getParcelableExtra("com_velviria_web_intent_params");
        assertEquals("https://pages.example/report", params.mUrl);
    }
}
