/*
 * Dialog button handler that closes the manager's cached alert dialog when it is showing, then
 * finishes the manager's activity unless it is already finishing.
 */
package app.dialog;

import android.content.DialogInterface;

public class CloseActivityListener implements DialogInterface.OnClickListener {
    public final DialogManager helper;

    public CloseActivityListener(DialogManager helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (helper.alertDialog != null && helper.alertDialog.isShowing()) {
            helper.alertDialog.dismiss();
        }
        if (!helper.activity.isFinishing()) {
            helper.activity.finish();
        }
    }
}
