/*
 * Click listener that routes a back button tap to the pay activity's own back handling.
 */
package pay.ui;

import android.view.View;

import com.talvavan.pay.PayActivity;

public class BackClickListener implements View.OnClickListener {

    public final PayActivity activity;

    public BackClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
