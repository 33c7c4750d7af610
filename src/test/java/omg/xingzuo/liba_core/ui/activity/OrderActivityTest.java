/*
 * Creates a coin order through LiveRechargeActivity and checks that OrderActivity's live tab lists
 * it once it is paid. PayRoutes keeps orders in a map, which the test reads and edits while
 * synchronized on the routes object. The test counts the orders, picks the fourth pay way, checks
 * the agreement and pays, then waits for one new order. It marks that order paid, opens
 * OrderActivity with "type" 1, and waits for LiveOrderFragment's list to hold one item.
 */
package omg.xingzuo.liba_core.ui.activity;

import static omg.xingzuo.liba_live.LiveTestSupport.await;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.login.LoginMsgHandler;
import backend.PayRoutes;
import backend.StandInBackend;
import omg.xingzuo.liba_live.LiveTestSupport;
import omg.xingzuo.liba_live.ui.activity.LiveRechargeActivity;
import omg.xingzuo.liba_live.ui.fragment.LiveOrderFragment;

/** The order screen's live tab lists the signed-in account's paid coin orders. */
@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {

    /**
     * A plain activity serves as the Context for sign-in and logout.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).create().get();

    @After
    public void tearDown() {
        LoginMsgHandler.getMsgHandler().logout(host);
    }

    @Test
    public void theLiveTabListsACoinOrderOnceItIsPaid() throws Exception {
        PayRoutes pay = StandInBackend.start().area(PayRoutes.class);
        LiveTestSupport.signIn(host, "13900139061");
        // Counting first means orders left by earlier tests don't affect the wait below.
        int before = pay.orders.size();

        // a coin pack ordered from the wallet: kept unpaid
        LiveRechargeActivity wallet = Robolectric.buildActivity(LiveRechargeActivity.class).setup().get();
        // Six coin packs and four pay ways must load before a way can be tapped.
        await(() -> wallet.getRechargeCountAdapter().items.size() == 6);
        // WeChat (the fourth way): the stand-in refuses its charge, so no pay SDK runs on into later tests
        await(() -> wallet.getPayWayAdapter().items.size() == 4);
        RecyclerView ways = wallet.findViewById(omg.xingzuo.liba_live.R.id.vRvReChargeWay);
        // An exact measure and layout bind the pay-way rows, so getChildAt(3) exists.
        ways.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        ways.layout(0, 0, 1080, 1920);
        ways.getChildAt(3).performClick();
        ((CheckBox) wallet.findViewById(omg.xingzuo.liba_live.R.id.vCbAgreement)).setChecked(true);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        wallet.findViewById(omg.xingzuo.liba_live.R.id.vTvGoPay).performClick();
        await(() -> pay.orders.size() == before + 1);
        List<JSONObject> orders;
        // The values are copied under the same lock used for edits, so iterating can't interleave
        // with a change made under that lock.
        synchronized (pay) {
            orders = new ArrayList<>(pay.orders.values());
        }
        // The last entry of the copied values is taken as the order just created.
        JSONObject order = orders.get(orders.size() - 1);
        assertEquals("unpaid", order.getString("status"));

        // the tab lists paid orders only; the billing stand-in never pays, so the test does
        synchronized (pay) {
            // Marking the order paid happens under the lock, so the order tab sees a paid order.
            order.put("status", "paid");
        }
        OrderActivity page = Robolectric.buildActivity(OrderActivity.class, new Intent().putExtra("type", 1)).setup().get();
        final RecyclerView[] list = {null};
        // The lambda assigns list[0] through the array. liveOrders returns null until the fragment
        // has a view, so the wait simply continues until then.
        await(() -> (list[0] = liveOrders(page)) != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() == 1);
    }

    private static RecyclerView liveOrders(OrderActivity page) {
        // Scans the attached fragments for the LiveOrderFragment whose view exists, and returns
        // its vRvOrder list.
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LiveOrderFragment && fragment.getView() != null) {
                return fragment.getView().findViewById(omg.xingzuo.liba_live.R.id.vRvOrder);
            }
        }
        return null;
    }
}
