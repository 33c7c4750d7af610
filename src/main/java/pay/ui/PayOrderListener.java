/*
 * Callback pair for the result of creating a payment order.
 */
package pay.ui;

import com.talvavan.pay.model.PayOrderModel;

public interface PayOrderListener {
    void onOrderCreated(PayOrderModel paymentModel);
    void onOrderFailed(PayOrderModel paymentModel);
}
