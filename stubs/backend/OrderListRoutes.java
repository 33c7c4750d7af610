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
 * "data": [...]}}. Nothing here takes a payment, so nothing adds an order to the list: it is empty
 * unless a test keeps one in {@link #ordersByPhone}.
 */
public final class OrderListRoutes implements StandInBackend.Routes {

    /** An account's fortune orders (the rows OrderListFortuneDataX reads), by the account's phone. */
    public final Map<String, List<JSONObject>> ordersByPhone = new LinkedHashMap<>();

    private StandInBackend backend;

    @Override
    public void register(StandInBackend backend) {
        this.backend = backend;
        backend.on("GET", "astro-backend.example", "/pick/order/list", this::list);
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
                if (type == null || type.equals(kept.get(i).optString("type"))) {
                    mine.add(kept.get(i));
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
