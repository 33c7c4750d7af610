/*
 * Web page fragment that replaces its parent's chrome client with a TitleChromeClient, storing it
 * on the web helper and installing it on the WebView.
 */
package app.login.checkcode;

import app.webpay.view.WebPayFragment;

import sdk.core.web.WebViewHelper;

/**
 * 分享网页页面，网页标题同步到所在的 ShareWebActivity。
 */
public final class ShareWebFragment extends WebPayFragment {

    @Override
    public void setupChromeClient() {
        // One ActivityLauncher instance fills both the launcher and the starter arguments.
        ActivityLauncher activityLauncher = new ActivityLauncher();
        TitleChromeClient chromeClient = new TitleChromeClient(this, activityLauncher, getActivity(), activityLauncher);
        WebViewHelper webHelper = this.webHelper;
        webHelper.chromeClient = chromeClient;
        webHelper.webView.setWebChromeClient(chromeClient);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
