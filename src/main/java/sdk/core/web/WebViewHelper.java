package sdk.core.web;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Sets up a WebView for the app's web pages (script, storage, zoom, no file access) and keeps the
 * chrome client whose pending file uploads the page's fragment answers in onActivityResult.
 */
public class WebViewHelper {
    public final WebView webView;
    public FileChooserChromeClient chromeClient;

    public WebViewHelper(WebView webView) {
        this.webView = webView;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void init() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setAllowFileAccess(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    /** Appends the app's part (CommonUtils.buildUserAgent) to the WebView's own user agent. */
    public void setUserAgent(String userAgent) {
        WebSettings settings = webView.getSettings();
        String own = settings.getUserAgentString();
        settings.setUserAgentString(own == null || own.isEmpty() ? userAgent : own + " " + userAgent);
    }
}
