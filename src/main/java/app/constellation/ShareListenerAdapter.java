/*
 * Adapts the login library's ShareCallback to ShareHelper.ShareCallback, posting each outcome to
 * the UI thread through ThreadPoolManager with the stored context. Outcomes map to code 1 for
 * success, 2 for an error with the library's message, and 3 for a cancel with the localized cancel
 * string. A null listener drops outcomes, and that check happens inside the posted Runnable.
 */
package app.constellation;

import android.content.Context;
import app.util2.CommonUtils;

import app.constellation.util.ThreadPoolManager;
import login.result.ShareCallback;

import omg.xingzuo.liba_core.R;

/**
 * Description: 分享结果适配器
 */
public final class ShareListenerAdapter implements ShareCallback {
    public final Context context;
    public final ShareHelper.ShareCallback listener;

    public ShareListenerAdapter(Context context, ShareHelper.ShareCallback callback) {
        this.context = context;
        this.listener = callback;
    }

    @Override
    public void onSuccess(final String channelTag) {
        // The channel tag is passed on unchanged as the platform argument of onShareResult.
        ThreadPoolManager.runOnUiThread(this.context, new Runnable() {
            @Override
            public final void run() {
                ShareHelper.ShareCallback callback = ShareListenerAdapter.this.listener;
                if (callback != null) {
                    callback.onShareResult(channelTag, 1, null);
                }
            }
        });
    }

    @Override
    public void onError(final String channelTag, final String message) {
        ThreadPoolManager.runOnUiThread(this.context, new Runnable() {
            @Override
            public final void run() {
                ShareHelper.ShareCallback callback = ShareListenerAdapter.this.listener;
                if (callback != null) {
                    callback.onShareResult(channelTag, 2, message);
                }
            }
        });
    }

    @Override
    public void onCancel(final String channelTag) {
        ThreadPoolManager.runOnUiThread(this.context, new Runnable() {
            @Override
            public final void run() {
                ShareHelper.ShareCallback callback = ShareListenerAdapter.this.listener;
                if (callback != null) {
                    // The cancel text is read from resources when the Runnable runs on the UI
                    // thread, not when onCancel is called.
                    callback.onShareResult(channelTag, 3, CommonUtils.getAppString(R.string.constellation_share_cancel));
                }
            }
        });
    }
}
