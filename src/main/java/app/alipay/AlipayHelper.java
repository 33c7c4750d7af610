/*
 * Prepares Alipay orders and starts payment once the server's reply is trusted.
 * buildAlipayOrderContent adds the device id, channel and goods text to an order from OrderBuilder
 * and returns it as JSON for the server. handleAlipayResult takes the server's reply, verifies its
 * signature, decodes the content and then hands the order to AlipayTask on a new thread.
 * AlipayTask finishes by posting to the handler owned by the given AlipayController.
 */
package app.alipay;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import common.util.log.LogUtil;
import app.pay.Codec;
import app.pay.OrderBuilder;
import app.pay.SignVerifier;
import app.config.AppConfig;
import app.util2.CommonUtils;

import java.util.List;

import oms.mmc.pay.MMCPayController;

import org.json.JSONException;
import org.json.JSONObject;

public class AlipayHelper {

    /**
     * Construct Alipay content.
     *
     * @return Json String.
     */
    public static String buildAlipayOrderContent(Activity activity,
                                                 String userId, String businessNo, String orderNo,
                                                 MMCPayController.ServiceContent goodsId, String goodsName, String goodsDesc,
                                                 String notifyUrl, String returnUrl, int payPlatformId) {
        String deviceId = CommonUtils.getDeviceId(activity);

        // The channel already includes AppConfig.channelSuffix; with no channel configured it is
        // the suffix alone.
        String channel = AppConfig.getChannel(activity);

        // Basic Alipay order.
        JSONObject orderContent = OrderBuilder.buildOrder("1",
                businessNo,
                orderNo,
                goodsId.getContent(),
                channel,
                "1",
                userId,
                deviceId,
                "CN", notifyUrl, returnUrl, payPlatformId);

        // Goods' information.
        try {
            // If either put fails, the error is only logged and the order is still returned
            // without the goods fields.
            orderContent.put("alipay_productname", goodsName);
            orderContent.put("alipay_productcontent", goodsDesc);
        } catch (JSONException e) {
            LogUtil.log(Log.ERROR, "d", "[AliPay] getAlipayOrderContent方法执行出错", e);
        }

        return orderContent.toString();
    }


    /**
     * Expects result to be a JSON object with content and sign, where sign must match the
     * still-encoded content. A failed signature check returns with no callback and no listener
     * notification.
     */
    public static void handleAlipayResult(Activity activity,
                                          AlipayController ourAliPay, String result, int payType,
                                          List<MMCPayController.PayListener> payListener) {
        try {
            JSONObject resultJson = new JSONObject(result);
            String orderContent = resultJson.getString("content");

            // 对内容进行签名验证，只有签名是正确的内容，我们才能信任。
            boolean signResult = SignVerifier.verifySignature(orderContent, resultJson.getString("sign"));
            // The signature covers the encoded text, so it has to be checked before Codec.decode
            // replaces orderContent.
            if (!signResult) {
                LogUtil.error("d", "[AliPay] verify error!" + result);
                return;
            }

            // 解码后的订单内容
            orderContent = new String(Codec.decode(orderContent), "UTF-8");
            LogUtil.debug("d", "[AliPay][Normal] 订单内容 ===> " + orderContent);

            // Get parameters.
            JSONObject order = new JSONObject(orderContent);
            String orderId = order.getString("orderid");
            String orderInfo = order.getString("alipaycontent");

            // 订单号为空时不处理
            if (TextUtils.isEmpty(orderId)) {
                // An empty order id also returns silently, before any listener is told about the
                // order.
                return;
            }
            // Listeners learn the order id before payment starts, so they see it even if the user
            // then abandons Alipay.
            CommonUtils.notifyPayListeners(payListener, orderId, payType);
            // The Alipay SDK's pay call blocks until the user finishes, so it runs on a worker
            // thread and reports back through the controller's handler.
            new Thread(new AlipayTask(ourAliPay, activity, orderInfo, orderId)).start();
        } catch (Exception e) {
            // Checked exceptions such as JSONException and UnsupportedEncodingException reach the
            // caller unwrapped and undeclared.
            throw sneakyThrow(e);
        }
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure turns the cast into a no-op, so the original throwable is thrown and this method
        // never returns; the RuntimeException return type only lets callers write throw
        // sneakyThrow(e).
        throw (T) thrown;
    }

}
