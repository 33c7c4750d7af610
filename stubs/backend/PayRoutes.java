// Not outside code: the stand-in backend's order endpoints (see StandInBackend).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * The orders host (api.orders.example, sandbox-api.orders.example), as pay.order.OrderApi calls it.
 * Every request must carry the HMAC Authorization and Date headers that OrderApi.buildHmacHeaders
 * writes, signed with PAY_HMAC_USERNAME / PAY_HMAC_SECRET of src/main/assets/app.properties (else 401). Orders are kept and never paid: nothing here takes a payment.
 * <ul>
 * <li>POST /order_app/installations (device fields): registers the device, answers {"id"}.</li>
 * <li>POST /order_app/orders (installation_id, products: JSON [{"id"}], module, record_id or
 * entity_name, user_id or visitor_id, channel, subject, description, custom_amount, coupon_id):
 * keeps a new order priced from the products (custom_amount, when sent, is the amount) and
 * answers it with status "unpaid". An unknown installation or product answers 400.</li>
 * <li>GET /order_app/orders/{id}: the kept order, still "unpaid"; an unknown id answers 404.</li>
 * <li>GET /order_app/records (user_id or device_sn, module, entity_name, page, per_page): a record
 * per kept order of the account (either id of it) or else of the device, {"list", "meta": {"page"}};
 * a paid order's record has its services (each product, expired_at = the order's updated_at plus
 * the product's _duration seconds), an unpaid one none.</li>
 * </ul>
 * Other areas' orders join {@link #keep} (an ask's batch order), so the pay step finds them.
 */
public final class PayRoutes implements StandInBackend.Routes {

    /** Product id -> price (yuan), name. */
    static final Map<String, Object[]> PRODUCTS = new LinkedHashMap<>();

    static {
        PRODUCTS.put("100670003", new Object[]{98.0, "星座会员一年"});
        PRODUCTS.put("2062", new Object[]{9.9, "塔罗问答"});
        PRODUCTS.put("100670001", new Object[]{18.0, "月运势详批"});
        // The month dialog's pay step (PayWayCallbackWrapper) names its product so.
        PRODUCTS.put("PAY_PRODUCT_ID", new Object[]{18.0, "月运势详批"});
    }

    /** Orders by id. */
    public final Map<String, JSONObject> orders = new LinkedHashMap<>();
    private final Map<String, JSONObject> installations = new LinkedHashMap<>();
    private StandInBackend backend;

    @Override
    public void register(StandInBackend backend) {
        this.backend = backend;
        for (String host : new String[]{"api.orders.example", "sandbox-api.orders.example"}) {
            backend.on("POST", host, "/order_app/installations", this::install);
            backend.on("POST", host, "/order_app/orders", this::createOrder);
            backend.on("GET", host, "/order_app/orders/*", this::getOrder);
            backend.on("GET", host, "/order_app/records", this::records);
        }
    }

    private static StandInBackend.Reply error(int code, String msg) throws Exception {
        return StandInBackend.Reply.json(code, new JSONObject().put("code", code).put("msg", msg).toString());
    }

    /** The Authorization header's user and HMAC-SHA1 of Date and request line, with the app's settings. */
    static boolean signed(StandInBackend.Call call) {
        return signed(call, call.path);
    }

    /** The same, for a request the app signs with another path than its own. */
    static boolean signed(StandInBackend.Call call, String path) {
        String auth = call.headers.getFirst("Authorization");
        String date = call.headers.getFirst("Date");
        if (auth == null || date == null) {
            return false;
        }
        try {
            java.util.Properties app = new java.util.Properties();
            try (java.io.InputStream in = new java.io.FileInputStream("src/main/assets/app.properties")) {
                app.load(in);
            }
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA1");
            mac.init(new javax.crypto.spec.SecretKeySpec(app.getProperty("PAY_HMAC_SECRET", "").getBytes("UTF-8"), "HmacSHA1"));
            String signature = java.util.Base64.getEncoder().encodeToString(mac.doFinal(
                    ("date: " + date + "\n" + call.method + " " + path + " HTTP/1.1").getBytes("UTF-8")));
            return auth.startsWith("hmac username=\"" + app.getProperty("PAY_HMAC_USERNAME") + "\"")
                    && auth.contains("signature=\"" + signature + "\"");
        } catch (Exception e) {
            return false;
        }
    }

    private synchronized StandInBackend.Reply install(StandInBackend.Call call) throws Exception {
        if (!signed(call)) {
            return error(401, "签名错误");
        }
        String id = UUID.randomUUID().toString();
        installations.put(id, new JSONObject()
                .put("id", id)
                .put("system", call.param("system"))
                .put("device_sn", call.param("device_sn")));
        return StandInBackend.Reply.ok(new JSONObject().put("id", id).toString());
    }

    private synchronized StandInBackend.Reply createOrder(StandInBackend.Call call) throws Exception {
        if (!signed(call)) {
            return error(401, "签名错误");
        }
        if (!installations.containsKey(call.param("installation_id"))) {
            return error(400, "设备未注册");
        }
        JSONArray products;
        try {
            products = new JSONArray(call.param("products"));
        } catch (Exception e) {
            return error(400, "商品不能为空");
        }
        if (products.length() == 0) {
            return error(400, "商品不能为空");
        }
        double amount = 0;
        StringBuilder subject = new StringBuilder();
        JSONArray points = new JSONArray();
        for (int i = 0; i < products.length(); i++) {
            String productId = products.getJSONObject(i).optString("id");
            Object[] product = PRODUCTS.get(productId);
            if (product == null) {
                return error(400, "商品不存在：" + productId);
            }
            amount += (Double) product[0];
            subject.append(subject.length() == 0 ? "" : "、").append(product[1]);
            points.put(new JSONObject().put("id", productId).put("name", product[1]).put("amount", product[0])
                    .put("parameters", products.getJSONObject(i).opt("parameters")));
        }
        double original = amount;
        String custom = call.param("custom_amount");
        if (custom != null && !custom.isEmpty()) {
            amount = Double.parseDouble(custom);
        }
        String id = String.valueOf(100000 + orders.size() + 1) + UUID.randomUUID().toString().substring(0, 8);
        String now = now();
        JSONObject order = new JSONObject()
                .put("id", id)
                .put("app_id", "YOUR_APP_ID")
                .put("status", "unpaid")
                .put("amount", amount)
                .put("original_amount", original)
                .put("currency", "CNY")
                .put("channel", call.param("channel"))
                .put("subject", call.param("subject") != null ? call.param("subject") : subject.toString())
                .put("description", call.param("description"))
                .put("record_id", call.param("record_id"))
                .put("entity_name", call.param("entity_name"))
                .put("installation_id", call.param("installation_id"))
                .put("user_id", call.param("user_id"))
                .put("visitor_id", call.param("visitor_id"))
                .put("coupon_id", call.param("coupon_id"))
                .put("module", new JSONObject().put("id", call.param("module")).put("name", call.param("module")))
                .put("products", new JSONObject().put("list", points))
                .put("created_at", now)
                .put("updated_at", now);
        orders.put(id, order);
        return StandInBackend.Reply.ok(order.toString());
    }

    private synchronized StandInBackend.Reply getOrder(StandInBackend.Call call) throws Exception {
        if (!signed(call)) {
            return error(401, "签名错误");
        }
        String id = call.path.substring("/order_app/orders/".length());
        JSONObject order = orders.get(id);
        if (order == null) {
            return error(404, "订单不存在");
        }
        return StandInBackend.Reply.ok(order.toString());
    }

    /** Keeps an unpaid order that another area made, of one product at the amount given. */
    synchronized void keep(String id, double amount, String productId, String userId) throws Exception {
        String now = now();
        orders.put(id, new JSONObject().put("id", id).put("status", "unpaid").put("amount", amount)
                .put("original_amount", amount).put("currency", "CNY").put("subject", PRODUCTS.get(productId)[1])
                .put("user_id", userId).put("module", new JSONObject().put("id", "").put("name", ""))
                .put("products", new JSONObject().put("list", new JSONArray().put(new JSONObject()
                        .put("id", productId).put("name", PRODUCTS.get(productId)[1]).put("amount", amount))))
                .put("created_at", now).put("updated_at", now));
    }

    private synchronized StandInBackend.Reply records(StandInBackend.Call call) throws Exception {
        if (!signed(call)) {
            return error(401, "签名错误");
        }
        String userId = call.param("user_id");
        List<String> userIds = backend.area(RechargeRoutes.class).idsOf(userId);
        String deviceSn = call.param("device_sn");
        String module = call.param("module");
        String entity = call.param("entity_name");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US);
        JSONArray all = new JSONArray();
        for (JSONObject order : orders.values()) {
            JSONObject device = installations.get(order.optString("installation_id"));
            boolean mine = userIds != null ? userIds.contains(order.optString("user_id"))
                    : deviceSn != null && device != null && deviceSn.equals(device.optString("device_sn"));
            if (!mine || module != null && !module.equals(order.getJSONObject("module").optString("id"))
                    || entity != null && !entity.equals(order.optString("entity_name"))) {
                continue;
            }
            JSONArray services = new JSONArray();
            JSONArray points = order.getJSONObject("products").getJSONArray("list");
            for (int i = 0; "paid".equals(order.optString("status")) && i < points.length(); i++) {
                Object parameters = points.getJSONObject(i).opt("parameters");
                long duration = parameters instanceof String ? new JSONObject((String) parameters).optLong("_duration") : 0;
                long paid = format.parse(order.getString("updated_at")).getTime() / 1000;
                services.put(new JSONObject().put("order_id", order.getString("id"))
                        .put("service_id", points.getJSONObject(i).getString("id"))
                        .put("name", points.getJSONObject(i).get("name")).put("duration", duration)
                        .put("expired_at", duration > 0 ? paid + duration : 0)
                        .put("created_at", order.getString("updated_at")));
            }
            all.put(new JSONObject().put("id", order.optString("record_id", order.getString("id")))
                    .put("entity_name", order.optString("entity_name")).put("user_id", order.optString("user_id"))
                    .put("device_sn", device == null ? "" : device.optString("device_sn"))
                    .put("created_at", order.getString("created_at")).put("updated_at", order.getString("updated_at"))
                    .put("services", new JSONObject().put("list", services)));
        }
        int page = Math.max(1, Integer.parseInt(call.param("page") == null ? "1" : call.param("page")));
        int perPage = Math.max(1, Integer.parseInt(call.param("per_page") == null ? "10" : call.param("per_page")));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * perPage; i < Math.min(all.length(), page * perPage); i++) {
            list.put(all.get(i));
        }
        return StandInBackend.Reply.ok(new JSONObject().put("list", list).put("meta", new JSONObject().put("page",
                new JSONObject().put("current", page).put("per_page", String.valueOf(perPage))
                        .put("total", all.length()).put("total_page", Math.max(1, (all.length() + perPage - 1) / perPage))))
                .toString());
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }
}
