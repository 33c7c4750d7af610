// Stand-in for UnionPay's payment entry (com.unionpay, not served): there is no UnionPay app or
// plugin here, so starting a payment throws and nothing is paid; the caller reports the failure.
package com.unionpay;

import android.app.Activity;

public class UPPayAssistEx {
    public static int startPayByJAR(Activity activity, Class<?> payActivity, String spId,
                                    String sysProvider, String orderInfo, String mode) {
        throw new UnsupportedOperationException("UnionPay is not available in this build");
    }
}
