package app.pay;

import org.json.JSONException;
import org.json.JSONObject;

import common.util.log.LogUtil;

/**
 * The order content a legacy pay channel sends to the pay server: who pays, for what, through
 * which channel and pay way, from which device and country.
 */
public final class OrderBuilder {

    private OrderBuilder() {
    }

    /** An Alipay or WeChat order (payWay "1" Alipay, "6"/"8" WeChat web/app). */
    public static JSONObject buildOrder(String version, String businessNo, String orderNo, String content,
                                        String channel, String payWay, String userId, String deviceId,
                                        String country, String notifyUrl, String returnUrl, int payPlatformId) {
        JSONObject order = new JSONObject();
        try {
            order.put("version", version);
            order.put("businessno", businessNo);
            order.put("orderno", orderNo);
            order.put("content", content);
            order.put("channel", channel);
            order.put("payway", payWay);
            order.put("userid", userId);
            order.put("deviceid", deviceId);
            order.put("country", country);
            order.put("notifyurl", notifyUrl);
            order.put("returnurl", returnUrl);
            order.put("payplatformid", payPlatformId);
        } catch (JSONException e) {
            LogUtil.error("OrderBuilder", "order not built: " + e);
        }
        return order;
    }

    /** A UnionPay order (payWay "7"): the mode and total of the UnionPay payment, and the goods. */
    public static JSONObject build(String version, String mode, String total, String content, String channel,
                                   String payWay, String orderId, String deviceId, String country,
                                   String goodsName, String goodsDescribe, int payType) {
        JSONObject order = new JSONObject();
        try {
            order.put("version", version);
            order.put("mode", mode);
            order.put("total", total);
            order.put("content", content);
            order.put("channel", channel);
            order.put("payway", payWay);
            order.put("orderid", orderId);
            order.put("deviceid", deviceId);
            order.put("country", country);
            order.put("unionpay_productname", goodsName);
            order.put("unionpay_productcontent", goodsDescribe);
            order.put("paytype", payType);
        } catch (JSONException e) {
            LogUtil.error("OrderBuilder", "order not built: " + e);
        }
        return order;
    }

    /** A pay server's answer: {"status": 1 when it succeeded, "msg", "content": the data}. */
    public static final class PayResult {
        public int status;
        public String msg;
        public String content;

        public boolean isSuccess() {
            return status == 1;
        }
    }

    /** Reads a pay server's answer; text that is no such answer is a failed result. */
    public static PayResult fromResponse(String response) {
        PayResult result = new PayResult();
        try {
            JSONObject json = new JSONObject(response);
            result.status = json.optInt("status");
            result.msg = json.optString("msg");
            result.content = json.optString("content");
        } catch (Exception e) {
            LogUtil.error("OrderBuilder", "answer not read: " + e);
            result.status = 0;
        }
        return result;
    }

    /** The result of a request that got no answer. */
    public static PayResult errorResult() {
        return new PayResult();
    }
}
