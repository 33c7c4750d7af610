// Not outside code: the stand-in backend's live coins (星币): balance, recharge history, paid coin orders (see StandInBackend).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the coin recharge screens ask, HMAC-signed like PayRoutes (else 401):
 * <ul>
 * <li>GET /order_app/ingots on the live host (api.starapp.example; user_id): the account's coin
 * balance {"coinBaseNum", "coinGivingNum", "minTime"}, from {@link #coins}. Only a paid coin order
 * would add coins, and nothing here pays, so a balance is 0 unless a test keeps one.</li>
 * <li>GET /live/user/balance/history on the live host (page, size; header access-token of a
 * signed-in account, else 401): the account's coin orders kept by PayRoutes (module "ingots",
 * user_id the account's user_center_id),
 * newest first, amount in coins, with status 1 when paid and 0 when not, as {"code", "msg", "data": {"total_count",
 * "list", "pager": {"total_count", "total_page"}}}.</li>
 * <li>GET /order_app/orders on the orders host (user_id or device_sn, module, status, product_id,
 * page, per_page): the kept orders that match, {"list", "meta": {"page": {...}}}; user_id may be
 * either id of an account (user_id or user_center_id), as the server knows both.</li>
 * </ul>
 * The coin product (id {@link #COIN_PRODUCT}, 0.1 yuan a coin) joins PayRoutes' product table.
 */
public final class RechargeRoutes implements StandInBackend.Routes {

    public static final String COIN_PRODUCT = "100680001";

    /** Coins by user id: {base, giving}. */
    public final Map<String, int[]> coins = new LinkedHashMap<>();

    private StandInBackend backend;

    @Override
    public void register(StandInBackend backend) {
        this.backend = backend;
        PayRoutes.PRODUCTS.put(COIN_PRODUCT, new Object[]{0.1, "星币"});
        for (String host : new String[]{"api.starapp.example", "sandbox-api.starapp.example"}) {
            backend.on("GET", host, "/order_app/ingots", this::ingots);
            backend.on("GET", host, "/live/user/balance/history", this::history);
        }
        for (String host : new String[]{"api.orders.example", "sandbox-api.orders.example"}) {
            backend.on("GET", host, "/order_app/orders", this::orders);
        }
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

    private synchronized StandInBackend.Reply ingots(StandInBackend.Call call) throws Exception {
        if (!PayRoutes.signed(call)) {
            return error(401, "签名错误");
        }
        int[] kept = coins.get(call.param("user_id"));
        return StandInBackend.Reply.ok(new JSONObject()
                .put("coinBaseNum", String.valueOf(kept == null ? 0 : kept[0]))
                .put("coinGivingNum", String.valueOf(kept == null ? 0 : kept[1]))
                .put("minTime", "").toString());
    }

    /** The kept orders, newest first. */
    private List<JSONObject> keptOrders() {
        PayRoutes pay = backend.area(PayRoutes.class);
        List<JSONObject> all;
        synchronized (pay) {
            all = new ArrayList<>(pay.orders.values());
        }
        List<JSONObject> newest = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0; i--) {
            newest.add(all.get(i));
        }
        return newest;
    }

    private StandInBackend.Reply history(StandInBackend.Call call) throws Exception {
        if (!PayRoutes.signed(call)) {
            return error(401, "签名错误");
        }
        String token = call.headers.getFirst("access-token");
        AccountRoutes accounts = backend.area(AccountRoutes.class);
        String phone = token == null ? null : accounts.phoneOf(token);
        if (phone == null) {
            return error(401, "登录已过期，请重新登录");
        }
        String userId;
        synchronized (accounts) {
            userId = accounts.accounts.get(phone).optString("user_center_id");
        }
        int page = Math.max(1, number(call.param("page"), 1));
        int size = Math.max(1, number(call.param("size"), 20));
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject order : keptOrders()) {
            if ("ingots".equals(order.getJSONObject("module").optString("id"))
                    && userId.equals(order.optString("user_id"))) {
                mine.add(order);
            }
        }
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
            JSONObject order = mine.get(i);
            list.put(new JSONObject()
                    .put("id", i + 1)
                    .put("subject", order.optString("subject"))
                    .put("created_at", order.optString("created_at"))
                    .put("amount", String.valueOf(coinsOf(order)))
                    .put("symbol", "recharge")
                    .put("status", "paid".equals(order.optString("status")) ? 1 : 0));
        }
        int pages = Math.max(1, (mine.size() + size - 1) / size);
        return StandInBackend.Reply.ok(new JSONObject().put("code", 0).put("msg", "")
                .put("data", new JSONObject().put("total_count", mine.size()).put("list", list)
                        .put("pager", new JSONObject().put("total_count", mine.size()).put("total_page", pages)))
                .toString());
    }

    private StandInBackend.Reply orders(StandInBackend.Call call) throws Exception {
        if (!PayRoutes.signed(call)) {
            return error(401, "签名错误");
        }
        List<String> userIds = idsOf(call.param("user_id"));
        String module = call.param("module");
        String status = call.param("status");
        String productId = call.param("product_id");
        int page = Math.max(1, number(call.param("page"), 1));
        int perPage = Math.max(1, number(call.param("per_page"), 10));
        List<JSONObject> match = new ArrayList<>();
        for (JSONObject order : keptOrders()) {
            if (userIds != null && !userIds.contains(order.optString("user_id"))) {
                continue;
            }
            if (module != null && !module.equals(order.getJSONObject("module").optString("id"))) {
                continue;
            }
            if (status != null && !("," + status + ",").contains("," + order.optString("status") + ",")) {
                continue;
            }
            if (productId != null && !hasProduct(order, productId)) {
                continue;
            }
            match.add(order);
        }
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * perPage; i < Math.min(match.size(), page * perPage); i++) {
            list.put(match.get(i));
        }
        int pages = Math.max(1, (match.size() + perPage - 1) / perPage);
        return StandInBackend.Reply.ok(new JSONObject().put("list", list)
                .put("meta", new JSONObject().put("page", new JSONObject().put("current", page)
                        .put("per_page", String.valueOf(perPage)).put("total", match.size()).put("total_page", pages)))
                .toString());
    }

    /** The coins an order buys: the _amount its coin products carry. */
    static int coinsOf(JSONObject order) throws Exception {
        JSONArray points = order.getJSONObject("products").getJSONArray("list");
        int coins = 0;
        for (int i = 0; i < points.length(); i++) {
            Object parameters = points.getJSONObject(i).opt("parameters");
            JSONObject p = parameters instanceof JSONObject ? (JSONObject) parameters
                    : parameters instanceof String ? new JSONObject((String) parameters) : null;
            coins += p == null ? 0 : p.optInt("_amount");
        }
        return coins;
    }

    /** Both ids (user_id, user_center_id) of the account that one of them names; null for no id. */
    List<String> idsOf(String id) {
        if (id == null) {
            return null;
        }
        List<String> ids = new ArrayList<>();
        ids.add(id);
        AccountRoutes accounts = backend.area(AccountRoutes.class);
        synchronized (accounts) {
            for (JSONObject account : accounts.accounts.values()) {
                if (id.equals(account.optString("user_id")) || id.equals(account.optString("user_center_id"))) {
                    ids.add(account.optString("user_id"));
                    ids.add(account.optString("user_center_id"));
                }
            }
        }
        return ids;
    }

    private static boolean hasProduct(JSONObject order, String productIds) throws Exception {
        JSONArray points = order.getJSONObject("products").getJSONArray("list");
        for (String id : productIds.split(",")) {
            for (int i = 0; i < points.length(); i++) {
                if (id.equals(points.getJSONObject(i).optString("id"))) {
                    return true;
                }
            }
        }
        return false;
    }
}
