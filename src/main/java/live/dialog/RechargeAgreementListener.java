/*
 * Opens a new RechargeAgreementDialog on the LiveRechargeDialog's activity whenever the agreement
 * span is tapped; the span's indexes and text are ignored.
 */
package live.dialog;

import app.live.enter.text.SpanClickListener;

import omg.xingzuo.liba_live.ui.dialog.LiveRechargeDialog;

public final class RechargeAgreementListener implements SpanClickListener {
    
    @Override
    public void onSpanClick(int beginIndex, int endIndex, String text) {
        new RechargeAgreementDialog(dialog.activity)
            .show();
    }

    public RechargeAgreementListener(LiveRechargeDialog dialog) {
        this.dialog = dialog;
    }

    public final LiveRechargeDialog dialog;
}
