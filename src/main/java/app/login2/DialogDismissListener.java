/*
 * Adapts a Kotlin no-argument function to Android's dialog dismiss listener, calling it on each
 * dismissal whichever dialog fired.
 */
package app.login2;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final Function0 dismissAction;

    public DialogDismissListener(Function0 function0) {
        this.dismissAction = function0;
    }

    public final void onDismiss(DialogInterface dialogInterface) {
        this.dismissAction.invoke();
    }
}
