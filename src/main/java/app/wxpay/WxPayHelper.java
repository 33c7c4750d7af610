/*
 * Runs the client side of WeChat payments. createWxApi registers the app with the WeChat SDK, and
 * buildWxOrderContent adds the device id, channel and goods fields to an OrderBuilder order that
 * is sent to the server. handlePayResult verifies the server's signed reply, decodes it, notifies
 * listeners and then builds a PayReq from the server's prepay data. It signs the request on the
 * client through WxPay.sign or uses the server's signature, and hands it to WeChat. Failures after
 * the order id is known go to WxPay.onPayFailed; earlier parsing errors propagate, and a failed
 * signature check returns silently.
 */
package app.wxpay;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import common.util.log.LogUtil;
import app.pay.Codec;
import app.pay.OrderBuilder;
import app.pay.SignVerifier;
import app.config.AppConfig;
import app.util2.CommonUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import oms.mmc.R;
import oms.mmc.pay.MMCPayController;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理和微信支付有关的函数.
 */
public class WxPayHelper {
    private static final String TAG = "b";


    /**
     * 调取微信App.
     *
     * @param content Context
     * @param appId   WeChat app ID.
     * @return IWXAPI
     */
    public static IWXAPI createWxApi(Context content, String appId) {
        LogUtil.debug(TAG, "[WXPay] 微信支付App ID:" + appId);
        // The false argument turns off signature checking of the WeChat app when the API object is
        // created.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(content, appId, false);

        // 把应用注册到微信
        boolean support = wxApi.registerApp(appId);
        // The registration result is only logged, and the API object is returned either way.
        LogUtil.debug(TAG, "[WXPay] 把应用注册到微信结果:" + support);
        return wxApi;
    }

    /**
     * 获取微信订单信息.
     *
     * @return json format
     */
    public static String buildWxOrderContent(Activity activity,
                                             String userId,
                                             String businessNo,
                                             String orderNo,
                                             MMCPayController.ServiceContent goodsId,
                                             String goodsName,
                                             String goodsSubGroup,
                                             boolean wx_isapp,
                                             String notifyUrl,
                                             String returnUrl,
                                             int payPlatformId) {

        String deviceId = CommonUtils.getDeviceId(activity);

        String channel = AppConfig.getChannel(activity);

        // Only the sixth argument differs from the Alipay order: it is "8" when wx_isapp is true
        // and "6" otherwise.
        JSONObject orderContent = OrderBuilder.buildOrder("1",
                businessNo,
                orderNo,
                goodsId.getContent(),
                channel,
                wx_isapp ? "8" : "6",
                userId,
                deviceId,
                "CN", notifyUrl, returnUrl, payPlatformId);

        // 微信支付特有的参数
        try {
            orderContent.put("wx_productname", goodsName);
            orderContent.put("wx_productcontent", goodsSubGroup);
        } catch (JSONException e) {
            // A failed put is only logged, and the order is still returned without the WeChat
            // goods fields.
            LogUtil.log(6, "b", "[WXPay] getWXOrderContent方法执行出错", e);
        }

        String content = orderContent.toString();

        return content;
    }

    /**
     * 发起微信支付请求.
     *
     * @param activity Activity
     * @param ourWxPay WxPay
     * @param result   String
     * @param payType  int
     * @param isSign   boolean
     */
    public static void handlePayResult(Activity activity, WxPay ourWxPay, String result, int payType, boolean isSign,
                                       List<MMCPayController.PayListener> payListener) {
        try {
            JSONObject resultJson = new JSONObject(result);
            String orderContent = resultJson.getString("content");

            // 对内容进行签名验证，只有签名是正确的内容，我们才能信任。
            boolean signResult = SignVerifier.verifySignature(orderContent, resultJson.getString("sign"));
            // A failed check logs the whole reply and returns without any callback, so the caller
            // hears nothing.
            if (!signResult) {
                LogUtil.error(TAG, "[WXPay] verify error!" + result);
                return;
            }

            // 解码后的订单内容
            orderContent = new String(Codec.decode(orderContent), "UTF-8");
            LogUtil.debug(TAG, "[WXPay][Normal] 订单内容 ===> " + orderContent);

            JSONObject order = new JSONObject(orderContent);

            String orderid = order.getString("orderid");
            String wxContent = order.getString("wxcontent");

            // An empty order id stops here, before the toast and before listeners are notified.
            if (TextUtils.isEmpty(orderid)) {
                return;
            }
            Toast.makeText(activity, R.string.com_velviria_pay_order_get_successed, Toast.LENGTH_SHORT).show();

            LogUtil.debug(TAG, "存放微信支付的信息订单号:" + orderid);
            // Listeners get the order id before the WeChat version check and the retcode check, so
            // they also see orders that then fail.
            CommonUtils.notifyPayListeners(payListener, orderid, payType);

            LogUtil.debug("WXPay", "[WXPay] WXPay orderid 订单ID : " + orderid);
            LogUtil.debug("WXPay", "[WXPay] WXPay orderinfo 订单信息 : " + wxContent);
            // 已安装的微信版本不支持支付
            if (ourWxPay.wxApi.getWXAppSupportAPI() < 570425345) {
                // An installed WeChat whose supported API level is below the constant is treated
                // as unable to pay, and no request is sent.
                Toast.makeText(activity, R.string.com_velviria_pay_order_wx_support_not, Toast.LENGTH_SHORT).show();
                ourWxPay.onPayFailed(null, null);
            } else {
                try {
                    JSONObject wxOrder = new JSONObject(wxContent);
                    // A nonzero retcode means the server returned no prepay data; retmsg is logged
                    // and the failure is reported.
                    if (wxOrder.getInt("retcode") == 0) {
                        PayReq req = new PayReq();
                        // TextUtils.isEmpty(null) is true, so appId and partnerId always come from
                        // WX_PAY_ID and WX_PARTNER_ID in AppConfig.
                        req.appId = TextUtils.isEmpty(null) ? AppConfig.readConfig(activity, "WX_PAY_ID") : null;
                        req.partnerId = TextUtils.isEmpty(null) ? AppConfig.readConfig(activity, "WX_PARTNER_ID") : null;
                        req.prepayId = wxOrder.getString("prepayid");
                        req.nonceStr = wxOrder.getString("noncestr");
                        req.timeStamp = wxOrder.getString("timestamp");
                        req.packageValue = wxOrder.getString("package");
                        String sign;
                        if (isSign) {
                            // 在客户端计算签名
                            HashMap<String, String> params = new LinkedHashMap<>();
                            // A LinkedHashMap keeps this insertion order, which is alphabetical by
                            // key, and WxPay.sign joins the entries in exactly this order.
                            params.put("appid", req.appId);
                            params.put("noncestr", req.nonceStr);
                            params.put("package", req.packageValue);
                            params.put("partnerid", req.partnerId);
                            params.put("prepayid", req.prepayId);
                            params.put("timestamp", req.timeStamp);
                            sign = ourWxPay.sign(params);
                        } else {
                            // Without client signing, the server's sign field is used unchanged
                            // and must match the fields set above.
                            sign = wxOrder.getString("sign");
                        }
                        req.sign = sign;
                        // sendReq only hands the request to WeChat; the payment outcome does not
                        // come back through this method.
                        ourWxPay.wxApi.sendReq(req);
                        // After the request is sent, isNeedRecover is set to true in the default
                        // SharedPreferences.
                        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("isNeedRecover", true)
                                .apply();
                    } else {
                        LogUtil.error("WXPay", "[WXPay] 返回错误" + wxOrder.getString("retmsg"));
                        ourWxPay.onPayFailed(null, null);
                    }
                } catch (Exception e) {
                    // A missing key or malformed wxcontent is reported as a payment failure here,
                    // not rethrown like the errors in the outer block.
                    ourWxPay.onPayFailed(null, null);
                    LogUtil.log(6, "WXPay", "[WXPay] json convert error", e);
                }
            }
        } catch (Exception e) {
            // Errors from the outer JSON, signature check or decoding reach the caller unwrapped
            // and undeclared.
            throw sneakyThrow(e);
        }
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast a no-op, so the original throwable is thrown and this method
        // never returns.
        throw (T) thrown;
    }
}
