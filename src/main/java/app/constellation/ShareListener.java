/*
 * Adapts ShareSDK's PlatformActionListener to ShareHelper.ShareCallback and posts each outcome to
 * the UI thread through ThreadPoolManager, together with the tag given at construction. Completion
 * reports code 1 with no message. Errors report code 2 with the throwable's message, and
 * cancellation reports code 3 with a localized cancel string.
 */
package app.constellation;

import android.content.Context;
import app.util2.CommonUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import app.constellation.util.ThreadPoolManager;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import omg.xingzuo.liba_core.R;

/**
 * 星座分享方法
 */
public final class ShareListener implements PlatformActionListener {
    public final Context context;
    /**
     * May be null, in which case the outcomes are dropped after the thread hop.
     */
    public final ShareHelper.ShareCallback callback;
    /**
     * Passed back unchanged as the first argument of every onShareResult call.
     */
    public final String tag;

    public ShareListener(Context context, ShareHelper.ShareCallback resultCallback,
                         String str) {
        this.context = context;
        this.callback = resultCallback;
        this.tag = str;
    }

    @Override
    public void onCancel(Platform p0, int p1) {
        // Throws when the platform argument is null, before anything is posted.
        Intrinsics.checkNotNullParameter(p0, "p");
        // Every platform callback goes through ThreadPoolManager.runOnUiThread, so onShareResult is
        // never called directly on the thread that called onCancel, onComplete or onError.
        ThreadPoolManager.runOnUiThread(context, new Runnable() {
            @Override
            public final void run() {
                ShareListener shareListener = ShareListener.this;
                ShareHelper.ShareCallback shareListener2 = shareListener.callback;
                if (shareListener2 != null) {
                    shareListener2.onShareResult(shareListener.tag, 3,
                            CommonUtils.getAppString(R.string.constellation_share_cancel));
                }
            }
        });
    }

    @Override
    public void onComplete(Platform p0, int p1, HashMap<String, Object> hashMap) {
        Intrinsics.checkNotNullParameter(p0, "p");
        // The result map is checked for null but not otherwise read; only the tag and code 1 are
        // reported.
        Intrinsics.checkNotNullParameter(hashMap, "hashMap");
        ThreadPoolManager.runOnUiThread(context, new Runnable() {
            @Override
            public final void run() {
                ShareListener shareListener = ShareListener.this;
                ShareHelper.ShareCallback shareListener2 = shareListener.callback;
                if (shareListener2 != null) {
                    shareListener2.onShareResult(shareListener.tag, 1, null);
                }
            }
        });
    }

    @Override
    public void onError(Platform p0, int p1, Throwable throwable) {
        Intrinsics.checkNotNullParameter(p0, "p");
        // The runnable captures the throwable and reads its message on the UI thread. getMessage
        // may return null, and that null is then passed as the message.
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        ThreadPoolManager.runOnUiThread(context, new Runnable() {
            @Override
            public final void run() {
                ShareListener shareListener = ShareListener.this;
                ShareHelper.ShareCallback shareListener2 = shareListener.callback;
                if (shareListener2 != null) {
                    shareListener2.onShareResult(shareListener.tag, 2, throwable.getMessage());
                }
            }
        });
    }
}
