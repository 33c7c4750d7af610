/*
 * Dismisses a RechargeAgreementDialog when its top bar reports cancel; the start and end callbacks
 * do nothing.
 */
package live.dialog;

import app.live.enter.EnterCallback;

public final class TopViewDismissListener implements EnterCallback {
    @Override
    public void onEnterCancel() {
        dialog.dismiss();
    }

    @Override
    public void onEnterStart() {

    }

    @Override
    public void onEnterEnd() {

    }

    public TopViewDismissListener(RechargeAgreementDialog dialog) {
        this.dialog = dialog;
    }

    public final RechargeAgreementDialog dialog;
}
