/*
 * Opens LiveRechargeHistoryActivity as a guest and checks how it reacts to the server's refusal.
 * The test polls until the error panel shows, then expects the server's expired-login message as a
 * toast and the empty panel hidden.
 */
package omg.xingzuo.liba_live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.login.LoginMsgHandler;
import backend.StandInBackend;
import omg.xingzuo.liba_live.R;

@RunWith(RobolectricTestRunner.class)
public class LiveRechargeHistoryActivityTest {

    @Test
    public void aGuestGetsTheServersRefusalAndTheErrorPanel() throws Exception {
        StandInBackend.start();
        // Logout needs an Activity, so a throwaway one is built for it.
        LoginMsgHandler.getMsgHandler().logout(Robolectric.buildActivity(Activity.class).setup().get());
        LiveRechargeHistoryActivity page = Robolectric.buildActivity(LiveRechargeHistoryActivity.class).setup().get();
        // The reset comes after setup, so the toast checked later must come from the request's
        // answer and not from anything shown while the page was created.
        ShadowToast.reset();
        // the history shows its refresh button
        assertEquals(View.VISIBLE, page.findViewById(R.id.vBllRechargeEmpty).findViewById(R.id.vTvBaseEmptyRetry).getVisibility());
        View errorPanel = page.findViewById(R.id.vBllRechargeEmpty).findViewById(R.id.vLlBaseError);
        // Waits up to 500 rounds of 50 ms looper time. It does not fail on its own; a timeout
        // shows up in the visibility assert below.
        for (int i = 0; i < 500 && errorPanel.getVisibility() != View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        // the history asks for a signed-in account: the server's message shows, with the error panel
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, errorPanel.getVisibility());
        assertTrue(page.findViewById(R.id.vBllRechargeEmpty).findViewById(R.id.vLlBaseEmpty).getVisibility() != View.VISIBLE);
    }
}
