package app.constellation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;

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

import app.login.LoginMsgHandler;
import backend.AccountRoutes;
import backend.OrderListRoutes;
import backend.StandInBackend;
import http.callback.StringCallback;
import http.model.ApiResponse;
import lib.common.tools.base.kit.LoginUtils;
import login.request.AccountApi;
import login.result.AuthPresenter;
import omg.xingzuo.liba_core.bean.OrderListFortuneDataX;

/** The signed-in account's fortune orders, as the order list asks the stand-in backend for them. */
@RunWith(RobolectricTestRunner.class)
public class OrderListRepositoryTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).create().get();

    @After
    public void tearDown() {
        LoginMsgHandler.getMsgHandler().logout(activity);
    }

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("no answer", done.call());
    }

    /** Signs in with the code texted to the phone, as the login screen does. */
    private void signIn(String phone) throws Exception {
        final boolean[] sent = {false};
        new AuthPresenter().sendSmsCode(activity, null, null, phone, true, new AuthPresenter.SmsCodeListener() {
            @Override
            public void onCaptchaLoaded(Bitmap bitmap, String key) {
            }

            @Override
            public void onSmsSuccess() {
                sent[0] = true;
            }
        });
        await(() -> sent[0]);
        final String[] data = {null};
        AccountApi.login(activity, true, phone, StandInBackend.start().area(AccountRoutes.class).lastCode(phone), new StringCallback() {
            @Override
            public void onSuccess(ApiResponse<String> response) {
                data[0] = response.body;
            }

            @Override
            public void onError(ApiResponse<String> response) {
            }
        });
        await(() -> data[0] != null);
        String decoded = LoginUtils.decodeResponse(new JSONObject(data[0]).getString("data"));
        LoginMsgHandler.getMsgHandler().saveLogin(activity, decoded, LoginUtils.parseTokenModel(decoded));
    }

    private List<Object> load() throws Exception {
        final List<Object> answer = new ArrayList<>();
        OrderListRepository.companion.getInstance().loadOrders(true, (orders, error) -> {
            answer.add(orders == null ? null : new ArrayList<>(orders));
            answer.add(error);
        });
        await(() -> !answer.isEmpty());
        return answer;
    }

    @Test
    public void theListHoldsTheOrdersTheServerKeepsForTheAccount() throws Exception {
        StandInBackend backend = StandInBackend.start();
        String phone = "13900139001";
        signIn(phone);

        List<Object> empty = load();
        assertEquals(0, ((List<?>) empty.get(0)).size());

        List<JSONObject> kept = new ArrayList<>();
        kept.add(new JSONObject().put("id", "1").put("order_id", "A1001").put("title", "月运势").put("type", "1")
                .put("updated_at", "86400").put("params", new JSONObject().put("name", "小明").put("month", "202612")));
        backend.area(OrderListRoutes.class).ordersByPhone.put(phone, kept);

        List<Object> answer = load();
        assertNull(answer.get(1));
        OrderListFortuneDataX order = (OrderListFortuneDataX) ((List<?>) answer.get(0)).get(0);
        assertEquals("A1001", order.getOrder_id());
        assertEquals("月运势", order.getTitle());
        assertEquals("202612", order.getParams().getMonth());
    }
}
