/*
 * Cancel button of UpdateManager's incremental-download progress dialog: it dismisses that dialog
 * and ends the whole process with System.exit(0).
 */
package app.update;

import android.content.DialogInterface;

public class ExitClickListener implements DialogInterface.OnClickListener {
    public final UpdateManager manager;

    public ExitClickListener(UpdateManager updateManager) {
        super();
        this.manager = updateManager;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        manager.progressDialog.dismiss();
        System.exit(0);
    }
}
