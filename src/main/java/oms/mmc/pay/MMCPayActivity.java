package oms.mmc.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The version-1 pay screen that a web page with payVersion 1 opens (JsCallHandler.MMCPay), with
 * PayIntentParams under "com_velviria_pay_intent_params"; it answers with the params and 1001
 * (paid), 1002 (failed) or 1003 (cancelled). Its product page (app.pay.PayFragment) is not in the
 * build yet, so no payment can start here: the page hears 1003 and nothing is paid.
 */
public class MMCPayActivity extends Activity {
    public static final int RESULT_CANCELLED = 1003;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayIntentParams params = getIntent().getParcelableExtra("com_velviria_pay_intent_params");
        Intent data = new Intent();
        data.putExtra("com_velviria_pay_intent_params", params == null ? new PayIntentParams() : params);
        setResult(RESULT_CANCELLED, data);
        finish();
    }
}
