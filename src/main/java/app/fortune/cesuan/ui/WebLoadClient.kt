package app.fortune.cesuan.ui

import android.webkit.WebView
import android.webkit.WebViewClient
import app.constellation.util.DialogManager

/**
 * Dismisses the loading dialog and adds the bottom list shortly after the page has loaded.
 */
class WebLoadClient(private var mWebView: WebView, private var fragment: NestedWebFragment) :
    WebViewClient() {

    override fun onPageFinished(view: WebView, url: String) {
        val activity = fragment.activity
        if (null != activity) {
            DialogManager.INSTANCE.dismiss(activity)
            mWebView.handler.postDelayed({
                NestedWebFragment.setupRecyclerView(fragment)
            }, 2000)
        }
        super.onPageFinished(view, url)
    }


}
