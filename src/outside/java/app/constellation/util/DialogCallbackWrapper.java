package app.constellation.util;

import android.content.Context;

/**
 * Forwards every callback to the delegate when it is non-null. Only c also releases this context's
 * entry in DialogManager.
 */
public final class DialogCallbackWrapper implements x.t.a.a.a {
    public final x.t.a.a.a delegate;
    public final Context context;

    public DialogCallbackWrapper(x.t.a.a.a delegate, Context context) {
        this.delegate = delegate;
        this.context = context;
    }

    @Override
    public void c(boolean result, Exception exc) {
        x.t.a.a.a callback = this.delegate;
        if (callback != null) {
            callback.c(result, exc);
        }
        // Uses the same key as DialogManager, the context's hashCode. Without this removal, a
        // later show for the same context would reuse this fragment.
        DialogManager.dialogMap.remove(Integer.valueOf(this.context.hashCode()));
    }

    @Override
    public void b(boolean result, Exception exc) {
        x.t.a.a.a callback = this.delegate;
        if (callback != null) {
            callback.b(result, exc);
        }
    }

    @Override
    public void a(androidx.fragment.app.FragmentManager manager, String str, boolean result, Exception exc) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(manager, "manager");
        x.t.a.a.a callback = this.delegate;
        if (callback != null) {
            callback.a(manager, str, result, exc);
        }
    }
}
