/*
 * Handles clicks on the buttons of a StartConnectDialog: action 1 runs the dialog's
 * connectCallback and then dismisses the dialog, and action 0 only dismisses it.
 */
package live.dialog;

import android.view.View;

public final class ClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        int i = this.action;
        if (i != 0) {
            if (i == 1) {
                ((StartConnectDialog) owner).connectCallback.invoke();
                ((StartConnectDialog) owner).dismiss();
                return;
            }
            throw null;
        }
    
        ((StartConnectDialog) owner).dismiss();
    }

    /**
     * owner is cast to StartConnectDialog on every click, so it must be one.
     */
    public ClickListener(int action, Object owner) {
        this.action = action;
        this.owner = owner;
    }

    public final int action;
    public final Object owner;
}
