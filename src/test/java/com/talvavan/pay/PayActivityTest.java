/*
 * Signs in a buyer with a token, starts the VIP purchase from a plain caller activity, and builds
 * PayActivity from the intent started for result. With PayRoutes recording orders, the test picks
 * the Alipay web channel and submits. It checks that a browser was started and that exactly one
 * new unpaid order was placed. Cycling the activity back to resumed plays the return from the
 * browser, after which the screen must show the failure dialog and set no OK result.
 */
package com.talvavan.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.velviria.talvavan.login.http.TokenModel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import app.login.LoginMsgHandler;
import app.login2.VipPayKt;
import backend.PayRoutes;
import backend.StandInBackend;
import lib.common.tools.base.kit.LoginUtils;
import oms.mmc.app.WebBrowserActivity;

/** The VIP purchase as the app starts it (VipPayKt.startVipPay): the pay screen places an unpaid order. */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {
    /**
     * Kept in a field so tearDown can log out the same context the test signed in with.
     */
    private Activity caller;

    @After
    public void tearDown() {
        LoginMsgHandler.getMsgHandler().logout(caller);
    }

    /**
     * Calls done up to 500 times, idling the main looper with a 10 ms sleep between calls, about
     * five seconds, then asserts it one last time.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("no answer", done.call());
    }

    @Test
    public void anOrderPaidInTheBrowserButNotOnTheServerStaysUnpaid() throws Exception {
        PayRoutes orders = StandInBackend.start().area(PayRoutes.class);
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        TokenModel token = LoginUtils.parseTokenModel("{\"access_token\":\"vip-buyer\",\"expired_at\":0}");
        LoginMsgHandler.getMsgHandler().saveLogin(caller, "{}", token);
        VipPayKt.startVipPay(caller);
        // startVipPay starts PayActivity for result; this intent is what the pay screen is built
        // from below.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();

        ActivityController<PayActivity> controller = Robolectric.buildActivity(PayActivity.class, started.intent).setup();
        final PayActivity pay = controller.get();
        // Waits until the four channels are loaded and the summary text contains the price "98".
        await(() -> pay.fragment.payChannels.size() == 4 && pay.fragment.summaryView.getText().toString().contains("98"));
        // the Alipay web channel (the header is row 0), then pay
        pay.fragment.listView.performItemClick(null, 2, 2);
        // Taken before submit so the new order can be found at index before among the map's
        // values, which relies on the order map keeping insertion order.
        int before = orders.orders.size();
        // Drains every queued start, so the next one read belongs to the submit.
        while (shadowOf(pay).getNextStartedActivity() != null) {
            // the pay screen's own start
        }
        pay.findViewById(R.id.pay_submit_btn).performClick();
        // peek leaves the intent queued for getNextStartedActivity on the next line.
        await(() -> shadowOf(pay).peekNextStartedActivity() != null);

        Intent browser = shadowOf(pay).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(before + 1, orders.orders.size());
        JSONObject order = orders.orders.values().toArray(new JSONObject[0])[before];
        assertEquals("unpaid", order.getString("status"));

        // back from the browser without a report: the screen asks the server, which says unpaid
        controller.pause().stop().restart().start().resume();
        await(() -> pay.fragment.dialog != null && pay.fragment.dialog.isShowing());
        assertEquals(pay.getString(R.string.pay_finish_fail_fail),
                ((pay.ui.PayConfirmDialog) pay.fragment.dialog).contentText.getText().toString());
        // No OK result is set, so the caller would not treat the purchase as done.
        assertNotEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
    }
}
