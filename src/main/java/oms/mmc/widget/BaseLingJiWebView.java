package oms.mmc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The WebView of the app's web pages. It takes away the script bridges that older systems put on
 * every WebView (searchBoxJavaBridge_, accessibility, accessibilityTraversal), through which a page
 * could reach Java; the page gets only the app's own bridges.
 */
public class BaseLingJiWebView extends WebView {

    public BaseLingJiWebView(Context context) {
        super(context);
        removeSystemBridges();
    }

    public BaseLingJiWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        removeSystemBridges();
    }

    private void removeSystemBridges() {
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
    }
}
