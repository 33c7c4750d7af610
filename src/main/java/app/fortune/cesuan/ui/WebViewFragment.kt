/*
 * Builds the address for a web page shown in a WebPayFragment subclass, adding the channel as a
 * query parameter when one is set. It then either posts the "post_data" argument, with client
 * version, device id and OS fields appended, or falls back to a plain load of the address. The
 * reload button runs the same path again.
 */
package app.fortune.cesuan.ui

import android.text.TextUtils
import app.util2.CommonUtils
import common.util.log.LogUtil
import app.constellation2.ConstellationApp
import app.login.util.PrefUtil
import app.webpay.view.WebPayFragment
import oms.mmc.web.WebIntentParams

class WebViewFragment : WebPayFragment() {

    override fun loadUrl() {
        val intentParams: WebIntentParams = params
        val url = intentParams.mUrl

        val channel = intentParams.mChannel
        var newUrl = url
        if (!TextUtils.isEmpty(channel)) {
            // Any occurrence of "channel" in the address skips the append, so a channel already in
            // the URL is not duplicated.
            if (!newUrl.contains("channel")) {
                // For example, "page?a=1" with channel "c" becomes "page?a=1&channel=c", and
                // "page" becomes "page?channel=c".
                newUrl = newUrl + (if (newUrl.contains("?")) "&" else "?") + "channel=" + channel
            }
        }

        if (LogUtil.debug) {
            LogUtil.log(TAG, "WebView 加载的链接：$newUrl")
        }

        val postData = arguments?.getString("post_data")
        if (!TextUtils.isEmpty(postData)) {
            try {
                val postDatas = postData + "&clientVersion=" + PrefUtil.getVersionName(ConstellationApp.getInstance()) + "&clientInfo=" + CommonUtils.getDeviceId(
                    ConstellationApp.getInstance()
                ) + "&osVersion=" + "Android"
                webView.postUrl(newUrl, postDatas.toByteArray())
                // Returning here stops the plain load below from replacing the POST. If building
                // or posting throws, the page is loaded without the body.
                return
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        webView.loadUrl(newUrl)
    }

    override fun initViews() {
        super.initViews()

        reloadLayout.setOnClickListener {
            loadUrl()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
