/*
 * Confirm dialog button that keeps the user on the payment page: it reports a declined exit and
 * clears the activity's exit permission.
 */
package pay.ui;

import android.view.View;

import com.talvavan.pay.PayActivity;

public class ContinuePayClickListener implements View.OnClickListener {

    public final PayActivity activity;
    public final PayConfirmDialog dialog;

    public ContinuePayClickListener(PayActivity activity, PayConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        PayActivity.reportGoBack(activity, false);
        // Cleared so a later back press is not treated as an approved exit.
        activity.exitAllowed = false;
        dialog.dismiss();
    }
}
