/*
 * Forwards any pay-status report to the LiveShareDialog's callback, ignoring the status, code and
 * message.
 */
package live.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.live.pay.PayStatusListener;

import omg.xingzuo.liba_live.ui.dialog.LiveShareDialog;

public final class ShareDialogListener implements PayStatusListener {
    
    @Override
    public void onPayStatus(String status, int code, String message) {
        // The callback is read when the status arrives, so a callback set after this listener was
        // built is still used. A null callback is skipped.
        Function0<Unit> callback = this.dialog.callback;
        if (callback != null) {
            callback.invoke();
        }
    }

    public ShareDialogListener(LiveShareDialog dialog) {
        this.dialog = dialog;
    }

    public final LiveShareDialog dialog;
}
