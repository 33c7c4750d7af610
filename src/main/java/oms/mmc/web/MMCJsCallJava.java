/*
 * Lets page script reach the JsCallHandler. Each @JavascriptInterface method posts one call to the
 * main looper and returns at once, so the script gets no return value and the handler runs later
 * on the UI thread, in the order the calls were posted.
 */
package oms.mmc.web;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import sdk.core.web.JsCallHandler;

/**
 * The page's script bridge "lingjiWebApp": each call is handed to the JsCallHandler on the main
 * thread (the WebView calls the bridge on a thread of its own).
 */
public class MMCJsCallJava {
    public final JsCallHandler handler;
    /**
     * Bound to the main looper so every posted call runs on the thread where views may be touched.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public MMCJsCallJava(JsCallHandler handler) {
        this.handler = handler;
    }

    @JavascriptInterface
    public void MMCLogin(final String callback) {
        // The argument from the page is captured as a final parameter and passed on unchanged.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.MMCLogin(callback);
            }
        });
    }

    @JavascriptInterface
    public void MMCGetUserInfo(final String callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.MMCGetUserInfo(callback);
            }
        });
    }

    @JavascriptInterface
    public void MMCGetAppInfo(final String callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.MMCGetAppInfo(callback);
            }
        });
    }

    @JavascriptInterface
    public void MMCPay(final String data) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.MMCPay(data);
            }
        });
    }

    @JavascriptInterface
    public void MMCCloseWindow() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.MMCCloseWindow();
            }
        });
    }
}
