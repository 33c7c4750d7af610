/*
 * Chrome client that forwards each page title the WebView reports to the hosting ShareWebActivity.
 * Any other host leaves the title unchanged.
 */
package app.login.checkcode;

import android.app.Activity;
import android.webkit.WebView;

import app.base.TopBarCompatActivity;
import app.webpay.view.WebPayFragment;

import sdk.core.web.FileChooserChromeClient;

import omg.xingzuo.liba_core.ui.activity.ShareWebActivity;

import androidx.fragment.app.FragmentActivity;

/**
 * 收到网页标题时设置为 ShareWebActivity 的标题。
 */
public final class TitleChromeClient extends WebPayFragment.PayChromeClient {

    private final ShareWebFragment fragment;

    public TitleChromeClient(ShareWebFragment fragment, WebPayFragment.ActivityLauncher activityLauncher, Activity activity, FileChooserChromeClient.ActivityStarter starter) {
        // The qualified super call binds the inner PayChromeClient to the fragment as its
        // enclosing instance, which Java requires when the superclass is an inner class.
        fragment.super(activity, starter);
        this.fragment = fragment;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (fragment.getActivity() instanceof ShareWebActivity) {
            FragmentActivity activity = fragment.getActivity();
            TopBarCompatActivity titleActivity = (ShareWebActivity) (!(activity instanceof ShareWebActivity) ? null : activity);
            if (titleActivity != null) {
                titleActivity.setTitle(title);
            }
        }
    }
}
