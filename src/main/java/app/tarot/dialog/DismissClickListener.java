/*
 * Click listener that dismisses the MeanDialog it holds; the dialog wires it to its close button.
 */
package app.tarot.dialog;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {

    public final MeanDialog dialog;

    public DismissClickListener(MeanDialog meanDialog) {
        this.dialog = meanDialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }

}
