/*
 * Closes the dialog it was built with when its view is clicked; VideoPresenter attaches one to the
 * close icon of its tip dialog.
 */
package omg.xingzuo.liba_core.mvp.presenter;

import android.app.Dialog;
import android.view.View;

import lib.core.util.ViewClickListener;

public final class DismissClickListener extends ViewClickListener {
    public final Dialog dialog;

    @Override
    public void onViewClick(View v) {
        this.dialog.dismiss();
    }

    public DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }
}
