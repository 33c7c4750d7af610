// Stand-in for UnionPay's payment screen (com.unionpay, not served): nothing can be paid here,
// so if it is started it closes at once with RESULT_CANCELED.
package com.unionpay.uppay;

import android.app.Activity;
import android.os.Bundle;

public class PayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
