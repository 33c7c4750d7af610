package app.presenter.callback;

import android.app.Dialog;
import android.view.View;

import app.common.ViewClickListener;

public final class DialogDismissClick extends ViewClickListener {
    public final Dialog dialog;

    public DialogDismissClick(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Closes the dialog given at construction; a null dialog would throw here.
        this.dialog.dismiss();
    }
}
