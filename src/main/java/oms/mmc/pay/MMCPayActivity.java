package oms.mmc.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.pay.PayFragment;
import base.app.ui.activity.BaseActivity;

import com.talvavan.pay.R;

import oms.mmc.widget.MMCTopBarView;

/**
 * The version-1 pay screen that a web page with payVersion 1 opens (JsCallHandler.MMCPay), with
 * PayIntentParams under "com_velviria_pay_intent_params"; it answers with the params and 1001
 * (paid), 1002 (failed) or 1003 (cancelled). It shows the product page (app.pay.PayFragment); no
 * payment starts there, so leaving answers 1003 and nothing is paid.
 */
public class MMCPayActivity extends BaseActivity {
    public static final int RESULT_CANCELLED = 1003;

    public MMCTopBarView topBar;
    public PayFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayIntentParams params = getIntent().getParcelableExtra("com_velviria_pay_intent_params");
        Intent data = new Intent();
        data.putExtra("com_velviria_pay_intent_params", params == null ? new PayIntentParams() : params);
        setResult(RESULT_CANCELLED, data);

        setContentView(R.layout.pay_main_activity);
        topBar = (MMCTopBarView) findViewById(R.id.pay_top_bar);
        topBar.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topBar.getTopTextView().setText(R.string.pay_activity_title);
        topBar.getRightButton().setVisibility(View.GONE);
        fragment = (PayFragment) Fragment.instantiate(this, PayFragment.class.getName(), getIntent().getExtras());
        addFragment(R.id.pay_container, fragment);
    }
}
