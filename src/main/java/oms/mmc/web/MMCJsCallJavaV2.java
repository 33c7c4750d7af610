package oms.mmc.web;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

import common.util.log.LogUtil;
import sdk.core.web.JsCallHandler;

/**
 * The page's script bridge "MMCWKEventClient", in the form a page uses with iOS's WebKit message
 * handlers: one postMessage with a JSON message {"event": name, "callback": function, "data": ...}
 * naming the same calls as lingjiWebApp. Each reaches the JsCallHandler on the main thread.
 */
public class MMCJsCallJavaV2 {
    public final JsCallHandler handler;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public MMCJsCallJavaV2(JsCallHandler handler) {
        this.handler = handler;
    }

    @JavascriptInterface
    public void postMessage(String message) {
        final String event;
        final String callback;
        final String data;
        try {
            JSONObject json = new JSONObject(message);
            event = json.optString("event");
            callback = json.optString("callback");
            data = json.has("data") ? json.get("data").toString() : "{}";
        } catch (JSONException e) {
            LogUtil.error(JsCallHandler.TAG, "message is no JSON: " + message);
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                dispatch(event, callback, data);
            }
        });
    }

    public void dispatch(String event, String callback, String data) {
        switch (event) {
            case "MMCLogin":
                handler.MMCLogin(callback);
                break;
            case "MMCGetUserInfo":
                handler.MMCGetUserInfo(callback);
                break;
            case "MMCGetAppInfo":
                handler.MMCGetAppInfo(callback);
                break;
            case "MMCPay":
                handler.MMCPay(data);
                break;
            case "MMCCloseWindow":
                handler.MMCCloseWindow();
                break;
            default:
                LogUtil.debug(JsCallHandler.TAG, "unknown event " + event);
        }
    }
}
