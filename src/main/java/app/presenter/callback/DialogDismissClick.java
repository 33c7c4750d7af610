/*
 * Click handler that closes the dialog it was built with, whichever view in that dialog was
 * clicked.
 */
package app.presenter.callback;

import android.app.Dialog;
import android.view.View;

import lib.core.util.ViewClickListener;

public final class DialogDismissClick extends ViewClickListener {
    public final Dialog dialog;

    public DialogDismissClick(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onViewClick(View view) {
        this.dialog.dismiss();
    }
}
