/*
 * Opens LiveRechargeInputDialog for 30 coins against the PayRoutes area of StandInBackend, with
 * LiveSdk.config pointing at the coin product. It then clicks the pay-channel list through its
 * adapter's listener instead of laying the list out. The dialog fills its pay channels and amount
 * from backend replies, so the test polls for both before typing. A zero count then raises two
 * toasts and keeps the dialog open. Fifty coins create one unpaid order worth 5.0 and close the
 * dialog.
 */
package omg.xingzuo.liba_live.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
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

import backend.PayRoutes;
import backend.RechargeRoutes;
import backend.StandInBackend;
import kotlin.Unit;
import live.sdk.LiveConfig;
import live.sdk.LiveSdk;
import omg.xingzuo.liba_live.R;
import ui.recycler.adapter.RainAdapter;

@RunWith(RobolectricTestRunner.class)
public class LiveRechargeInputDialogTest {

    /**
     * Polls up to 500 times, idling the main looper and sleeping 10 ms each round, which gives
     * background replies at least five seconds; the final check fails with "no answer".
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
        // LiveSdk.config is static, so it is cleared after each test rather than carried into
        // later tests in the process.
        LiveSdk.config = null;
    }

    @Test
    public void aChannelTapOrdersTheTypedCoinsUnpaidAndRefusesAnEmptyCount() throws Exception {
        final PayRoutes pay = StandInBackend.start().area(PayRoutes.class);
        LiveConfig config = new LiveConfig();
        config.coinPoint = RechargeRoutes.COIN_PRODUCT;
        config.v3AppId = "live-app";
        LiveSdk.config = config;
        // Counts the orders already present, so the later wait looks for exactly one new order
        // instead of a fixed total.
        final int ordersBefore = pay.orders.size();
        Activity page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        final LiveRechargeInputDialog dialog = new LiveRechargeInputDialog(page, 30, (status, coins) -> Unit.INSTANCE);
        dialog.show();
        // Waits until payChannels and amount, both fields of the dialog, have been filled from the
        // backend.
        await(() -> dialog.payChannels != null && dialog.amount > 0);
        EditText coin = dialog.findViewById(R.id.vEtCoin);
        // The coin field starts with the count passed to the constructor.
        assertEquals("30", coin.getText().toString());
        RainAdapter<?> channels = (RainAdapter<?>) ((RecyclerView) dialog.findViewById(R.id.vRvInputPayWay)).getAdapter();
        assertEquals(4, channels.items.size());

        // fewer coins than the room asks: a tip; none at all: the channel tap orders nothing
        coin.setText("0");
        assertEquals(page.getString(R.string.xz_live_tip_recharge_no_enought), ShadowToast.getTextOfLatestToast());
        // Clicks position 0 through the adapter's listener with a null view; the new toast shows
        // the empty count is refused, and the dialog stays open.
        channels.itemClickListener.onItemClick(null, 0);
        assertEquals(page.getString(R.string.xz_live_tip_recharge_star_coin_not_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        coin.setText("50");
        channels.itemClickListener.onItemClick(null, 0);
        assertFalse(dialog.isShowing());
        // The order is created in the background after the dialog closes, so the test waits for it
        // to appear.
        await(() -> pay.orders.size() == ordersBefore + 1);
        List<JSONObject> orders;
        // Copies the orders while holding the PayRoutes lock, since the backend thread writes to
        // them.
        synchronized (pay) {
            orders = new ArrayList<>(pay.orders.values());
        }
        // The last value in the map's iteration order is taken as the new order.
        JSONObject order = orders.get(orders.size() - 1);
        // 50 coins at 0.1 each
        assertEquals(5.0, order.getDouble("amount"), 0.001);
        assertEquals("unpaid", order.getString("status"));
    }
}
