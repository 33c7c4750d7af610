/*
 * Click handler that dismisses the given dialog and then stores Boolean true in MMKV under
 * kv_base_is_show_permission_dialog; in this code the flag is written only by this click.
 */
package app.login2;

import android.app.Dialog;
import android.view.View;

import app.constellation.util.MmkvHelper;

public final class PermissionAgreeClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public PermissionAgreeClickListener(Dialog dialog2) {
        this.dialog = dialog2;
    }

    public final void onClick(View view) {
        this.dialog.dismiss();
        MmkvHelper.INSTANCE.put("kv_base_is_show_permission_dialog", Boolean.TRUE);
    }
}
