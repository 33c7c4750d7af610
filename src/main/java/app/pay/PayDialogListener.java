package app.pay;

import app.dialog.DialogManager;

/**
 * The retry dialog's callback: RetryListener asks its pay page (host) to load the product again.
 */
public class PayDialogListener implements DialogManager.Callback {
    public final PayFragment host;

    public PayDialogListener(PayFragment host) {
        this.host = host;
    }
}
