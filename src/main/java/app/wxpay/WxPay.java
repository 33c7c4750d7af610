/*
 * Holds the WeChat API object and the caller's PayTag for one WeChat payment. The constructor
 * registers the app with WeChat using WX_PAY_ID from AppConfig. sign builds the MD5 request
 * signature when the client signs the request itself, and onPayFailed reports failures to the
 * PayTag, which must implement MMCPayController.PayCallback.
 */
package app.wxpay;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.mm.opensdk.openapi.IWXAPI;

import app.pay.PayTag;
import app.config.AppConfig;

import java.security.MessageDigest;
import java.util.Map;

import oms.mmc.pay.MMCPayController;

/**
 * Wei Xin Pay
 */
public class WxPay {

    public IWXAPI wxApi;
    public Activity activity;
    public PayTag callback;

    /**
     * 初始化支付回调
     *
     * @param activity Activity
     * @param tag      PayTag
     */
    public WxPay(Activity activity, PayTag tag) {
        this.activity = activity;
        this.callback = tag;
        // TextUtils.isEmpty(null) is true, so the app id always comes from the WX_PAY_ID config
        // value.
        this.wxApi = WxPayHelper.createWxApi(this.activity,
                TextUtils.isEmpty(null) ? AppConfig.readConfig(this.activity, "WX_PAY_ID") : null);
    }

    /**
     * 签名信息
     */
    public final String sign(Map<String, String> params) {
        // Joins entries as key=value& in the map's iteration order, so the caller must supply the
        // order it needs, then appends key=WX_API_KEY; for example {appid=a, noncestr=n} with key
        // K becomes appid=a&noncestr=n&key=K.
        StringBuilder sb = new StringBuilder();
        for (String key : params.keySet()) {
            sb.append(key);
            sb.append('=');
            sb.append(params.get(key));
            sb.append('&');
        }
        String wxApiKey = AppConfig.readConfig(activity, "WX_API_KEY");
        sb.append("key").append('=').append(wxApiKey);
        byte[] input = sb.toString().getBytes();
        String md5 = null;

        final char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
                '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            MessageDigest mdInst = MessageDigest.getInstance("MD5");

            mdInst.update(input);

            byte[] md = mdInst.digest();

            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;

            for (byte byte0 : md) {
                // The shift is applied before the mask, and the mask drops the sign bits, so the
                // byte 0xA3 becomes 'a' then '3' and the 16-byte digest becomes 32 hex characters.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            md5 = new String(str);
        } catch (Exception e) {
        }

        // The lowercase hex is uppercased, so the returned signature uses only 0-9 and A-F.
        String sign = md5.toUpperCase();
        return sign;
    }


    /**
     * Both arguments are ignored; the callback always receives nulls.
     */
    public void onPayFailed(String message, String code) {
        if (callback != null) {
            ((MMCPayController.PayCallback) callback).onPayFailed(null, null);
        }
    }
}
