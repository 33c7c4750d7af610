package core.pay.ui.coupon;

import android.app.Activity;
import android.view.View;

/**
 * The coupon screen's back button: closes the screen.
 */
public class CouponBackClickListener implements View.OnClickListener {
    public final Activity activity;

    public CouponBackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
