/*
 * Dismisses the LiveRechargeInputDialog it holds when its close view is tapped.
 */
package live.dialog;

import android.view.View;

import omg.xingzuo.liba_live.ui.dialog.LiveRechargeInputDialog;

public final class RechargeInputCloseListener implements View.OnClickListener {
    
    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }

    public RechargeInputCloseListener(LiveRechargeInputDialog dialog) {
        this.dialog = dialog;
    }

    public final LiveRechargeInputDialog dialog;
}
