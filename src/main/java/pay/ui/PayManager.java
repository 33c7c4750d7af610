/*
 * Starts payments through WeChat, Alipay, an in-app web page or the system browser. Each method
 * takes a JSON pay string from the server. Alipay runs on a worker thread and comes back to the
 * main thread through the handler, which reports to the listener stored in resultListener. The
 * other methods report only failures to their listener.
 */
package pay.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;
import java.util.Set;

import oms.mmc.app.WebBrowserActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.CommonUtils;
import common.util.log.LogUtil;

public class PayManager {

    /**
     * Static, so a single listener is shared by every PayManager instance.
     */
    public static PayStateListener contextListener;
    /**
     * 支付结果监听器
     */
    public PayResultListener resultListener;

    /**
     * 微信支付
     */
    public void payWeChat(final Activity activity, final String payText, final PayResultListener listener) {
        // Any exception in parsing, preference writing or the SDK call lands in the catch and
        // becomes onFailure.
        try {
            if (TextUtils.isEmpty(payText)) {
                if (listener != null) {
                    listener.onFailure();
                }
                return;
            }
            // The "parameters" value is itself a JSON string, so it is parsed a second time before
            // the request is built.
            JSONObject jsonObject = new JSONObject(payText);
            String parameters = jsonObject.getString("parameters");
            PayReq payReq = buildPayReq(new JSONObject(parameters));
            if (payReq == null) {
                if (listener != null) {
                    listener.onFailure();
                }
                return;
            }
            // 保存微信AppId
            CommonUtils.putUpdatePref(activity, "talvavan_pay_wx_app_id", payReq.appId);

            // The app is registered with its id right before sending; on success the listener is
            // never called here.
            final IWXAPI api = WXAPIFactory.createWXAPI(activity, payReq.appId, false);
            api.registerApp(payReq.appId);
            api.sendReq(payReq);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFailure();
            }
        }
    }

    /**
     * True for a null context or for an activity that is finishing or destroyed; any other
     * non-null context counts as valid.
     */
    public static boolean isContextInvalid(Context context) {
        if (context == null) {
            return true;
        }

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return true;
            }

            if (activity.isDestroyed()) {
                return true;
            }
        }

        return false;
    }

    /**
     * 支付宝支付
     */
    public void payAlipay(final Activity activity, final String payText, final PayResultListener listener) {
        // Stored before validation, so the handler reports to the listener of the most recent
        // call.
        resultListener = listener;
        if (TextUtils.isEmpty(payText)) {
            if (listener != null) {
                listener.onFailure();
            }
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(payText);
            String parameters = jsonObject.getString("parameters");
            final String orderInfo = new JSONObject(parameters).getString("string");
            // payV2 blocks until the user finishes paying, so it runs on a new thread and not on
            // the caller's thread.
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(activity);
                    Map<String, String> result = alipay.payV2(orderInfo, true);
                    LogUtil.error("msp result", result.toString());

                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    // The result map is handed back through the handler as message 1, so the
                    // listener runs on the handler's thread.
                    handler.sendMessage(msg);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } catch (JSONException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFailure();
            }
        }
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Map<String, String> resultMap = (Map<String, String>) msg.obj;
                String resultStatus = null;
                String resultInfo = null;
                // A null map leaves resultStatus null, which falls through to onFailure.
                if (resultMap != null) {
                    Set<String> keySet = resultMap.keySet();
                    for (String key : keySet) {
                        if (TextUtils.equals(key, "resultStatus")) {
                            resultStatus = resultMap.get(key);
                        } else if (TextUtils.equals(key, "result") || TextUtils.equals(key, "memo")) {
                            resultInfo = resultMap.get(key);
                        }
                    }
                }
                // "9000" maps to onSuccess and "6001" to onCancel; any other status, missing ones
                // included, maps to onFailure.
                if (TextUtils.equals(resultStatus, "9000")) {
                    if (resultListener != null) {
                        resultListener.onSuccess();
                    }
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    if (resultListener != null) {
                        resultListener.onCancel();
                    }
                } else {
                    if (resultListener != null) {
                        resultListener.onFailure();
                    }
                }
            }
        }
    };

    /**
     * Opens charge_url in the in-app web activity; the listener hears only parse failures, not how
     * the page ends.
     */
    public void payChargeUrl(final Activity activity, String payText, final PayResultListener listener) {
        try {
            if (TextUtils.isEmpty(payText)) {
                if (listener != null) {
                    listener.onFailure();
                }
                return;
            }
            JSONObject jsonObject = new JSONObject(payText);
            String charge = jsonObject.getString("charge_url");
            WebBrowserActivity.start(activity, charge, "", "支付订单");
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFailure();
            }
        }
    }

    /**
     * All seven fields must be present. Any missing key makes getString throw, and the method then
     * returns null instead of a partial request.
     */
    public final PayReq buildPayReq(JSONObject json) {
        PayReq payReq;
        try {
            payReq = new PayReq();
            String appId = json.getString("appid");
            payReq.appId = appId;
            payReq.partnerId = json.getString("partnerid");
            payReq.prepayId = json.getString("prepayid");
            payReq.nonceStr = json.getString("noncestr");
            payReq.timeStamp = json.getString("timestamp");
            payReq.packageValue = json.getString("package");
            payReq.sign = json.getString("sign");
            return payReq;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Opens charge_url in an external app; if none can handle it, startActivity throws and the
     * listener gets onFailure.
     */
    public void payByBrowser(final Activity activity, String payText, final PayResultListener listener) {
        try {
            if (TextUtils.isEmpty(payText)) {
                if (listener != null) {
                    listener.onFailure();
                }
                return;
            }
            JSONObject jsonObject = new JSONObject(payText);
            String charge = jsonObject.getString("charge_url");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(charge));
            // NEW_TASK lets the view intent start in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFailure();
            }
        }
    }
}
