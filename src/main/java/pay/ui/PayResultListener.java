/*
 * Three-way outcome listener for payments; PayManager calls exactly one method per reported
 * outcome.
 */
package pay.ui;

/**
 * 支付结果回调
 */
public interface PayResultListener {
    void onSuccess();
    void onFailure();
    void onCancel();
}
