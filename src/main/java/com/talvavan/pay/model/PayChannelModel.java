package com.talvavan.pay.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One pay channel of the orders API's channel list (GET pay_channels): its id and mark
 * ("alipay_app", "wechat_app", ...), what the checkout shows of it, a recommendation tip, and a
 * price adjustment ("discount", "save" or "random") that paying through it brings.
 */
public class PayChannelModel implements Serializable {
    public static final long serialVersionUID = 1L;

    public String id;
    public String name;
    public String mark;
    public String description;
    @SerializedName(value = "icon_url")
    public String iconUrl;
    @SerializedName(value = "pay_tip")
    public Tip payTip;
    public PriceAdjustment adjustment;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMark() {
        return mark;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public Tip getPayTip() {
        return payTip;
    }

    public PriceAdjustment getAdjustment() {
        return adjustment;
    }

    /** A recommendation shown on the channel: a title badge and a line that replaces the description. */
    public static class Tip implements Serializable {
        public static final long serialVersionUID = 1L;
        public String title;
        public String info;

        public String getTitle() {
            return title;
        }

        public String getInfo() {
            return info;
        }
    }

    /** What paying through the channel changes: a discount (amount 85 = 8.5折), a saving, or a random one. */
    public static class PriceAdjustment implements Serializable {
        public static final long serialVersionUID = 1L;
        public String type;
        public float amount;

        public String getType() {
            return type;
        }

        public float getAmount() {
            return amount;
        }
    }
}
