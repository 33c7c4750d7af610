/*
 * Opens MMCPayActivity with PayIntentParams that carry only a product id, then reads PayFragment's
 * views once its product request has answered from StandInBackend. A known product shows its name
 * and price. An unknown id shows a retry dialog, and retrying after the fragment's own params are
 * changed loads that product. For coupons, a prize list is registered in the backend and the prize
 * view is clicked. The prize activity is then built from the recorded intent and its first item
 * picked. Its result is handed back, and the lowered price is checked.
 */
package app.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import backend.Pay1Routes;
import backend.StandInBackend;
import oms.mmc.pay.MMCPayActivity;
import oms.mmc.pay.PayIntentParams;
import oms.mmc.pay.prize.MMCPrizeActivity;
import sdk.core.web.JsCallHandler;

/** The version-1 pay page as a web page's MMCPay opens it (MMCPayActivity with PayIntentParams). */
@RunWith(RobolectricTestRunner.class)
public class PayFragmentTest {

    /**
     * Up to 500 rounds of 10 ms, running queued main-looper tasks each round, then fails with "no
     * answer".
     */
    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("no answer", done.call());
    }

    /**
     * The backend is started first so the fragment's product request has something to answer it;
     * the params travel under JsCallHandler.PAY_PARAMS_KEY.
     */
    static MMCPayActivity open(String productId) {
        StandInBackend.start();
        PayIntentParams params = new PayIntentParams();
        params.productid = productId;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MMCPayActivity.class);
        intent.putExtra(JsCallHandler.PAY_PARAMS_KEY, params);
        return Robolectric.buildActivity(MMCPayActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheProductItsRequestBrings() throws Exception {
        final PayFragment page = open("100670003").fragment;
        await(() -> page.normalLayout.getVisibility() == View.VISIBLE);
        assertEquals("商品名称：星座会员一年", page.productNameView.getText().toString());
        assertEquals("商品价格：98.00", page.productPriceView.getText().toString());
        // Nothing has been paid, so the activity's result is still RESULT_CANCELLED.
        assertEquals(MMCPayActivity.RESULT_CANCELLED, shadowOf(page.getActivity()).getResultCode());
    }

    @Test
    public void aFailedLoadShowsTheRetryDialogWhoseRetryAsksAgain() throws Exception {
        final PayFragment page = open("no-such-product").fragment;
        // Waits until the most recent alert dialog exists and is showing.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("获取商品信息失败，是否重试？", shadowOf(dialog).getMessage().toString());
        assertEquals(View.GONE, page.normalLayout.getVisibility());

        // The fragment's own params are changed before the click, so the retry asks for a product
        // the backend knows; the loaded name shows the retry reads them again.
        page.payParams.productid = "2062";
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> page.normalLayout.getVisibility() == View.VISIBLE);
        assertEquals("商品名称：塔罗问答", page.productNameView.getText().toString());
    }

    @Test
    public void aCouponPickedFromTheListLowersThePrice() throws Exception {
        Pay1Routes prizes = StandInBackend.start().area(Pay1Routes.class);
        ArrayList<JSONObject> mine = new ArrayList<>();
        // One coupon with num 85; the expected price is 98.00 × 0.85 = 83.30.
        mine.add(new JSONObject().put("prizeid", "p-85").put("prizeruleid", "0101001").put("prizename", "八五折券")
                .put("prizestatus", 0).put("overtime", "1900000000").put("num", 85).put("type", "2"));
        prizes.prizesByUser.put("", mine);
        try {
            final PayFragment page = open("100670003").fragment;
            await(() -> page.normalLayout.getVisibility() == View.VISIBLE);
            page.prizeView.performClick();
            // Robolectric only records the started activity, so the prize list is built by hand
            // from the recorded intent.
            ShadowActivity.IntentForResult asked = shadowOf(page.getActivity()).getNextStartedActivityForResult();
            final MMCPrizeActivity list = Robolectric.buildActivity(MMCPrizeActivity.class, asked.intent).setup().get();
            // Waits until the list's adapter holds the one registered coupon.
            await(() -> list.adapter.getCount() == 1);
            list.listView.performItemClick(null, 0, 0);
            // Picking an item finishes the list with a result.
            assertTrue(list.isFinishing());

            // Delivers the list's result code and intent back to the pay activity, as the system
            // would.
            shadowOf(page.getActivity()).receiveResult(asked.intent, shadowOf(list).getResultCode(),
                    shadowOf(list).getResultIntent());
            await(() -> page.productPriceView.getText().toString().contains("83.30"));
            assertEquals("已选择：八五折券85折", page.prizeView.getText().toString());
        } finally {
            // The coupon list is cleared in finally so later tests see no coupons.
            prizes.prizesByUser.clear();
        }
    }
}
