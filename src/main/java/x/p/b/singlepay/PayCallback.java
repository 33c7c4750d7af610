package x.p.b.singlepay;

/**
 * <pre>
 *   desc   : 支付回调
 * </pre>
 */
public interface PayCallback {
  void onCancel(); // 支付取消
  void onFail(String message); // 支付失败
  /**
   * Receives the order id that was held when checkout succeeded.
   */
  void onSuccess(String orderId); // 支付成功回调
}
