/*
 * Drives OrderActivity against StandInBackend. The test signs in a phone number, stores one order
 * under that number in OrderListRoutes, opens the activity, and polls until its OrderListFragment
 * holds exactly that order. Tapping the adapter's first item must start MonthFortuneActivity with
 * a MonthRecordBean built from the order's params. tearDown logs out so the signed-in state does
 * not carry into other tests.
 */
package app.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import app.fortune.cesuan.ui.OrderListFragment;
import app.login.LoginMsgHandler;
import app.login.SignIn;
import backend.OrderListRoutes;
import backend.StandInBackend;
import omg.xingzuo.liba_core.bean.MonthRecordBean;
import omg.xingzuo.liba_core.ui.activity.MonthFortuneActivity;
import omg.xingzuo.liba_core.ui.activity.OrderActivity;

/** The order screen's fortune tab lists the account's orders; tapping one opens that month's fortune. */
@RunWith(RobolectricTestRunner.class)
public class OrderBaseFragmentTest {

    /**
     * One plain activity serves as the context for both sign-in and logout.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).create().get();

    @After
    public void tearDown() {
        LoginMsgHandler.getMsgHandler().logout(activity);
    }

    /**
     * Polls up to 500 rounds, advancing the main looper clock 50 ms and sleeping 10 ms of real
     * time each round, so that work on other threads can also progress. The final assert fails
     * with "no answer" if the condition is still false.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            // the list's pull-to-refresh starts the load after its animation: the clock moves on too
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue("no answer", done.call());
    }

    @Test
    public void theListShowsTheKeptOrderAndATapOpensItsMonth() throws Exception {
        StandInBackend backend = StandInBackend.start();
        String phone = "13900139002";
        SignIn.phone(activity, phone);
        List<JSONObject> kept = new ArrayList<>();
        // The params become the bean read at the end. The month value "202611" should yield month
        // 11.
        kept.add(new JSONObject().put("id", "1").put("order_id", "A2001").put("title", "月运势").put("type", "1")
                .put("updated_at", "86400").put("params", new JSONObject().put("name", "小明").put("month", "202611")
                        .put("birthday", "19900101120000").put("gender", "1").put("birth_province", "广东省")
                        .put("birth_city", "广州市").put("birth_area", "天河区")));
        // Orders are keyed by the signed-in phone, so only this account's list contains this
        // order.
        backend.area(OrderListRoutes.class).ordersByPhone.put(phone, kept);

        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class, new Intent().putExtra("type", 0)).setup().get();
        final OrderListFragment[] list = {null};
        await(() -> {
            // The fragment list is rescanned each round because the fragment can be added after
            // setup() returns.
            for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
                if (f instanceof OrderListFragment) list[0] = (OrderListFragment) f;
            }
            return list[0] != null && list[0].orders.size() == 1;
        });
        assertEquals("A2001", list[0].orders.get(0).getOrder_id());

        // A null view is passed, so the click listener must work from the position alone.
        list[0].adapter.itemClickListener.onItemClick(null, 0);
        Intent next = shadowOf(orders).getNextStartedActivity();
        assertEquals(MonthFortuneActivity.class.getName(), next.getComponent().getClassName());
        MonthRecordBean month = (MonthRecordBean) next.getSerializableExtra("key_month_fortune_data");
        assertEquals("小明", month.getUserName());
        assertEquals(11, month.getMonth());
    }
}
