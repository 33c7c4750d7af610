/*
 * View click handler that dismisses the manager's general dialog field, not its alert dialog, and
 * does nothing when that dialog is null or not showing.
 */
package app.dialog;

import android.view.View;

public class DismissDialogListener implements View.OnClickListener {
    public final DialogManager helper;

    public DismissDialogListener(DialogManager helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        if (helper.dialog != null && helper.dialog.isShowing()) {
            helper.dialog.dismiss();
        }
    }
}
