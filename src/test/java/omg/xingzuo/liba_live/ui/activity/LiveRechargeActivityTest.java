/*
 * Checks that LiveRechargeActivity builds its coin tiers from the configured coin product and that
 * paying needs the agreement. The test sets a static LiveConfig on LiveSdk, opens the page and
 * waits for six tiers and four pay ways. It then checks the derived prices, that a rebind does not
 * change the shown price, that a click without the agreement only shows a toast, and that a click
 * with it adds exactly one unpaid order to the backend's pay routes. resetConfig clears the static
 * config afterwards.
 */
package omg.xingzuo.liba_live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import backend.PayRoutes;
import backend.RechargeRoutes;
import backend.StandInBackend;
import live.sdk.LiveConfig;
import live.sdk.LiveSdk;
import omg.xingzuo.liba_live.R;

@RunWith(RobolectricTestRunner.class)
public class LiveRechargeActivityTest {

    /**
     * Up to 500 rounds; idleMainLooper without arguments runs only tasks already due and does not
     * move the clock, with a 10 ms sleep for background threads.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("no answer", done.call());
    }

    @After
    public void resetConfig() {
        // LiveSdk.config is static, so clearing it keeps this configuration out of later tests.
        LiveSdk.config = null;
    }

    @Test
    public void tiersComeFromTheCoinPriceAndGoPayPlacesAnUnpaidCoinOrder() throws Exception {
        final PayRoutes pay = StandInBackend.start().area(PayRoutes.class);
        LiveConfig config = new LiveConfig();
        // The coin product whose price, 0.1 yuan a coin, drives every tier price checked below.
        config.coinPoint = RechargeRoutes.COIN_PRODUCT;
        config.v3AppId = "live-app";
        LiveSdk.config = config;
        // Counted before the page opens, so the later checks depend only on the difference and not
        // on orders already held.
        final int ordersBefore = pay.orders.size();

        final LiveRechargeActivity page = Robolectric.buildActivity(LiveRechargeActivity.class).setup().get();
        await(() -> page.getRechargeCountAdapter().items.size() == 6 && page.getPayWayAdapter().items.size() == 4);
        // 0.1 yuan a coin: 12 coins cost 1.20, 388 cost 38.80
        assertEquals("1.20", page.getRechargeCountAdapter().items.get(0).getPrice());
        // Index 5 is the last of the six tiers.
        assertEquals("38.80", page.getRechargeCountAdapter().items.get(5).getPrice());
        assertEquals("0", ((TextView) page.findViewById(R.id.vTvMyCoin)).getText().toString());
        // a rebound row still shows its price once
        page.getRechargeCountAdapter().notifyDataSetChanged();
        ShadowLooper.idleMainLooper();
        RecyclerView tiers = page.findViewById(R.id.vRvRechargeCount);
        // The shown text carries exactly one currency prefix even though the row was bound a
        // second time.
        assertEquals("¥1.20", ((TextView) tiers.getChildAt(0).findViewById(R.id.vTvPrice)).getText().toString());

        // without the agreement ticked nothing is ordered
        page.findViewById(R.id.vTvGoPay).performClick();
        assertEquals(page.getString(R.string.xz_live_recharge_agreement_tip), ShadowToast.getTextOfLatestToast());
        // An unchanged count shows the refused click reached no order route.
        assertEquals(ordersBefore, pay.orders.size());

        ((CheckBox) page.findViewById(R.id.vCbAgreement)).setChecked(true);
        // Advances the clock one second before the click, as the tap helpers of the room tests do.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        page.findViewById(R.id.vTvGoPay).performClick();
        await(() -> pay.orders.size() == ordersBefore + 1);
        List<JSONObject> orders;
        // The values are copied while holding pay's monitor, so the copy does not overlap a writer
        // that locks the same object.
        synchronized (pay) {
            orders = new ArrayList<>(pay.orders.values());
        }
        // Taking the last entry as the new order assumes the map iterates in insertion order.
        JSONObject order = orders.get(orders.size() - 1);
        assertEquals("ingots", order.getJSONObject("module").getString("id"));
        // 1.2 equals the first tier's price (12 coins at 0.1), so the order is for the first tier
        // without any tier being tapped.
        assertEquals(1.2, order.getDouble("amount"), 0.001);
        assertEquals("unpaid", order.getString("status"));
        // nothing paid, so no coins
        assertEquals("0", ((TextView) page.findViewById(R.id.vTvMyCoin)).getText().toString());
    }
}
