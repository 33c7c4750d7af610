/*
 * Shows a payment web page in a WebView hosted by a fragment and relays payment and file-upload
 * results back to it. onCreate reads WebIntentParams from the arguments that newInstance puts
 * there, finishing the activity when they or the URL are missing. onCreate also creates a
 * PayHandler only when a product id is set. onViewCreated then builds the WebView, user agent and
 * clients, exposes one JsCallHandler to page scripts under two names, and loads the URL.
 * onActivityResult feeds the PayHandler by result code and hands picked or captured files to the
 * pending upload callback of the chrome client. The inner clients switch between progress bar,
 * page and reload layout as loads start, finish or fail.
 */
package app.webpay.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import common.util.log.LogUtil;
import sdk.core.permission.PermissionResultListener;
import sdk.core.web.BaseWebViewClient;
import sdk.core.web.FileChooserChromeClient;
import sdk.core.web.JsCallHandler;
import sdk.core.web.PayActivityProvider;
import sdk.core.web.PayHandler;
import sdk.core.web.TouchHelper;
import sdk.core.web.WebLongClickListener;
import sdk.core.web.WebTouchListener;
import sdk.core.web.WebViewHelper;

import sdk.core.web.callback.PayWebCallback;
import app.model.ConfigHolder;
import app.util2.CommonUtils;

import oms.mmc.R;
import oms.mmc.pay.MMCPayController;
import oms.mmc.pay.PayIntentParams;
import oms.mmc.web.MMCJsCallJava;
import oms.mmc.web.MMCJsCallJavaV2;
import oms.mmc.web.WebIntentParams;
import oms.mmc.widget.BaseLingJiWebView;

/**
 * <p>
 * Web 支付的Framgment
 */
public class WebPayFragment extends BasePayFragment implements PermissionResultListener, PayWebCallback {

    public static final String TAG = WebPayFragment.class.getSimpleName();

    /**
     * Shown instead of the WebView when a load fails; a tap on it reloads the current page.
     */
    public View reloadLayout;
    public ProgressBar progressBar;

    public WebView webView;

    /**
     * Set in onCreate from the fragment arguments; stays null when no arguments were given, and
     * onViewCreated then skips building the views.
     */
    public WebIntentParams params;//封装参数

    public TouchHelper touchHelper;//长按监听
    public WebViewHelper webHelper;

    /**
     * Created in onCreate only when params carries a non-empty product id; while null,
     * onActivityResult skips all payment handling.
     */
    public PayHandler payHelper;//处理支付结果

    public AlertDialog sslDialog;

    /**
     * Appends the channel as a query parameter when a channel is set and the URL lacks it, e.g.
     * url "p?x=1" with channel "abc" becomes "p?x=1&channel=abc", while "p" becomes
     * "p?channel=abc".
     */
    public void loadUrl() {
        String url = params.mUrl;
        String channel = params.mChannel;//渠道

        // A plain substring test, so any URL already holding the text "channel" anywhere is loaded
        // unchanged.
        if (!TextUtils.isEmpty(channel) && ! url.contains("channel")) {
            StringBuilder builder = new StringBuilder(url);
            builder.append(url.contains("?") ? "&" : "?");
            builder.append("channel=").append(channel);
            url = builder.toString();
        }

        //打印，加载的Url
        if (LogUtil.debug) {
            // The full URL is logged only when the LogUtil debug flag is on.
            LogUtil.debug(TAG, "WebView 加载的链接：" + url);
        }

        //加载WebView
        webView.loadUrl(url);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout has no WebView of its own; initViews creates one in code and inserts it into
        // web_container.
        return inflater.inflate(R.layout.oms_mmc_webbrowser_no_webview, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // params is null only when onCreate found no usable arguments, and initViews would fail
        // reading its fields.
        if (params == null) {
            return;
        }
        initViews();
    }

    /**
     * The order matters: the clients and JavaScript interfaces are attached before loadUrl, so the
     * first page already gets progress updates and can call into native code.
     */
    public void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.web_progressbar); //进度条
        reloadLayout = findViewById(R.id.web_reload_layout);  //重新加载

        FrameLayout container = (FrameLayout) findViewById(R.id.web_container);
        webView = new BaseLingJiWebView(getActivity());
        // Index 0 puts the WebView first in the FrameLayout, so later children such as the
        // progress bar or reload layout draw on top of it.
        container.addView(webView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Stays hidden until PayWebViewClient reports a load error.
        reloadLayout.setVisibility(View.GONE);
        reloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webView.reload();
            }
        });

        webHelper = new WebViewHelper(webView);
        webHelper.init(); //初始化

        //配置 UserAgent
        String onlinePayVersion = params.mOnlinePayVersion;
        // Without a product id the online pay version is left out of the user agent.
        if (TextUtils.isEmpty(params.mProductId))
            onlinePayVersion = null;
        String versionName = CommonUtils.getVersionName(getActivity());
        String userAgent = CommonUtils.buildUserAgent(getActivity(),
                params.mAppSpell, params.isgm, onlinePayVersion, versionName, params.nwVersion);

        webHelper.setUserAgent(userAgent); //设置
        // Both clients must be in place before loadUrl runs, or the first load would not update
        // the progress bar or reload layout.
        setupWebViewClient(); //设置WebView的监听
        setupChromeClient(); //加入Chrome的监听

        //JS调用原生，加入接口.
        if (getActivity() instanceof PayActivityProvider) {
            // The hosting activity must implement PayActivityProvider, since it supplies the
            // payment activity class; any other activity raises the IllegalArgumentException
            // below.
            Class cls = ((PayActivityProvider) getActivity()).getPayActivityClass();
            // A handler kept in the ConfigHolder store is reused, and its activity, class, WebView
            // and params are overwritten so that it acts on this fragment's current objects.
            JsCallHandler jsCallHandler = ConfigHolder.Instance.instance.store;
            if (jsCallHandler == null) {
                jsCallHandler = new JsCallHandler(getActivity(), cls, webView, params);
            } else { //复用已有的处理器，更新其引用
                jsCallHandler.activity = getActivity();
                jsCallHandler.payActivityClass = cls;
                jsCallHandler.webView = webView;
                jsCallHandler.params = params;
            }
            MMCJsCallJava callJava = new MMCJsCallJava(jsCallHandler);
            // The same handler is exposed to page scripts twice: through the MMCJsCallJava wrapper
            // as "lingjiWebApp" and through MMCJsCallJavaV2 as "MMCWKEventClient".
            webHelper.webView.addJavascriptInterface(callJava, "lingjiWebApp"); //adding JavaScript Interface


            MMCJsCallJavaV2 callJavaV2 = new MMCJsCallJavaV2(jsCallHandler);
            webHelper.webView.addJavascriptInterface(callJavaV2, "MMCWKEventClient");

        } else {
            throw new IllegalArgumentException("当前Fragment对应的Activity必须实现IGetPayActivity接口");
        }

        //加载Url网页
        loadUrl();

        //设置长按监听
        if (touchHelper == null)
            touchHelper = new TouchHelper(getActivity(), webView);
        // Both listeners share touchHelper, which also owns the permission helper that
        // onRequestPermissionsResult forwards to.
        touchHelper.webView.setOnTouchListener(new WebTouchListener(touchHelper));
        touchHelper.webView.setOnLongClickListener(new WebLongClickListener(touchHelper));
    }


    /**
     * The client is stored on webHelper so that onActivityResult can reach its pending upload
     * callbacks and camera URI; ActivityLauncher starts the chooser through the activity.
     */
    public void setupChromeClient() {
        PayChromeClient client = new PayChromeClient(getActivity(), new ActivityLauncher());
        webHelper.chromeClient = client;
        webHelper.webView.setWebChromeClient(client);
    }

    public void setupWebViewClient() {
        PayWebViewClient client = new PayWebViewClient(getActivity());
        webHelper.webView.setWebViewClient(client);
    }

    /**
     * Two independent steps run on every result: payment reporting when payHelper exists, then
     * upload delivery when a matching upload request is pending.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (payHelper != null) { //处理支付的结果
            // With no intent there is no PayIntentParams, so the result counts as a failure with
            // all fields null; the OrderPayCallback variant takes an extra null for the order id.
            if (intent == null) {
                if (!(payHelper instanceof MMCPayController.OrderPayCallback)) {
                    payHelper.onPayFailed(null, null, null);
                } else {
                    ((MMCPayController.OrderPayCallback) payHelper).onOrderPayFailed(null, null, null, null);
                }
            } else {
                PayIntentParams payParams = intent.getParcelableExtra("com_velviria_pay_intent_params");
                if (payParams != null) {
                    // Result codes map as 1001 success, 1002 failure and 1003 cancel; any other
                    // code with valid params reports nothing.
                    if (resultCode == 1001) {
                        if (payHelper instanceof MMCPayController.OrderPayCallback) {
                            ((MMCPayController.OrderPayCallback) payHelper).onOrderPaySuccess(payParams.orderId,
                                    payParams.productid, payParams.serverid, payParams.serviceContent);
                        } else {
                            payHelper.onPaySuccess(payParams.productid, payParams.serverid, payParams.serviceContent);
                        }
                    } else if (resultCode == 1002) {
                        if (payHelper instanceof MMCPayController.OrderPayCallback) {
                            ((MMCPayController.OrderPayCallback) payHelper).onOrderPayFailed(payParams.orderId,
                                    payParams.productid, payParams.serverid, payParams.serviceContent);
                        } else {
                            payHelper.onPayFailed(payParams.productid, payParams.serverid, payParams.serviceContent);
                        }
                    } else if (resultCode == 1003) {
                        if (payHelper instanceof MMCPayController.OrderPayCallback) {
                            ((MMCPayController.OrderPayCallback) payHelper).onOrderPayCancel(payParams.orderId,
                                    payParams.productid, payParams.serverid, payParams.serviceContent);
                        } else {
                            payHelper.onPayCancel(payParams.productid, payParams.serverid, payParams.serviceContent);
                        }
                    }
                } else {
                    // A returned intent without the params extra is logged and reported as a
                    // failure, just like a missing intent.
                    LogUtil.error("a", "支付界面返回的数据为空,resultCode=" + resultCode);
                    if (!(payHelper instanceof MMCPayController.OrderPayCallback)) {
                        payHelper.onPayFailed(null, null, null);
                    } else {
                        ((MMCPayController.OrderPayCallback) payHelper).onOrderPayFailed(null, null, null, null);
                    }
                }
            }
        }

        //处理选择上传文件的结果
        if (webHelper != null) {
            FileChooserChromeClient chromeClient = webHelper.chromeClient;
            // Only request code 132 (pick from the chooser) and 1323 (camera capture) are handled,
            // and only while one of the two upload callbacks is still waiting.
            if (chromeClient != null &&
                    (requestCode == 132
                            || requestCode == 1323) &&
                    (chromeClient.uploadMessageBelow != null || chromeClient.uploadMessageAboveLolliPop != null)) {
                // The single-URI result for the older callback is null when the user cancelled or
                // nothing came back.
                Uri result = (intent == null || resultCode != Activity.RESULT_OK) ? null : intent.getData();
                android.net.Uri[] results = null;
                if (chromeClient.uploadMessageAboveLolliPop != null) {
                    if (resultCode == Activity.RESULT_OK) {
                        if (requestCode == 132) {
                            if (intent != null) {
                                String dataString = intent.getDataString();
                                ClipData clipData = intent.getClipData();
                                // For a multi-selection, every ClipData item becomes one URI; a
                                // non-null data string then replaces the array with that single
                                // URI, so three picked files plus a data string yield one entry.
                                if (clipData != null) {
                                    results = new Uri[clipData.getItemCount()];
                                    for (int i = 0; i < clipData.getItemCount(); i++) {
                                        ClipData.Item item = clipData.getItemAt(i);
                                        results[i] = item.getUri();
                                    }
                                }
                                if (dataString != null)
                                    results = new Uri[]{Uri.parse(dataString)};
                            }
                        } else if (requestCode == 1323) {
                            // The camera returns no data in the intent, so the URI the chrome
                            // client prepared before launching it is delivered instead.
                            results = new Uri[]{chromeClient.cameraUri};
                        }
                    } else {
                        // A cancelled chooser is answered with null; results stays null, so the
                        // callback is not called a second time below.
                        chromeClient.uploadMessageAboveLolliPop.onReceiveValue(null);
                    }
                    if (results != null)
                        chromeClient.uploadMessageAboveLolliPop.onReceiveValue(results);
                    // Each callback is cleared after use so a later result cannot be delivered to
                    // an already answered file request.
                    chromeClient.uploadMessageAboveLolliPop = null;
                } else if (chromeClient.uploadMessageBelow != null) {
                    chromeClient.uploadMessageBelow.onReceiveValue(result);
                    chromeClient.uploadMessageBelow = null;
                }
            }
        }
    }

    /**
     * Every invalid-argument case finishes the host activity and returns early, so no PayHandler
     * is created for it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle == null) {
            LogUtil.debug(TAG, "getArguments 参数不能为空");
            getActivity().finish();
            return;
        }

        //获取到参数
        params = bundle.getParcelable("com_velviria_web_intent_params");

        if (params == null) {
            LogUtil.debug(TAG, "WebIntentParams 必须不能为空");
            getActivity().finish();
            return;
        }

        if (TextUtils.isEmpty(params.mUrl)) {
            LogUtil.debug(TAG, "Url不能为空");
            getActivity().finish();
            return;
        }

        // Payment results are only expected for a product purchase; the fragment itself receives
        // them as the PayWebCallback.
        if (params != null && !TextUtils.isEmpty(params.mProductId)) {
            payHelper = new PayHandler(); //支付的结果回调
            payHelper.callback = this;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results are ignored until initViews has created touchHelper.
        if (touchHelper != null) {
            touchHelper.permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * With null params no arguments are set, and onCreate then finishes the activity.
     */
    public static WebPayFragment newInstance(WebIntentParams params) {
        WebPayFragment fragment = new WebPayFragment();
        Bundle bundle = new Bundle();
        if (params != null) {
            bundle.putParcelable("com_velviria_web_intent_params", params);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    /**
     * Returns true when the WebView had history and stepped back, false when the caller should
     * handle the back press itself.
     */
    public boolean onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Hiding the WebView and removing its children comes before super.onDestroy; destroy runs
        // afterwards.
        if (webView != null) {
            webView.setVisibility(View.GONE);
            webView.removeAllViews();
        }

        super.onDestroy();

        if (webView != null) {
            // Any Throwable from destroy is swallowed so that teardown carries on and the field is
            // still cleared.
            try {
                webView.destroy();
            } catch (Throwable e) {
            }
            if (webView != null) {
                // Once cleared, onBackPressed returns false instead of touching a destroyed view.
                webView = null;
            }
        }
    }

    //WebView的监听
    public class PayChromeClient extends FileChooserChromeClient {

        public PayChromeClient(Activity activity, ActivityStarter activityStarter) {
            super(activity, activityStarter);
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            // At 100 the bar is hidden; every lower value shows it and sets it to that percentage.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Only in debug mode is the alert text shown in a native dialog with its page URL; the
            // default handling still runs afterwards.
            if (LogUtil.debug) {
                // 打印消息，弹框
                showAlert(WebPayFragment.this, "WebView Alert消息", "地址 : " + url + "\n消息 : " + message);
            }
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }
    } // PayChromeClient end

    public class PayWebViewClient extends BaseWebViewClient {
        /**
         * Set by onReceivedError during a load, reset at onPageStarted and read at onPageFinished,
         * so the page either shows or is swapped for the reload layout once loading ends.
         */
        public boolean hasError = false;

        public PayWebViewClient(Context context) {
            super(context);
        }

        @Override
        public void onPageStarted(WebView view, String s, Bitmap bitmap) {
            super.onPageStarted(view, s, bitmap);
            hasError = false;
            // Each new load starts from the normal state: progress shown, page visible, reload
            // layout hidden.
            progressBar.setVisibility(View.VISIBLE);
            webView.setVisibility(View.VISIBLE);
            reloadLayout.setVisibility(View.GONE);
        }

        @Override
        public void onPageFinished(WebView view, String s) {
            super.onPageFinished(view, s);
            progressBar.setVisibility(View.GONE);
            // A load that reported an error still ends here, so the error view has to be chosen
            // again at this point.
            if (hasError) {
                webView.setVisibility(View.GONE);
                reloadLayout.setVisibility(View.VISIBLE);
            } else {
                webView.setVisibility(View.VISIBLE);
                reloadLayout.setVisibility(View.GONE);
                // After a load without errors, the page's MMCReady function is called to signal
                // that the native side is ready.
                webView.loadUrl("javascript:MMCReady()");
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            hasError = true;
            // The error view is shown at once rather than waiting for onPageFinished.
            webView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            reloadLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String s) {
            return super.shouldOverrideUrlLoading(view, s);
        }

        /**
         * No dialog is offered, so a page with a certificate error never loads and the user gets
         * no prompt.
         */
        @Override
        public void onReceivedSslError(WebView v, final SslErrorHandler handler, SslError error) {
            // 对SSL证书做认证，证书校验失败时终止加载
            handler.cancel();
        }
    } // PayWebViewClient end

    //启动某个Activity
    public class ActivityLauncher implements FileChooserChromeClient.ActivityStarter {
        /**
         * Because the activity starts the request, the result reaches the activity's
         * onActivityResult first, so the upload branch here runs only if the activity passes the
         * result on to this fragment.
         */
        @Override
        public void startActivityForResult2(Intent intent, int requestCode) {
            getActivity().startActivityForResult(intent, requestCode);
        }
    } // ActivityLauncher end

    //显示弹窗
    public static void showAlert(WebPayFragment fragment, String title, String message) {
        // The fragment must be attached, since its activity is the dialog's context; the only
        // button just dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.com_velviria_pay_confirm, new DismissClickListener(fragment));
        builder.create().show();
    }
}
