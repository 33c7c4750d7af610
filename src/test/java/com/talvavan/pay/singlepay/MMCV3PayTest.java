/*
 * Starts a WeChat payment through the shared MMCV3Pay instance, with a callback that records each
 * outcome in order, and waits until the pay object reports isPaying. With the order still unpaid
 * in PayRoutes, the test runs the delayed payment check and advances the clock so the check fires.
 * It then answers the alert that follows with its negative button. The caller must hear a single
 * cancel, and the order must stay unpaid.
 */
package com.talvavan.pay.singlepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.talvavan.pay.model.PayParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import backend.PayRoutes;
import backend.StandInBackend;
import x.p.b.singlepay.PayCallback;

/** A one-step WeChat purchase (as the ask and tarot orders start it): the order stays unpaid and the caller hears so. */
@RunWith(RobolectricTestRunner.class)
public class MMCV3PayTest {

    /**
     * Up to 500 tries, idling the main looper with a 10 ms sleep between them, then a final assert
     * that fails with "no answer".
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("no answer", done.call());
    }

    @Test
    public void anUnpaidOrderEndsInCancelAfterTheCheck() throws Exception {
        PayRoutes orders = StandInBackend.start().area(PayRoutes.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each callback appends one line, so toString shows every call in order; exactly one
        // cancel prints "[cancelled]".
        final List<String> heard = new ArrayList<>();
        PayParams params = PayParams.genPayParams(activity, "2062", "tools", "r1", "2062");
        // The single instance held by InstanceHolder; its isPaying and orderId fields are read
        // below.
        final MMCV3Pay pay = MMCV3Pay.InstanceHolder.instance;
        pay.startPay(activity, params, MMCV3Pay.PayWay.WEIXIN, new PayCallback() {
            @Override
            public void onSuccess(String orderId) {
                heard.add("paid " + orderId);
            }

            @Override
            public void onFail(String msg) {
                heard.add("failed " + msg);
            }

            @Override
            public void onCancel() {
                heard.add("cancelled");
            }
        });
        // the WeChat H5 charge opened in the browser
        await(() -> pay.isPaying);
        // The order id the pay object placed, used to look the order up in PayRoutes.
        String orderId = pay.orderId;
        assertEquals("unpaid", orders.orders.get(orderId).getString("status"));

        // back in the app: the order is checked, the server says unpaid, the user gives up
        pay.delayedPayCheck();
        // The check is posted with a delay, so the main looper clock is moved two seconds ahead to
        // run it.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The negative button is the give-up choice, which must end in onCancel.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idles so that work posted by the click runs before the callbacks are checked.
        ShadowLooper.idleMainLooper();

        assertEquals("[cancelled]", heard.toString());
        // Giving up leaves the server's order as it was.
        assertEquals("unpaid", orders.orders.get(orderId).getString("status"));
    }
}
