package sdk.core.web;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.CommonUtils;
import common.util.log.LogUtil;
import oms.mmc.pay.MMCPayController;
import oms.mmc.pay.PayIntentParams;
import oms.mmc.web.WebIntentParams;

/**
 * What a web page asks of the app through its script bridges (MMCJsCallJava, MMCJsCallJavaV2):
 * login, the user and the app, a payment through the host's pay screen (payActivityClass, its
 * result reaching the page's fragment in onActivityResult), and closing the page. Answers go back
 * to the page's script function named by the call. The app's subclass fills in login and user.
 */
public class JsCallHandler {
    public static final String TAG = "JsCallHandler";
    /** The request code of the pay screen that a page opens. */
    public static final int PAY_REQUEST_CODE = 567;
    public static final String PAY_PARAMS_KEY = "com_velviria_pay_intent_params";

    public Activity activity;
    public Class<?> payActivityClass;
    public WebView webView;
    public WebIntentParams params;

    public JsCallHandler() {
    }

    public JsCallHandler(Activity activity, Class<?> payActivityClass, WebView webView, WebIntentParams params) {
        this.activity = activity;
        this.payActivityClass = payActivityClass;
        this.webView = webView;
        this.params = params;
    }

    /** The page wants a signed-in user; the app's subclass opens its login. */
    public void MMCLogin(String callback) {
    }

    /** The signed-in user as the page reads it; empty without one. */
    public JSONObject buildUserInfo() {
        return new JSONObject();
    }

    /** The app as the page reads it: name and version. */
    public String getAppInfo() {
        JSONObject json = new JSONObject();
        try {
            json.put("appname", activity == null ? "" : CommonUtils.getAppName(activity));
            json.put("appversion", activity == null ? "" : CommonUtils.getVersionName(activity));
        } catch (JSONException e) {
            return "";
        }
        return json.toString();
    }

    public void MMCGetUserInfo(String callback) {
        callJs(callback, buildUserInfo().toString());
    }

    public void MMCGetAppInfo(String callback) {
        callJs(callback, getAppInfo());
    }

    /**
     * A payment the page asks for (JSON: productid, serverid, orderid, content): the host's pay
     * screen opens with it; the page's fragment gets its result.
     */
    public void MMCPay(String data) {
        if (activity == null || payActivityClass == null) {
            LogUtil.error(TAG, "no pay screen for this page");
            return;
        }
        PayIntentParams pay = new PayIntentParams();
        try {
            JSONObject json = new JSONObject(data);
            pay.productid = json.optString("productid", params == null ? null : params.mProductId);
            pay.serverid = json.optString("serverid");
            pay.orderId = json.optString("orderid");
            String content = json.optString("content");
            if (!TextUtils.isEmpty(content)) {
                pay.serviceContent = new MMCPayController.ServiceContent(1, content);
            }
        } catch (JSONException e) {
            LogUtil.error(TAG, "pay data is no JSON: " + data);
            return;
        }
        Intent intent = new Intent(activity, payActivityClass);
        intent.putExtra(PAY_PARAMS_KEY, pay);
        activity.startActivityForResult(intent, PAY_REQUEST_CODE);
    }

    public void MMCCloseWindow() {
        if (activity != null) {
            activity.finish();
        }
    }

    /** Calls the page's script function callback with data (JSON), on the main thread. */
    public void callJs(final String callback, final String data) {
        if (webView == null || TextUtils.isEmpty(callback)) {
            return;
        }
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    webView.loadUrl("javascript:" + callback + "(" + JSONObject.quote(data) + ")");
                }
            }
        });
    }
}
