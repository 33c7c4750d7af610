// Not outside code: the stand-in backend's pay channels, product prices and charges (see StandInBackend).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * What the pay screen (pay.ui.PayFragment) and MMCV3Pay ask besides the orders of PayRoutes,
 * signed like them (else 401):
 * <ul>
 * <li>GET /order_app/apps/{appId}/channels: the app's pay channels (Alipay app and wap, WeChat H5
 * and app), {"list": [...]}.</li>
 * <li>GET /order_app/products/{id-id-...}: the products' price point, amounts summed; an unknown
 * product answers 404.</li>
 * <li>GET /api/v1/charge (billing host; order_id, channel_id): what the channel needs to pay a kept
 * order: a charge_url for the wap and H5 channels, the Alipay order string for the app channel.
 * Nothing here takes a payment: the order stays unpaid. An unknown order or channel answers 400.</li>
 * </ul>
 */
public final class Pay2Routes implements StandInBackend.Routes {

    private static final String[][] CHANNELS = {
            {"1", "支付宝", "alipay_app"},
            {"2", "支付宝网页", "alipay_wap"},
            {"4", "微信网页", "wechat_h5"},
            {"3", "微信", "wechat_app"},
    };

    @Override
    public void register(StandInBackend backend) {
        for (String host : new String[]{"api.orders.example", "sandbox-api.orders.example"}) {
            backend.on("GET", host, "/order_app/apps/*", this::channels);
            backend.on("GET", host, "/order_app/products/*", this::products);
        }
        for (String host : new String[]{"billing.example", "sandbox.billing.example"}) {
            backend.on("GET", host, "/api/v1/charge", call -> charge(backend, call));
        }
    }

    private static StandInBackend.Reply error(int code, String msg) throws Exception {
        return StandInBackend.Reply.json(code, new JSONObject().put("code", code).put("msg", msg).toString());
    }

    private StandInBackend.Reply channels(StandInBackend.Call call) throws Exception {
        if (!PayRoutes.signed(call)) {
            return error(401, "签名错误");
        }
        if (!call.path.endsWith("/channels")) {
            return error(404, "not found");
        }
        JSONArray list = new JSONArray();
        for (String[] c : CHANNELS) {
            list.put(new JSONObject().put("id", c[0]).put("name", c[1]).put("mark", c[2]).put("description", c[1] + "支付"));
        }
        return StandInBackend.Reply.ok(new JSONObject().put("list", list).toString());
    }

    private StandInBackend.Reply products(StandInBackend.Call call) throws Exception {
        if (!PayRoutes.signed(call)) {
            return error(401, "签名错误");
        }
        String ids = call.path.substring("/order_app/products/".length());
        double amount = 0;
        StringBuilder name = new StringBuilder();
        for (String id : ids.split("-")) {
            Object[] product = PayRoutes.PRODUCTS.get(id);
            if (product == null) {
                return error(404, "商品不存在：" + id);
            }
            amount += (Double) product[0];
            name.append(name.length() == 0 ? "" : "、").append(product[1]);
        }
        return StandInBackend.Reply.ok(new JSONObject().put("id", ids).put("name", name.toString())
                .put("currency", "CNY").put("amount", amount).put("original_amount", amount).toString());
    }

    private StandInBackend.Reply charge(StandInBackend backend, StandInBackend.Call call) throws Exception {
        if (!PayRoutes.signed(call)) {
            return error(401, "签名错误");
        }
        String orderId = call.param("order_id");
        JSONObject order;
        PayRoutes orders = backend.area(PayRoutes.class);
        synchronized (orders) {
            order = orders.orders.get(orderId);
        }
        if (order == null) {
            return error(400, "订单不存在");
        }
        String mark = null;
        for (String[] c : CHANNELS) {
            if (c[0].equals(call.param("channel_id"))) {
                mark = c[2];
            }
        }
        if (mark == null) {
            return error(400, "支付方式不存在");
        }
        if ("alipay_app".equals(mark)) {
            String orderInfo = "out_trade_no=" + orderId + "&total_amount=" + order.get("amount");
            return StandInBackend.Reply.ok(new JSONObject().put("parameters",
                    new JSONObject().put("string", orderInfo).toString()).toString());
        }
        if ("wechat_app".equals(mark)) {
            return error(400, "微信支付不可用");
        }
        return StandInBackend.Reply.ok(new JSONObject()
                .put("charge_url", "https://billing.example/pay/" + orderId).toString());
    }
}
