/*
 * Holds one payment order as parsed from JSON by Gson, with @SerializedName binding snake_case
 * keys to fields. The key id lands in orderId and module in payModule, so those Java names differ
 * from their keys. Amounts are boxed Floats, timestamps stay unparsed Strings, and the products
 * are wrapped in a ResultModel of PayPointModel. isPay is the only derived value; PayCallbackModel
 * reads subject, amount and originalAmount when the pay parameters carry an order id.
 */
package com.talvavan.pay.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PayOrderModel implements Serializable {

    /**
     * Fixed serialization identifier; changing it breaks reading order objects serialized under
     * the old value.
     */
    public static final long serialVersionUID = 2842640398371229393L;
    /**
     * Charged amount of an online order; PayCallbackModel.price unboxes it to float, so it must be
     * non-null there.
     */
    public Float amount;
    @SerializedName(value = "app_id")
    public String appId;
    public String channel;
    @SerializedName(value = "closed_at")
    public String closedAt;
    @SerializedName(value = "created_at")
    public String createdAt;
    public String currency;
    public String description;
    @SerializedName(value = "expired_at")
    public String expiredAt;
    @SerializedName(value = "locked_at")
    public String lockedAt;
    /**
     * The JSON key is id, not order_id; if this annotation's key changes, orderId is left null.
     */
    @SerializedName(value = "id")
    public String orderId;
    /**
     * Used by PayCallbackModel.originPrice for online orders and unboxed there like amount.
     */
    @SerializedName(value = "original_amount")
    public Float originalAmount;
    @SerializedName(value = "paid_at")
    public String paidAt;
    @SerializedName(value = "module")
    public PayModule payModule;
    /**
     * Gson resolves the type argument from the field's declared type, so ResultModel's type
     * parameter binds to PayPointModel during parsing.
     */
    public ResultModel<PayPointModel> products;
    @SerializedName(value = "record_id")
    public String recordId;
    /**
     * Compared only against "paid" in isPay; other values are kept as raw strings.
     */
    public String status;
    /**
     * Product name that PayCallbackModel.getGoodName returns for online orders.
     */
    public String subject;
    @SerializedName(value = "unlocked_at")
    public String unlockedAt;
    @SerializedName(value = "updated_at")
    public String updatedAt;

    public Float getAmount() {
        return amount;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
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

    public String getDescription() {
        return description;
    }

    public String getExpiredAt() {
        return expiredAt;
    }

    public String getLockedAt() {
        return lockedAt;
    }

    public String getOrderId() {
        return orderId;
    }

    public Float getOriginalAmount() {
        return originalAmount;
    }

    public String getPaidAt() {
        return paidAt;
    }

    public PayModule getPayModule() {
        return payModule;
    }

    public ResultModel<PayPointModel> getProducts() {
        return products;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getStatus() {
        return status;
    }

    public String getSubject() {
        return subject;
    }

    public String getUnlockedAt() {
        return unlockedAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    /**
     * 订单是否已支付
     */
    public boolean isPay() {
        // Putting the constant first keeps a null status from throwing, and it yields false, as
        // does any case variant such as PAID.
        return "paid".equals(getStatus());
    }

    public void setAmount(Float amount) {
        this.amount = amount;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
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

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExpiredAt(String expiredAt) {
        this.expiredAt = expiredAt;
    }

    public void setLockedAt(String lockedAt) {
        this.lockedAt = lockedAt;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOriginalAmount(Float originalAmount) {
        this.originalAmount = originalAmount;
    }

    public void setPaidAt(String paidAt) {
        this.paidAt = paidAt;
    }

    public void setPayModule(PayModule payModule) {
        this.payModule = payModule;
    }

    public void setProducts(ResultModel<PayPointModel> products) {
        this.products = products;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setUnlockedAt(String unlockedAt) {
        this.unlockedAt = unlockedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }


    public static class PayModule implements Serializable {

        /**
         * Separate identifier because Java serialization versions each nested class on its own.
         */
        public static final long serialVersionUID = -464536285756870355L;
        @SerializedName(value = "created_at")
        public String createdAt;
        public String id;
        public String name;
        public String title;
        @SerializedName(value = "updated_at")
        public String updatedAt;

        public String getCreatedAt() {
            return createdAt;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }
    }
}
