/*
 * Dialog button handler that dismisses only the dialog which delivered the click and leaves the
 * activity open.
 */
package app.dialog;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnClickListener {
    public DialogDismissListener(DialogManager helper) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
