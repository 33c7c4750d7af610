/*
 * Dialog button handler that closes the dialog and then asks for READ_PHONE_STATE on the manager's
 * activity; the answer reaches that activity's onRequestPermissionsResult with request code 10000.
 */
package app.dialog;

import android.Manifest;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

public class PhonePermissionListener implements DialogInterface.OnClickListener {
    public final DialogManager helper;

    public PhonePermissionListener(DialogManager helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ActivityCompat.requestPermissions(helper.activity, new String[]{Manifest.permission.READ_PHONE_STATE}, 10000);
    }
}
