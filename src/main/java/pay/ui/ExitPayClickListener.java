/*
 * Confirm dialog button that leaves the payment page. It reports the exit, allows it, sets a
 * result with pay_status 4 and triggers back navigation.
 */
package pay.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.talvavan.pay.PayActivity;

public class ExitPayClickListener implements View.OnClickListener {

    public final PayActivity activity;
    public final PayConfirmDialog dialog;

    public ExitPayClickListener(PayActivity activity, PayConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        PayActivity.reportGoBack(activity, true);
        // The exit flag and the result are set before onBackPressed, so both are in place when the
        // back press is handled and the activity finishes.
        activity.exitAllowed = true;
        dialog.dismiss();
        Intent intent = new Intent();
        intent.putExtra("pay_status", 4);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.onBackPressed();
    }
}
