/*
 * Turns share results into pay-status events for a PayStatusListener. Each of the three callbacks
 * builds a task that reports a status code and an optional message, and runs it on the UI thread
 * of the given Activity. When the context is not an Activity, or the Activity is finishing, the
 * task is dropped and the listener hears nothing. A null listener is also skipped inside the task.
 */
package app.live.pay;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import live.sdk.LiveSdk;
import login.result.ShareCallback;
import omg.xingzuo.liba_live.R;
import kotlin.jvm.internal.Intrinsics;

/**
 * 分享状态回调
 *
 * 回调状态：1 成功，2 失败，3 取消
 */
public final class LiveShareCallback implements ShareCallback {
    public final Context context;
    /**
     * May be null; every task checks it before reporting.
     */
    public final PayStatusListener listener;

    @Override
    public void onError(final String orderId, final String msg) {
        // The error message is passed through unchanged with status 2.
        Runnable task = new Runnable() {
            @Override
            public void run() {
                PayStatusListener statusListener = LiveShareCallback.this.listener;
                if (statusListener != null) {
                    statusListener.onPayStatus(orderId, 2, msg);
                }
            }
        };

        // runOnUiThread runs the task at once when already on the UI thread, and posts it
        // otherwise.
        if (context instanceof Activity) {
            Activity activity = (Activity) this.context;
            if (!activity.isFinishing()) {
                activity.runOnUiThread(task);
                return;
            }
        }
    }

    @Override
    public void onCancel(final String orderId) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                PayStatusListener statusListener = LiveShareCallback.this.listener;
                if (statusListener != null) {
                    // Unlike the other two results, cancel always reports the localized
                    // xz_live_cancel_share string as its message.
                    int resId = R.string.xz_live_cancel_share;
                    // The cancel text comes from the application resources. If
                    // LiveSdk.application is null, this path throws instead of reaching the
                    // listener.
                    Application application = LiveSdk.application;
                    if (application == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mApplication");
                        throw null;
                    }
                    String cancelText = application.getResources().getString(resId);
                    Intrinsics.checkExpressionValueIsNotNull(cancelText, "LiveSdkPlugin.getApplica\u2026esources.getString(resId)");
                    statusListener.onPayStatus(orderId, 3, cancelText);
                }
            }
        };

        if (context instanceof Activity) {
            Activity activity = (Activity) this.context;
            if (!activity.isFinishing()) {
                activity.runOnUiThread(task);
                return;
            }
        }
    }

    @Override
    public void onSuccess(final String orderId) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                PayStatusListener statusListener = LiveShareCallback.this.listener;
                if (statusListener != null) {
                    // Success reports no message, so listeners must accept a null third argument.
                    statusListener.onPayStatus(orderId, 1, null);
                }
            }
        };

        if (context instanceof Activity) {
            Activity activity = (Activity) this.context;
            if (!activity.isFinishing()) {
                activity.runOnUiThread(task);
                return;
            }
        }
    }

    public LiveShareCallback(Context context, PayStatusListener payStatusListener) {

        this.context = context;
        this.listener = payStatusListener;
    }
}
