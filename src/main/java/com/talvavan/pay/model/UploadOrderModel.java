/*
 * Serializable order model on top of PayParams, with Gson-mapped amount, currency, payer IP,
 * payment method, status and event timestamps. The string constants give the accepted status
 * values and payment method names, and they should be compared with equals, not ==, against
 * deserialized fields. The two nested annotations use source retention, so the compiler discards
 * them and they have no effect at runtime.
 */
package com.talvavan.pay.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class UploadOrderModel extends PayParams implements Serializable{
    /**
     * Fixed serialization version; changing it breaks reading instances stored under the old
     * value.
     */
    public static final long serialVersionUID = 77231512802852186L;
    //订单状态
    public static final String PAY_STATUS_CREATED = "created";              // 已下单
    /**
     * Status strings matched against payStatus; Gson reads and writes that field under the JSON
     * key "status".
     */
    public static final String PAY_STATUS_PAID = "paid";                    // 已支付
    public static final String PAY_STATUS_EXPIRED = "expired";              // 已过期
    public static final String PAY_STATUS_REFUND = "refund";                // 已退款
    public static final String PAY_STATUS_FINISHED = "finished";            // 已完成
    public static final String PAY_STATUS_CLOSED = "closed";                // 已关闭
    public static final String PAY_STATUS_LOCKED = "locked";                // 已锁定

    //支付方式
    public static final String PAY_WAY_APPLE = "apple";
    /**
     * Method names matched against payMethod, which uses the JSON key "pay_method".
     */
    public static final String PAY_WAY_PAYPAL = "paypal";
    public static final String PAY_WAY_PINGAN = "pingan";
    public static final String PAY_WAY_UNION = "union";
    public static final String PAY_WAY_WECHAT = "wechat";
    public static final String PAY_WAY_alipay = "alipay";

    @SerializedName("amount")
    public Float amount;//订单金额

    @SerializedName("closed_at")
    public String closedAt;//关闭时间

    @SerializedName("created_at")
    public String createdAt;//创建时间

    @SerializedName("currency")
    public String currency;//付款货币类型.

    /**
     * The Java name differs from the JSON key: payIp is read and written as "ip_v4".
     */
    @SerializedName("ip_v4")
    public String payIp;//支付方ip地址

    @SerializedName("pay_method")
    public String payMethod;//支付方式

    @SerializedName("status")
    public String payStatus;//订单状态

    /**
     * Kept as a string, unlike ServiceModel's numeric expiry; every timestamp in this class is a
     * string.
     */
    @SerializedName("expired_at")
    public String expiredAt;//超时时间

    @SerializedName("paid_at")
    public String paidAt;//支付时间

    @SerializedName("refund_at")
    public String refundAt;//退款时间

    public Float getAmount() {
        return amount;
    }

    public String getClosedAt() {
        return closedAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getCurrency() {
        return currency;
    }

    public String getExpiredAt() {
        return expiredAt;
    }

    public String getPaidAt() {
        return paidAt;
    }

    public String getPayIp() {
        return payIp;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public String getRefundAt() {
        return refundAt;
    }

    public void setAmount(Float amount) {
        this.amount = amount;
    }

    public void setClosedAt(String closedAt) {
        this.closedAt = closedAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setExpiredAt(String expiredAt) {
        this.expiredAt = expiredAt;
    }

    public void setPaidAt(String paidAt) {
        this.paidAt = paidAt;
    }

    public void setPayIp(String payIp) {
        this.payIp = payIp;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public void setRefundAt(String refundAt) {
        this.refundAt = refundAt;
    }

    /**
     * Member-less markers with source retention; they hold no value list themselves and are absent
     * from compiled classes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PayWayType {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface PayStatusType {}

}
