// Stand-in for ShareSDK's OnekeyShare (cn.sharesdk, not served): no share UI or platform SDK is
// present, so show() shares nothing and answers the callback's onError on the main thread; it
// never reports a completed share.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {
    private String platform = "";
    private PlatformActionListener callback;

    /** Nothing is shared, so the content is never customised. */
    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        final PlatformActionListener target = callback;
        if (target == null) {
            return;
        }
        final Platform chosen = ShareSDK.getPlatform(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onError(chosen, 0,
                        new UnsupportedOperationException("Sharing is not available in this build"));
            }
        });
    }
}
