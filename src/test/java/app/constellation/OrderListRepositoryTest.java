package app.constellation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.login.LoginMsgHandler;
import app.login.SignIn;
import backend.OrderListRoutes;
import backend.StandInBackend;
import omg.xingzuo.liba_core.bean.OrderListFortuneDataX;

/** The signed-in account's fortune orders, as the order list asks the stand-in backend for them. */
@RunWith(RobolectricTestRunner.class)
public class OrderListRepositoryTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).create().get();

    @After
    public void tearDown() {
        LoginMsgHandler.getMsgHandler().logout(activity);
    }

    /**
     * Puts the callback's two arguments into a list, a copy of the orders first and the error
     * second, then waits until the callback has run. A null order list stays null at index 0.
     */
    private List<Object> load() throws Exception {
        final List<Object> answer = new ArrayList<>();
        OrderListRepository.companion.getInstance().loadOrders(true, (orders, error) -> {
            answer.add(orders == null ? null : new ArrayList<>(orders));
            answer.add(error);
        });
        SignIn.await(() -> !answer.isEmpty());
        return answer;
    }

    @Test
    public void theListHoldsTheOrdersTheServerKeepsForTheAccount() throws Exception {
        StandInBackend backend = StandInBackend.start();
        String phone = "13900139001";
        SignIn.phone(activity, phone);

        List<Object> empty = load();
        // Before anything is kept, the list comes back empty, not null.
        assertEquals(0, ((List<?>) empty.get(0)).size());

        List<JSONObject> kept = new ArrayList<>();
        kept.add(new JSONObject().put("id", "1").put("order_id", "A1001").put("title", "月运势").put("type", "1")
                .put("updated_at", "86400").put("params", new JSONObject().put("name", "小明").put("month", "202612")));
        // Kept under the same phone that signed in, so the next load sees this one order.
        backend.area(OrderListRoutes.class).ordersByPhone.put(phone, kept);

        List<Object> answer = load();
        assertNull(answer.get(1));
        OrderListFortuneDataX order = (OrderListFortuneDataX) ((List<?>) answer.get(0)).get(0);
        assertEquals("A1001", order.getOrder_id());
        assertEquals("月运势", order.getTitle());
        assertEquals("202612", order.getParams().getMonth());
    }
}
