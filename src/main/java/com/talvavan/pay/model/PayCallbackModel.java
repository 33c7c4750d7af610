/*
 * Bundles a coupon, an order, pay parameters and a pay point, and derives the product name and the
 * amounts from them. isOnline picks the source: a non-empty order id in payParams selects
 * payOrderModel, otherwise payPointModel and payParams are used. getFinalPayPrice starts from
 * price(), may swap in a custom amount, then applies the coupon rule chosen by its type.
 */
package com.talvavan.pay.model;

import android.text.TextUtils;

import common.util.log.LogUtil;

import java.io.Serializable;

public class PayCallbackModel implements Serializable {
    public CouponModel couponModel;
    public PayOrderModel payOrderModel;
    public PayParams payParams;
    public PayPointModel payPointModel;

    public CouponModel getCouponModel() {
        return couponModel;
    }

    public PayOrderModel getPayOrderModel() {
        return payOrderModel;
    }

    public PayParams getPayParams() {
        return payParams;
    }

    public PayPointModel getPayPointModel() {
        return payPointModel;
    }

    public void setCouponModel(CouponModel couponModel) {
        this.couponModel = couponModel;
    }

    public void setPayOrderModel(PayOrderModel payOrderModel) {
        this.payOrderModel = payOrderModel;
    }

    public void setPayParams(PayParams payParams) {
        this.payParams = payParams;
    }

    public void setPayPointModel(PayPointModel payPointModel) {
        this.payPointModel = payPointModel;
    }

    // A custom amount of 0.01 only counts in debug mode
    private boolean customAmount() {
        // A null custom amount gives false; any other value, such as 5.0, gives true whatever the
        // debug flag is.
        if (null != payParams.getCustomAmount()) {
            if (payParams.getCustomAmount() == 0.01f && LogUtil.debug) {
                return true;
            }
            if (payParams.getCustomAmount() != 0.01f) {
                return true;
            }
        }
        return false;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so either order id value means offline.
     */
    private boolean isOnline() {
        return !TextUtils.isEmpty(payParams.getOrderId());
    }

    /**
     * 最终的支付金额
     */
    public float getFinalPayPrice() {
        // Without a coupon the result is the fixed 0.01, and no price or custom amount is read.
        if (null == couponModel) {
            return 0.01f;
        }

        float price = price();
        if (customAmount()) {
            price = payParams.getCustomAmount();
        }
        String couponType = couponModel.getType();
        if ("random".equals(couponType) || "save".equals(couponType)) {
            float price_discount = price - couponModel.getSave();
            float price_max = price - couponModel.getMaxSave();
            return Math.max(price_discount, price_max);
        } else if ("discount".equals(couponType)) {
            // discount is a percentage: 80 gives 0.8, and with price 10 and maxSave 1 the
            // candidates are 8 and 9, so 9 is returned.
            float disRe = couponModel.getDiscount() == 0 ? 0f : couponModel.getDiscount() / 100f;
            float price_discount = disRe * price;
            float price_max = price - couponModel.getMaxSave();
            float max = Math.max(price_discount, price_max);
            // A positive result under one cent is raised to 0.01: price 0.01 with discount 10
            // gives 0.001, lifted to 0.01, while zero or negative values are returned as they are.
            if (max > 0 && max < 0.01f) {
                max = 0.01f;
            }
            return max;
        }
        return price;
    }

    /**
     * 商品名称
     */
    public String getGoodName() {
        if (isOnline()) {
            return payOrderModel.getSubject();
        } else if (TextUtils.isEmpty(payParams.getSubject())) {
            return (null == payPointModel) ? "" : payPointModel.getName();
        } else {
            return payParams.getSubject();
        }
    }

    /**
     * 原价
     */
    public float originPrice() {
        // Both models must be present even though each branch reads only one of them; otherwise 0
        // is returned, and price() follows the same rule.
        if (null == payOrderModel || null == payPointModel) {
            return 0;
        }
        if (isOnline()) {
            return payOrderModel.getOriginalAmount();
        } else {
            return payPointModel.getOriginAmount();
        }
    }

    /**
     * 实际金额
     */
    public float price() {
        if (null == payOrderModel || null == payPointModel) {
            return 0;
        }
        if (isOnline()) {
            return payOrderModel.getAmount();
        } else {
            return payPointModel.getAmount();
        }
    }
}
