/*
 * A dialog button listener whose final type picks the branch; the confirm (0) and cancel (1)
 * instances both just dismiss the dialog and keep no other state, so one instance can serve any
 * number of dialogs.
 */
package app.constellation.util;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {
    public final int type;
    public static final DismissListener confirmListener = new DismissListener(0);
    public static final DismissListener cancelListener = new DismissListener(1);

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.type) {
            case 0:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;

            case 1:
                dialog.dismiss();
                break;

            default:
                throw null;
        }
    }

    public DismissListener(int type) {
        this.type = type;
    }
}
