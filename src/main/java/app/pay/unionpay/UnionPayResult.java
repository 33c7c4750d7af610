/*
 * Builds the order parameter string and handles the server's order reply for UnionPay.
 * handleNotify verifies the signed content, decodes it to JSON, notifies the listeners and then
 * starts payment through the given UnionPayPayer.
 */
package app.pay.unionpay;

import android.app.Activity;
import android.text.TextUtils;

import app.pay.Codec;
import app.pay.OrderBuilder;
import app.pay.SignVerifier;
import app.config.AppConfig;
import common.util.log.LogUtil;
import app.util2.CommonUtils;

import java.util.List;

import oms.mmc.pay.MMCPayController;

import org.json.JSONObject;

public class UnionPayResult {

    public static String buildPayParams(Activity activity, String orderId, String mode, String total,
                                        MMCPayController.ServiceContent content, String goodsName, String goodsDescribe, int payType) {

        String deviceId = CommonUtils.getDeviceId(activity);
        String channel = AppConfig.getChannel(activity);

        // The fixed values "1", "7" and "CN" go to OrderBuilder alongside the device id and
        // channel read from the activity.
        return OrderBuilder.build("1", mode, total, content.getContent(),
                channel, "7", orderId, deviceId, "CN", goodsName, goodsDescribe, payType).toString();
    }


    public static void handleNotify(Activity activity, UnionPayPayer instance, String response, int payType,
                                    List<MMCPayController.PayListener> listeners) {
        try {
            JSONObject responseJson = new JSONObject(response);

            String content = responseJson.getString("content");
            String sign = responseJson.getString("sign");

            if (!SignVerifier.verifySignature(content, sign)) {
                LogUtil.error("b", "[UnionPay] verify error!" + response);
                // A failed check returns without notifying listeners or reporting failure.
                return;
            }

            String tempJson = new String(Codec.decode(content), "UTF-8");

            LogUtil.info("b", "[UnionPay][Normal] 订单内容 ===> " + tempJson);

            JSONObject json = new JSONObject(tempJson);
            final String tn = json.optString("tn");
            final String mode = json.optString("mode");
            final String orderId = json.optString("orderId");

            if (TextUtils.isEmpty(orderId)) {
                // optString gives an empty string for a missing key, so a reply without an orderId
                // ends here silently.
                return;
            }

            // Listeners hear of the order before the SDK is started.
            CommonUtils.notifyPayListeners(listeners, orderId, payType);
            instance.startPay(activity, tn, mode, orderId);
        } catch (Throwable ex) {
            // sneakyThrow throws by itself; the outer throw only tells the compiler the path ends,
            // so checked exceptions such as a JSONException reach the caller unwrapped.
            throw sneakyThrow(ex);
        }
    }

    // 不包装地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
