package pay.ui;

import android.text.TextUtils;

import ui.widget.toast.ToastHelper;

public class ToastResultCallback implements ResultCallback {
    public final PayFragment fragment;

    public ToastResultCallback(PayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(final Object result) {
        String message = (String) result;
        // Skipped when the fragment is detached, because getActivity would then be null, or when
        // the message is empty.
        if (fragment.isAdded() && !TextUtils.isEmpty(message)) {
            ToastHelper.instance.show(fragment.getActivity(), message, fragment.toastPosition, 0);
        }
    }
}
