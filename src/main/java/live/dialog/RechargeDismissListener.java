/*
 * Dismisses the LiveRechargeDialog it holds when the clicked view is tapped.
 */
package live.dialog;

import android.view.View;

import omg.xingzuo.liba_live.ui.dialog.LiveRechargeDialog;

public final class RechargeDismissListener implements View.OnClickListener {
    
    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }

    public RechargeDismissListener(LiveRechargeDialog dialog) {
        this.dialog = dialog;
    }

    public final LiveRechargeDialog dialog;
}
