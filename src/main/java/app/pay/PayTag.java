package app.pay;

/**
 * The caller of a legacy pay channel (Alipay, WeChat, UnionPay). The channel reports the
 * payment's end to it as an oms.mmc.pay.MMCPayController.PayCallback, which it must also be.
 */
public interface PayTag {
}
