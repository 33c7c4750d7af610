/*
 * Holds one coupon as read from JSON by Gson: each @SerializedName binds a snake_case key to a
 * camelCase field, and unannotated fields such as code, name, type and save bind by their own
 * names. Nested JSON objects map to the static inner classes, and the module_scopes array maps to
 * a list of ModuleScopesModel. The class and all three inner classes implement Serializable, so
 * the whole object graph can go through Java serialization. There is no logic beyond plain
 * accessors; PayCallbackModel.getFinalPayPrice reads type, save, maxSave and discount to work out
 * the charged amount.
 */
package com.talvavan.pay.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CouponModel implements Serializable {

    /**
     * Fixed stream identifier for Java serialization; changing it makes coupons serialized under
     * the old value fail to deserialize with InvalidClassException.
     */
    public static final long serialVersionUID = -5748167209558342071L;
    public String                 code;
    /**
     * The key string app_id, not the field name, decides which JSON value lands here, because the
     * Java name differs from the key.
     */
    @SerializedName(value = "app_id")
    public String                 couponAppid;
    @SerializedName(value = "created_at")
    public String                 createdAt;
    /**
     * getFinalPayPrice reads this as a percentage for discount coupons: 80 becomes 0.8 of the
     * price, and 0 makes the discounted candidate 0. It is a boxed Float, so it stays null when
     * the key is absent.
     */
    public Float                  discount;
    @SerializedName(value = "effected_at")
    public String                 effectedAt;
    @SerializedName(value = "effective_save")
    public Float                  effectiveSave;
    @SerializedName(value = "expired_at")
    public String                 expiredAt;
    /**
     * Filled from the JSON key use_extend, not extend; a missing key leaves the field null.
     */
    @SerializedName(value = "use_extend")
    public Extend extend;
    public String id;
    @SerializedName(value = "locked_amount")
    public Float                  lockedAmount;
    @SerializedName(value = "locked_at")
    public String                 lockedAt;
    /**
     * Caps the reduction in getFinalPayPrice: for save, random and discount coupons the result is
     * never below price minus maxSave, so price 10 with maxSave 5 yields at least 5.
     */
    @SerializedName(value = "max_save")
    public Float                  maxSave;
    /**
     * Gson builds this list from the module_scopes array using the declared element type; it stays
     * null when the key is absent.
     */
    @SerializedName(value = "module_scopes")
    public List<ModuleScopesModel> moduleScopes;
    public String             name;
    /**
     * Fixed amount taken off the price for random and save coupons; with price 10, save 3 and
     * maxSave 5 the result is max(7, 5) = 7.
     */
    public Float                  save;
    public ScopeModel scope;
    public String             status;
    /**
     * Selects the branch in getFinalPayPrice: random and save subtract save, discount multiplies
     * by discount/100, and any other value or null leaves the price unchanged.
     */
    public String             type;
    @SerializedName(value = "updated_at")
    public String                 updatedAt;
    @SerializedName(value = "used_at")
    public String                 usedAt;

    public String getCode() {
        return code;
    }

    public String getCouponAppid() {
        return couponAppid;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Float getDiscount() {
        return discount;
    }

    public String getEffectedAt() {
        return effectedAt;
    }

    public Float getEffectiveSave() {
        return effectiveSave;
    }

    public String getExpiredAt() {
        return expiredAt;
    }

    public Extend getExtend() {
        return extend;
    }

    public String getId() {
        return id;
    }

    public Float getLockedAmount() {
        return lockedAmount;
    }

    public String getLockedAt() {
        return lockedAt;
    }

    public Float getMaxSave() {
        return maxSave;
    }

    public List<ModuleScopesModel> getModuleScopes() {
        return moduleScopes;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the boxed value; getFinalPayPrice unboxes it in arithmetic, which throws
     * NullPointerException when it is null, so it must be set for random and save coupons.
     */
    public Float getSave() {
        return save;
    }

    public ScopeModel getScope() {
        return scope;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getUsedAt() {
        return usedAt;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCouponAppid(String couponAppid) {
        this.couponAppid = couponAppid;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDiscount(Float discount) {
        this.discount = discount;
    }

    public void setEffectedAt(String effectedAt) {
        this.effectedAt = effectedAt;
    }

    public void setEffectiveSave(Float effectiveSave) {
        this.effectiveSave = effectiveSave;
    }

    public void setExpiredAt(String expiredAt) {
        this.expiredAt = expiredAt;
    }

    public void setExtend(Extend extend) {
        this.extend = extend;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLockedAmount(Float lockedAmount) {
        this.lockedAmount = lockedAmount;
    }

    public void setLockedAt(String lockedAt) {
        this.lockedAt = lockedAt;
    }

    public void setMaxSave(Float maxSave) {
        this.maxSave = maxSave;
    }

    public void setModuleScopes(List<ModuleScopesModel> moduleScopes) {
        this.moduleScopes = moduleScopes;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSave(Float save) {
        this.save = save;
    }

    public void setScope(ScopeModel scope) {
        this.scope = scope;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUsedAt(String usedAt) {
        this.usedAt = usedAt;
    }

    /**
     * Maps the use_extend object. Its price fields are kept as Strings, so no numeric parsing
     * happens here; setAfterPrice and setOriginalPrice return this so the two calls can be
     * chained, while the other setters return void.
     */
    public static class Extend implements Serializable {
        /**
         * Each nested class keeps its own serialization identifier, since Java serialization
         * versions every class separately.
         */
        public static final long serialVersionUID = 6392742690363645333L;
        public String            action;
        @SerializedName(value = "after_price")
        public String            afterPrice;
        public String            data;
        @SerializedName(value = "original_price")
        public String            originalPrice;
        public String            type;

        public String getAction() {
            return action;
        }

        public String getAfterPrice() {
            return afterPrice;
        }

        public String getData() {
            return data;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public String getType() {
            return type;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public Extend setAfterPrice(String afterPrice) {
            this.afterPrice = afterPrice;
            return this;
        }

        public void setData(String data) {
            this.data = data;
        }

        public Extend setOriginalPrice(String originalPrice) {
            this.originalPrice = originalPrice;
            return this;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * One entry of the coupon's module_scopes list; couponId, bound to coupon_id, comes straight
     * from the JSON and no code here checks it against the owning coupon's id.
     */
    public static class ModuleScopesModel implements Serializable {
        public static final long serialVersionUID = -1697287127719586522L;
        @SerializedName(value = "app_id")
        public String            appId;
        @SerializedName(value = "coupon_id")
        public String            couponId;
        public String            extend1;
        public String            extend2;
        public String            id;
        @SerializedName(value = "module_code")
        public String            moduleCode;
        @SerializedName(value = "sub_module_code")
        public String            subModuleCode;

        public String getAppId() {
            return appId;
        }

        public String getCouponId() {
            return couponId;
        }

        public String getExtend1() {
            return extend1;
        }

        public String getExtend2() {
            return extend2;
        }

        public String getId() {
            return id;
        }

        public String getModuleCode() {
            return moduleCode;
        }

        public String getSubModuleCode() {
            return subModuleCode;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

        public void setExtend1(String extend1) {
            this.extend1 = extend1;
        }

        public void setExtend2(String extend2) {
            this.extend2 = extend2;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setModuleCode(String moduleCode) {
            this.moduleCode = moduleCode;
        }

        public void setSubModuleCode(String subModuleCode) {
            this.subModuleCode = subModuleCode;
        }
    }

    /**
     * Maps the coupon's scope object; amount is a boxed Float like the prices in the outer class,
     * so it is null when the JSON omits it and unboxing it would throw.
     */
    public static class ScopeModel implements Serializable {

        public static final long serialVersionUID = -379451391435689238L;
        public Float             amount;
        public String            channel;
        @SerializedName(value = "coupon_id")
        public String            couponId;
        @SerializedName(value = "device_sn")
        public String            deviceSn;
        @SerializedName(value = "goods_type")
        public String            goodsType;
        public String            id;
        @SerializedName(value = "phone_number")
        public String            phoneNumber;
        @SerializedName(value = "user_id")
        public String            userId;

        public Float getAmount() {
            return amount;
        }

        public String getChannel() {
            return channel;
        }

        public String getCouponId() {
            return couponId;
        }

        public String getDeviceSn() {
            return deviceSn;
        }

        public String getGoodsType() {
            return goodsType;
        }

        public String getId() {
            return id;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public String getUserId() {
            return userId;
        }

        public void setAmount(Float amount) {
            this.amount = amount;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

        public void setDeviceSn(String deviceSn) {
            this.deviceSn = deviceSn;
        }

        public void setGoodsType(String goodsType) {
            this.goodsType = goodsType;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
