package x.p.b.singlepay;

/**
 * What the caller of a V3 payment (MMCV3Pay.startPay) hears at its end: paid (with the order id),
 * failed (with the message to show) or cancelled. Exactly one per payment.
 */
public interface PayCallback {
    void onSuccess(String orderId);

    void onFail(String msg);

    void onCancel();
}
