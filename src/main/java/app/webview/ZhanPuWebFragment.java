/*
 * WebPayFragment variant for a page that reports back through JavaScript. initViews reads the
 * "key" argument into resultKey and exposes a JsBridge to the page as window.pickxz. Through it
 * the page can close the host activity or send a result URL, which is saved with a timestamp as
 * JSON in MMKV under resultKey. Page loads go through PageWebViewClient, which only adds debug
 * logging to the inherited PayWebViewClient behaviour.
 */
package app.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.talvavan.pay.http.GsonUtils;

import app.constellation.util.MmkvHelper;
import common.util.log.LogUtil;
import app.webpay.view.WebPayFragment;

import omg.xingzuo.liba_base.bean.ZhanPuUrlBean;

public class ZhanPuWebFragment extends WebPayFragment {
    public String resultKey;

    @Override
    public void initViews() {
        super.initViews();
        // getArguments() must be non-null, so the fragment has to be created with an arguments
        // Bundle; a missing "key" leaves resultKey null, and getResultUrl then saves nothing.
        this.resultKey = getArguments().getString("key");
        this.webHelper.webView.addJavascriptInterface(new JsBridge(getActivity()), "pickxz");
    }

    @Override
    public void setupWebViewClient() {
        this.webHelper.webView.setWebViewClient(new PageWebViewClient(getActivity()));
    }

    public class PageWebViewClient extends PayWebViewClient {
        public PageWebViewClient(Context context) {
            super(context);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
            LogUtil.debug("bxj", "url " + url);
            // Only logging happens here; a URL containing cardsdetail gets one extra log line.
            if (url == null || !url.contains("cardsdetail")) {
                return;
            }
            LogUtil.debug("bxj", "cardsdetail ");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            LogUtil.debug("bxj", "shouldOverrideUrlLoading url " + url);
            // Delegating keeps the inherited pay-page URL handling unchanged.
            return super.shouldOverrideUrlLoading(webView, url);
        }
    }

    // Methods exposed to the page's JavaScript as "pickxz".
    public final class JsBridge {
        public JsBridge(Activity activity) {
        }

        @SuppressLint({"JavascriptInterface"})
        @JavascriptInterface
        public void finishActivity() {
            ZhanPuWebFragment.this.getActivity().finish();
        }

        @SuppressLint({"JavascriptInterface"})
        @JavascriptInterface
        public void getResultUrl(String str) {
            // Each call overwrites the previous entry for resultKey, so only the latest URL and
            // its System.currentTimeMillis time are kept.
            LogUtil.debug("bxj", "结果页url " + str);
            ZhanPuUrlBean zhanPuUrlBean = new ZhanPuUrlBean();
            zhanPuUrlBean.setTime(System.currentTimeMillis());
            zhanPuUrlBean.setUrl(str);
            String json = GsonUtils.gson.toJson(zhanPuUrlBean);
            if (!TextUtils.isEmpty(ZhanPuWebFragment.this.resultKey)) {
                MmkvHelper.INSTANCE.put(ZhanPuWebFragment.this.resultKey, json);
            }
        }
    }
}
