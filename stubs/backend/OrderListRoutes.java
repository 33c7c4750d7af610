// Not outside code: the stand-in backend's list of an account's fortune orders (see StandInBackend).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * GET /pick/order/list on the astro host (astro-backend.example; type, page, size), as
 * app.constellation.OrderListRepository asks it: HMAC-signed like PayRoutes (else 401) and with
 * the header access-token of a signed-in account (else 401). Answers that account's kept fortune
 * orders of the type, newest first, one page: {"code", "msg", "data": {"current_page", "total",
 * "data": [...]}}. POST /pick/order (type, title, params: the reading's JSON; signed and signed-in
 * alike) keeps a new order of the account without order_id and answers it as {"code", "msg",
 * "data"}. The list holds an order once it has an order_id: one a test keeps in
 * {@link #ordersByPhone}, or one whose pay order (PayRoutes, product parameters {"id": its id}) a
 * test marked paid. Nothing here takes a payment.
 */
public final class OrderListRoutes implements StandInBackend.Routes {

    /** An account's fortune orders (the rows OrderListFortuneDataX reads), by the account's phone. */
    public final Map<String, List<JSONObject>> ordersByPhone = new LinkedHashMap<>();

    private StandInBackend backend;
    private int made;

    @Override
    public void register(StandInBackend backend) {
        this.backend = backend;
        backend.on("GET", "astro-backend.example", "/pick/order/list", this::list);
        backend.on("POST", "astro-backend.example", "/pick/order", this::order);
    }

    private static StandInBackend.Reply error(int code, String msg) throws Exception {
        return StandInBackend.Reply.json(code, new JSONObject().put("code", code).put("msg", msg).toString());
    }

    private static int number(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private synchronized StandInBackend.Reply order(StandInBackend.Call call) throws Exception {
        if (!PayRoutes.signed(call)) {
            return error(401, "签名错误");
        }
        String token = call.headers.getFirst("access-token");
        AccountRoutes accounts = backend.area(AccountRoutes.class);
        String phone = token == null ? null : accounts.phoneOf(token);
        if (phone == null) {
            return error(401, "登录已过期，请重新登录");
        }
        JSONObject params;
        try {
            params = new JSONObject(call.param("params"));
        } catch (Exception e) {
            return error(400, "参数错误");
        }
        String userId;
        synchronized (accounts) {
            userId = accounts.accounts.get(phone).optString("user_id");
        }
        String now = String.valueOf(System.currentTimeMillis() / 1000);
        JSONObject order = new JSONObject().put("id", "m" + (++made)).put("app_id", "10067")
                .put("device_id", "").put("order_id", "").put("params", params).put("platform", "android")
                .put("title", String.valueOf(call.param("title"))).put("type", String.valueOf(call.param("type")))
                .put("user_id", userId).put("created_at", now).put("updated_at", now);
        if (!ordersByPhone.containsKey(phone)) {
            ordersByPhone.put(phone, new ArrayList<JSONObject>());
        }
        ordersByPhone.get(phone).add(order);
        return StandInBackend.Reply.ok(new JSONObject().put("code", "200").put("msg", "success").put("data", order).toString());
    }

    /** The id of a paid pay order for the order {@code id}, or null. */
    private String paidOrderOf(String id) throws Exception {
        PayRoutes pay = backend.area(PayRoutes.class);
        synchronized (pay) {
            for (JSONObject order : pay.orders.values()) {
                JSONArray points = order.getJSONObject("products").getJSONArray("list");
                for (int i = 0; "paid".equals(order.optString("status")) && i < points.length(); i++) {
                    Object parameters = points.getJSONObject(i).opt("parameters");
                    if (parameters instanceof String && id.equals(new JSONObject((String) parameters).optString("id"))) {
                        return order.getString("id");
                    }
                }
            }
        }
        return null;
    }

    private synchronized StandInBackend.Reply list(StandInBackend.Call call) throws Exception {
        if (!PayRoutes.signed(call)) {
            return error(401, "签名错误");
        }
        String token = call.headers.getFirst("access-token");
        String phone = token == null ? null : backend.area(AccountRoutes.class).phoneOf(token);
        if (phone == null) {
            return error(401, "登录已过期，请重新登录");
        }
        String type = call.param("type");
        int page = Math.max(1, number(call.param("page"), 1));
        int size = Math.max(1, number(call.param("size"), 10));
        List<JSONObject> mine = new ArrayList<>();
        List<JSONObject> kept = ordersByPhone.get(phone);
        if (kept != null) {
            for (int i = kept.size() - 1; i >= 0; i--) {
                JSONObject order = kept.get(i);
                String paid = order.optString("order_id").isEmpty() ? paidOrderOf(order.optString("id")) : null;
                if (paid != null) {
                    order = new JSONObject(order.toString()).put("order_id", paid);
                }
                if ((type == null || type.equals(order.optString("type"))) && !order.optString("order_id").isEmpty()) {
                    mine.add(order);
                }
            }
        }
        JSONArray rows = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
            rows.put(mine.get(i));
        }
        JSONObject data = new JSONObject().put("current_page", page).put("total", mine.size()).put("data", rows);
        return StandInBackend.Reply.ok(new JSONObject().put("code", "200").put("msg", "success").put("data", data).toString());
    }
}
