/*
 * Shows the coupon screen: it reuses the payment activity layout, sets the top bar title and back
 * handler, and hides the right button. On a first start it adds a CouponFragment built from the
 * intent extras.
 */
package com.talvavan.pay.coupon;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import base.app.ui.activity.BaseActivity;

import com.talvavan.pay.R;

import core.pay.ui.coupon.CouponBackClickListener;
import core.pay.ui.coupon.CouponFragment;

import oms.mmc.widget.MMCTopBarView;

public class PayCouponActivity extends BaseActivity {

    public MMCTopBarView topBar;
    public CouponFragment couponFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_main_activity);
        topBar = (MMCTopBarView) findViewById(R.id.pay_top_bar);

        // The back button uses the coupon-specific listener, which is given this activity.
        topBar.getLeftButton().setOnClickListener(new CouponBackClickListener(this));
        topBar.getTopTextView().setText(R.string.pay_activity_coupon_title);
        topBar.getRightButton().setVisibility(View.GONE);

        // Intent extras become the fragment's arguments unchanged. A recreated activity keeps the
        // restored fragment.
        if (savedInstanceState == null) {
            Bundle bundle = getIntent().getExtras();
            // couponFragment is only assigned on a first start; after recreation the field stays
            // null even though the restored fragment is present.
            couponFragment = (CouponFragment) Fragment.instantiate(this, CouponFragment.class.getName(), bundle);
            addFragment(R.id.pay_container, couponFragment);
        }
    }
}
