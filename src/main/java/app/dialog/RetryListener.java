/*
 * Retry-button handler: when the callback is not null it is cast to PayDialogListener and retry()
 * is called on that listener's host; a null callback makes the click do nothing.
 */
package app.dialog;

import android.content.DialogInterface;

import app.pay.PayDialogListener;

public class RetryListener implements DialogInterface.OnClickListener {
    public final DialogManager.Callback callback;

    public RetryListener(DialogManager helper, DialogManager.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (callback != null) {
            ((PayDialogListener) callback).host.retry();
        }
    }
}
