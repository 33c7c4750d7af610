/*
 * Shows a result message as a toast, but only if the fragment is still attached and the message is
 * non-empty.
 */
package pay.ui;

import android.text.TextUtils;

import app.constellation.util.ToastHelper;

public class ToastResultCallback implements ResultCallback {
    public final PayFragment fragment;

    public ToastResultCallback(PayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(final Object result) {
        String message = (String) result;
        if (fragment.isAdded() && !TextUtils.isEmpty(message)) {
            ToastHelper.showToast(message);
        }
    }
}
