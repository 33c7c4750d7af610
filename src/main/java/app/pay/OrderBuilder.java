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
}
