// Not outside code: the stand-in backend's version-1 pay page endpoints (see StandInBackend).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the version-1 pay page (app.pay.PayFragment) and its coupon list (MMCPrizeActivity) ask
 * of the orders host, signed like PayRoutes (else 401):
 * <ul>
 * <li>GET /order_app/v1/products/{productid} (prizeid): the product of PayRoutes.PRODUCTS as
 * {"status": 1, "msg", "content": {"product_name", "product_content", "product_num",
 * "price_original", "server_id"}}, with "price_discount" when prizeid names a kept discount
 * coupon of the user (num 85 = 85% of the price). An unknown product answers 404, status 0.</li>
 * <li>GET /order_app/v1/prizes (user_id, page): the user's kept coupons, 10 a page,
 * {"page", "total_page", "list": [{"prizeid", "prizeruleid", "prizename", "prizestatus",
 * "overtime", "num", "type", ...}]}.</li>
 * <li>GET /order_app/coupons (user_id, app_id): the user's kept coupons of the app (CouponModel's
 * fields: "id", "name", "save", "expired_at", "app_id" ...), soonest to expire first, as a JSON array.</li>
 * </ul>
 * No coupon is given out here: the lists are empty unless a test keeps some in {@link #prizesByUser}
 * or {@link #couponsByUser}.
 * Nothing here takes a payment.
 */
public final class Pay1Routes implements StandInBackend.Routes {
    static final int PAGE_SIZE = 10;

    /** A user's coupons, by user id ("" for a guest). */
    public final Map<String, List<JSONObject>> prizesByUser = new LinkedHashMap<>();

    /** A user's coupons of the orders host's coupon list, by user id. */
    public final Map<String, List<JSONObject>> couponsByUser = new LinkedHashMap<>();

    @Override
    public void register(StandInBackend backend) {
        for (String host : new String[]{"api.orders.example", "sandbox-api.orders.example"}) {
            backend.on("GET", host, "/order_app/v1/products/*", this::product);
            backend.on("GET", host, "/order_app/v1/prizes", this::prizes);
            backend.on("GET", host, "/order_app/coupons", this::coupons);
        }
    }

    private static StandInBackend.Reply error(int code, String msg) throws Exception {
        return StandInBackend.Reply.json(code, new JSONObject().put("status", 0).put("msg", msg).toString());
    }

    private List<JSONObject> prizesOf(String userId) {
        List<JSONObject> kept = prizesByUser.get(userId == null ? "" : userId);
        return kept == null ? new ArrayList<JSONObject>() : kept;
    }

    private synchronized StandInBackend.Reply product(StandInBackend.Call call) throws Exception {
        if (!PayRoutes.signed(call)) {
            return error(401, "签名错误");
        }
        String id = call.path.substring("/order_app/v1/products/".length());
        Object[] product = PayRoutes.PRODUCTS.get(id);
        if (product == null) {
            return error(404, "商品不存在：" + id);
        }
        double price = (Double) product[0];
        JSONObject content = new JSONObject()
                .put("product_name", product[1])
                .put("product_content", product[1])
                .put("product_num", id)
                .put("price_original", String.format(java.util.Locale.US, "%.2f", price))
                .put("server_id", "1");
        String prizeId = call.param("prizeid");
        if (prizeId != null) {
            for (List<JSONObject> prizes : prizesByUser.values()) {
                for (JSONObject prize : prizes) {
                    double num = prize.optDouble("num", 0);
                    if (prizeId.equals(prize.optString("prizeid")) && !"1".equals(prize.optString("type"))
                            && num > 0 && num < 100) {
                        content.put("price_discount", String.format(java.util.Locale.US, "%.2f", price * num / 100));
                    }
                }
            }
        }
        return StandInBackend.Reply.ok(new JSONObject().put("status", 1).put("msg", "ok")
                .put("content", content.toString()).toString());
    }

    private synchronized StandInBackend.Reply prizes(StandInBackend.Call call) throws Exception {
        if (!PayRoutes.signed(call)) {
            return error(401, "签名错误");
        }
        List<JSONObject> mine = prizesOf(call.param("user_id"));
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(call.param("page")));
        } catch (Exception e) {
            // no page: the first
        }
        int totalPage = Math.max(1, (mine.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(mine.size(), page * PAGE_SIZE); i++) {
            list.put(mine.get(i));
        }
        return StandInBackend.Reply.ok(new JSONObject().put("page", page).put("total_page", totalPage)
                .put("list", list).toString());
    }

    private synchronized StandInBackend.Reply coupons(StandInBackend.Call call) throws Exception {
        if (!PayRoutes.signed(call)) {
            return error(401, "签名错误");
        }
        List<JSONObject> kept = couponsByUser.get(call.param("user_id"));
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject coupon : kept == null ? new ArrayList<JSONObject>() : kept) {
            if (call.param("app_id") == null || call.param("app_id").equals(coupon.optString("app_id"))) {
                mine.add(coupon);
            }
        }
        mine.sort((a, b) -> a.optString("expired_at").compareTo(b.optString("expired_at")));
        return StandInBackend.Reply.ok(new JSONArray(mine).toString());
    }
}
