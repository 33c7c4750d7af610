/*
 * Describes one purchasable payment item as returned by the backend and parsed by Gson, with
 * price, currency and customizable-amount bounds held as received. The pivot value can arrive in
 * different JSON shapes, so it is kept as a raw JsonElement and turned into a PivotModel only on
 * request by getPivot. Because JsonElement is not Serializable, custom writeObject and readObject
 * carry pivot through Java serialization as a JSON string written after the default fields, and
 * both methods must keep that order.
 */
package com.talvavan.pay.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.talvavan.pay.http.GsonUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;

public class PayPointModel implements Serializable {
    public static final long serialVersionUID = 4343266505171715359L;

    /*支付项目id*/
    public String id;
    /*名称*/
    public String name;
    /*描述*/
    public String description;
    /*货币*/
    public String currency;
    public Float amount;
    /* 可自定义金额的最小值与最大值 */
    @SerializedName("customizable_amount_min")
    public String customizableAmountMin;@SerializedName("customizable_amount_max")
    public String customizableAmountMax;
    /* 表明购买价格是否可以自行调整*/
    @SerializedName("price_adjustment")
    public boolean priceAdjustment;
    /* 金额是否可自定义 */
    @SerializedName("amount_customizable")
    public String amountCustomizable;
    /**
     * The adjustment window bounds are kept as the strings the server sent; nothing in this class
     * parses them.
     */
    @SerializedName("price_adjustment_begin")
    public String priceAdjustmentB;
    @SerializedName("price_adjustment_end")
    public String priceAdjustmentE;
    /* 原价格*/
    @SerializedName("original_amount")
    public Float originAmount;
    /* 兼容码*/
    @SerializedName("compatible_code")
    public String compatibleCode;

    @SerializedName("created_at")
    public String createdAt;

    public String updated;
    // 后台返回的类型不确定，先用JsonElement存储，是对象时才解析为PivotModel
    public JsonElement pivot;

    public String getId() {
        return id;
    }

    public String getUpdated() {
        return updated;
    }

    /**
     * Parses pivot afresh on each call, so every call returns a new PivotModel and edits to it do
     * not change pivot. Only a JSON object is parsed; a null, a JSON array, a primitive or a JSON
     * null all give null.
     */
    public PivotModel getPivot() {
        if (pivot instanceof JsonObject) {
            return GsonUtils.gson.fromJson(pivot, PivotModel.class);
        }
        return null;
    }

    /**
     * pivot is cleared before defaultWriteObject so the non-serializable JsonElement is skipped,
     * and restored in finally so the live object is unchanged even if writing fails. The JSON
     * text, or null when pivot was null, follows the default fields, and readObject expects it in
     * exactly that position.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        JsonElement element = pivot;
        pivot = null;
        try {
            out.defaultWriteObject();
        } finally {
            pivot = element;
        }
        out.writeObject(element == null ? null : element.toString());
    }

    /**
     * Reads the default fields first, then the trailing pivot text; a written null leaves pivot
     * null, because null is not a String.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        try {
            Object json = in.readObject();
            if (json instanceof String) {
                pivot = GsonUtils.gson.fromJson((String) json, JsonElement.class);
            }
        } catch (OptionalDataException e) {
            // older streams carry no trailing pivot value
        }
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDescription() {
        return description;
    }

    public boolean isPriceAdjustment() {
        return priceAdjustment;
    }

    public String getPriceAdjustmentB() {
        return priceAdjustmentB;
    }

    public String getPriceAdjustmentE() {
        return priceAdjustmentE;
    }

    public String getCompatibleCode() {
        return compatibleCode;
    }

    public Float getOriginAmount() {
        return originAmount;
    }

    public String getCustomizableAmountMin() {
        return customizableAmountMin;
    }

    public String getAmountCustomizable() {
        return amountCustomizable;
    }

    public String getCustomizableAmountMax() {
        return customizableAmountMax;
    }

    public String getCurrency() {
        return currency;
    }

    public String getName() {
        return name;
    }

    public Float getAmount() {
        return amount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    /**
     * Accepts any JsonElement shape; getPivot decides later whether it can be parsed as an object.
     */
    public void setPivot(JsonElement pivot) {
        this.pivot = pivot;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPriceAdjustment(boolean priceAdjustment) {
        this.priceAdjustment = priceAdjustment;
    }

    public void setPriceAdjustmentB(String priceAdjustmentB) {
        this.priceAdjustmentB = priceAdjustmentB;
    }

    public void setPriceAdjustmentE(String priceAdjustmentE) {
        this.priceAdjustmentE = priceAdjustmentE;
    }

    public void setCompatibleCode(String compatibleCode) {
        this.compatibleCode = compatibleCode;
    }

    public void setOriginAmount(Float originAmount) {
        this.originAmount = originAmount;
    }

    public void setCustomizableAmountMin(String customizableAmountMin) {
        this.customizableAmountMin = customizableAmountMin;
    }

    public void setAmountCustomizable(String amountCustomizable) {
        this.amountCustomizable = amountCustomizable;
    }

    public void setCustomizableAmountMax(String customizableAmountMax) {
        this.customizableAmountMax = customizableAmountMax;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAmount(Float amount) {
        this.amount = amount;
    }
}
