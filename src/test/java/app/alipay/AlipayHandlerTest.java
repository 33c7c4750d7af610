/*
 * Each test builds a real AlipayController on a Robolectric activity and posts a message to the
 * controller's handler: what is 1 and obj is the raw result string. It then runs the main looper
 * and checks which PayCallback method the Caller recorded.
 */
package app.alipay;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.pay.PayTag;
import oms.mmc.pay.MMCPayController;

/** Alipay's answer, as AlipayTask hands it to the controller's handler, reaches the caller as the right end. */
@RunWith(RobolectricTestRunner.class)
public class AlipayHandlerTest {

    /**
     * Each callback is recorded as one string in order of arrival. A test compares the whole list,
     * so an extra callback or a missing one fails just as a wrong one does.
     */
    static class Caller implements PayTag, MMCPayController.PayCallback {
        final List<String> ends = new ArrayList<>();

        @Override
        public void onPaySuccess(String orderId) {
            ends.add("paid " + orderId);
        }

        @Override
        public void onPayFailed(String orderId, String status) {
            ends.add("failed " + orderId + " " + status);
        }

        @Override
        public void onPayCancel(String orderId) {
            ends.add("cancelled " + orderId);
        }
    }

    private List<String> answer(String alipayResult) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Caller caller = new Caller();
        AlipayController controller = new AlipayController(activity, caller);
        Message msg = controller.handler.obtainMessage(1, alipayResult);
        Bundle data = new Bundle();
        // The order id travels in the message's data under action_id, not in the result text, and
        // every expected entry carries it back as A100.
        data.putString("action_id", "A100");
        msg.setData(data);
        controller.handler.sendMessage(msg);
        // sendMessage only queues the message; idling the main looper runs what is queued before
        // ends is read.
        ShadowLooper.idleMainLooper();
        return caller.ends;
    }

    @Test
    public void aCancelledPaymentIsReportedCancelled() {
        // Status 6001 is expected to end in onPayCancel, with no status passed along.
        assertEquals("[cancelled A100]", answer("resultStatus={6001};memo={用户取消};result={}").toString());
    }

    @Test
    public void aRefusedPaymentIsReportedFailedWithItsStatus() {
        // Status 4000 is expected to end in onPayFailed, with the status text 4000 passed through.
        assertEquals("[failed A100 4000]", answer("resultStatus={4000};memo={系统异常};result={}").toString());
    }
}
