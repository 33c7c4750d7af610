package app.constellation.util;

import android.content.Context;

import support.dialog.state.callback.DialogStateCallback;

/**
 * Forwards every callback to the delegate when it is non-null. Only onDismiss also releases this context's
 * entry in DialogManager.
 */
public final class DialogCallbackWrapper implements DialogStateCallback {
    /**
     * May be null, since DialogManager creates this wrapper with a null delegate, so every forward
     * checks it first.
     */
    public final DialogStateCallback delegate;
    /**
     * Its hashCode is the dialogMap key, so it must be the same context DialogManager used when
     * storing the fragment.
     */
    public final Context context;

    public DialogCallbackWrapper(DialogStateCallback delegate, Context context) {
        this.delegate = delegate;
        this.context = context;
    }

    @Override
    public void onDismiss(boolean result, Exception exc) {
        DialogStateCallback callback = this.delegate;
        if (callback != null) {
            callback.onDismiss(result, exc);
        }
        // Runs after the delegate; removing the entry lets the next DialogManager.show for this
        // context build a new fragment instead of reusing a dismissed one.
        DialogManager.dialogMap.remove(Integer.valueOf(this.context.hashCode()));
    }

    @Override
    public void onCancel(boolean result, Exception exc) {
        DialogStateCallback callback = this.delegate;
        if (callback != null) {
            callback.onCancel(result, exc);
        }
    }

    @Override
    public void onShow(androidx.fragment.app.FragmentManager manager, String tag, boolean result, Exception exc) {
        // manager must be non-null; tag, result and exc pass through unchanged.
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(manager, "manager");
        DialogStateCallback callback = this.delegate;
        if (callback != null) {
            callback.onShow(manager, tag, result, exc);
        }
    }
}
