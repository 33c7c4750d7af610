/*
 * Holds the order-creation parameters a caller fills in for a payment and hands them to a payment
 * Activity. The genPayParams and getPayParams factories build an instance from an app id, a module
 * string, a record or entity, and products. Every factory except the order-id one stamps the
 * channel through setChannel. startPay then turns the product list into a JSON string, stores the
 * whole object in an Intent extra as a Serializable, and starts the Activity for a result. The
 * static name appended to the channel is shared by all instances, so it has to be set through
 * setChannelName before the factories run.
 */
package com.talvavan.pay.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.talvavan.pay.PayActivity;
import com.talvavan.pay.callback.PayInfoCallback;
import com.talvavan.pay.http.GsonUtils;

import app.support.AnalyticsHelper;
import common.util.log.LogUtil;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.support2.AppHelpers;

/**
 * 支付参数，用于生成订单
 */
public class PayParams extends HttpBaseModel implements Serializable {
    /**
     * Request code given to startActivityForResult; the calling Activity matches it in
     * onActivityResult to recognise the payment result.
     */
    public static final int COM_MMC_PAY_INTENT_REQ_CODE = 567;
    /**
     * Extra key under which startPay stores this object; the receiving Activity has to read the
     * extra with this same key.
     */
    public static final String COM_MMC_PAY_INTENT_PARAMS = "com_velviria_pay_intent_params";


    // 模块标识

    public static final String MODULE_NAME_BAZI = "bazi";
    public static final String MODULE_NAME_ZAIXIAN = "native_zaixian";
    public static final String MODULE_NAME_VIP = "vip";
    public static final String MODULE_NAME_GONGDE = "gongde";
    public static final String MODULE_NAME_FANGSHENG = "fangshengchi";
    public static final String MODULE_NAME_MINGDENG = "mingdeng";
    public static final String MODULE_NAME_TREE = "wishingtree";
    public static final String MODULE_NAME_NCOIN = "ncoin";
    public static final String MODULE_NAME_JIEYI = "jieyi";
    public static final String MODULE_NAME_HEHUN = "hehun";
    public static final String MODULE_NAME_FUBI = "fubi";
    public static final String MODULE_NAME_FENGSHUI = "fengshui";

    public static final String MODULE_NAME_FUDAI = "fudai";

    public static final String MODULE_NAME_CANGBAOGE = "cangbaoge";

    public static final String MODULE_NAME_ZIWEI = "ziwei";


    public static final String MODULE_NAME_QIMING = "qiming";
    public static final String MODULE_NAME_TOOLS = "tools";

    /**
     * Values for entityName; getPayParams writes the literal "user", which equals ENITY_NAME_USER.
     */
    public static final String ENITY_NAME_CONTACT = "contact";
    public static final String ENITY_NAME_JIEYI = "jieyi";
    public static final String ENITY_NAME_HEHUN = "couple_contact";
    public static final String ENITY_NAME_USER = "user";
    public static final String ENITY_NAME_UNIQUE = "unique";
    public static final String ENITY_NAME_UNIQUEWT = "unique_wt";
    public static final String ENITY_NAME_UNIQUECBG = "unique_cbg";
    public static final String ENITY_NAME_QIMING = "qiming";

    /**
     * Values for orderPlatformid; new instances start at ORDER_PLATFORM_ONLINE.
     */
    public static final int ORDER_PLATFORM_ONLINE = 1;
    public static final int ORDER_PLATFORM_YQW = 2;
    /**
     * Fixed so that an instance serialized into an Intent by startPay still deserializes after
     * compatible fields are added to the class.
     */
    public static final long serialVersionUID = 496449460800217174L;

    public  String appId;

    // 模块标识
    @ModuleNameType
    @SerializedName("module")
    public String module;
    // 产品信息
    @SerializedName("products")
    public List<PayParams.Products> products;
    // 安装id
    @SerializedName("installation_id")
    public String installationId;
    // 记录id
    @SerializedName("record_id")
    public String recordId;
    // 对象名
    @SerializedName("entity_name")
    @EntityNameType
    public String entityName;
    // 对象属性
    @SerializedName("entity_attributes")
    public RecordModel entityAttributes;
    // 用户id
    @SerializedName("user_id")
    public String userId;
    // 主题
    @SerializedName("subject")
    public String subject;
    // 描述
    @SerializedName("description")
    public String description;


    public String extendInfo;


    // 渠道
    @SerializedName("channel")
    public String channel;
    /*定位*/
    @SerializedName("location")
    public String location;
    public String lingjiUserId;

    // 追加在渠道后的名称（渠道+_+名称）
    public static String name;


    // coupon
    public String couponAppId;
    public String couponExtend2;
    public String couponExtend;

    public String couponRule;
    public boolean useCoupon;
    public String couponId;

    public PayInfoCallback payInfoCallback;
    public String oldSubSku;
    /**
     * Boxed Float, so null means no custom amount was set, which is distinct from 0.
     */
    public Float customAmount;
    //    订单平台:1（线上）， 2：（一切玩）
    public int orderPlatformid = ORDER_PLATFORM_ONLINE;
    /**
     * Set only by the two-argument genPayParams, which leaves products, module and channel unset.
     */
    public String orderId;


    public String priceProductId;
    /**
     * Filled by startPay with the JSON form of products; after startPay this string, not products,
     * carries the product list.
     */
    public String productString;
    public String priceType;
    public String sku;
    public boolean showVipIntro = false;
    public boolean defCountdown = false;
    /*跳过下单校验*/
    public boolean isSkipVerify=false;
    /*是否为google 订阅项目*/
    public boolean isGoogleSub=false;

    /**
     * Throws IllegalArgumentException when params is null; activity and payClazz are not checked
     * here. The call changes the caller's object: products is encoded into productString and then
     * cleared, so getProducts returns null afterward. Any exception from starting the Activity is
     * logged and swallowed, so the caller gets no failure signal beyond the missing result.
     */
    public static void startPay(Activity activity, PayParams params, Class<?> payClazz) {
        if (params == null) {
            throw new IllegalArgumentException("payParams 不能为null");
        }
        Bundle bundle = new Bundle();
        // Products carry a Gson JsonObject, which does not implement Serializable, so the list is
        // flattened to a string before putSerializable; clearing products on the next line keeps
        // those objects out of the Bundle.
        params.setProductString(GsonUtils.toJsonString(params.getProducts()));
        params.setProducts(null);
        bundle.putSerializable(COM_MMC_PAY_INTENT_PARAMS, params);
        Intent intent = new Intent(activity, payClazz);
        intent.putExtras(bundle);
        try {
            // The outcome later arrives in the activity's onActivityResult with request code 567.
            activity.startActivityForResult(intent, COM_MMC_PAY_INTENT_REQ_CODE);
        } catch (Exception e) {
            LogUtil.log(Log.ERROR, "PayParams", "开启支付Activity失败", e);
        }
    }

    /**
     * Targets PayActivity; the three-argument form lets a caller substitute another Activity
     * class.
     */
    public static void startPay(Activity activity, PayParams payParams) {
        startPay(activity, payParams, PayActivity.class);
    }


    /**
     * Wraps each id in a Products with no parameters, keeping argument order; with no ids the list
     * is empty rather than null. Example: ids "a" and "b" give two Products whose getParameters()
     * returns null.
     */
    public static PayParams genPayParams(Context context, String appId, String moduleName, String recordId, String... prodId) {
        ArrayList<PayParams.Products> prods = new ArrayList<>();
        for (String oneProId : prodId) {
            Products product = new Products();
            product.setId(oneProId);
            prods.add(product);
        }
        return genPayParams(context, appId, moduleName, recordId, prods);
    }

    /**
     * 获取：基本的支付参数
     *
     * @param context
     * @param appId
     * @param moduleName {@link ModuleNameType} 支付标识
     * @param recordId   记录id
     * @param prod       商品数据
     * @return
     */
    public static PayParams genPayParams(Context context, String appId, String moduleName, String recordId, List<PayParams.Products> prod) {
        // The list is stored as given, not copied, so later changes the caller makes to it show up
        // in these params until startPay clears it.
        PayParams params = new PayParams();
        params.setAppId(appId);
        params.setProducts(prod);
        params.setRecordId(recordId);
        params.setModule(moduleName);
        // The channel string is built once, here, so setChannelName must already have been called
        // for its suffix to appear.
        setChannel(context, params);
        return params;
    }


    /**
     * Collections.singletonList is fixed-size, so adding to getProducts() on the result throws
     * UnsupportedOperationException; setProduct or setProducts replace the list instead. The same
     * applies to the String overload below and to getPayParams.
     */
    public static PayParams genPayParams(Context context, String appId, String moduleName, String recordId, PayParams.Products prodId) {
        return genPayParams(context, appId, moduleName, recordId, Collections.singletonList(prodId));
    }

    public static PayParams genPayParams(Context context, String appId, String moduleName, String recordId, String prodId) {
        Products product = new Products();
        product.setId(prodId);
        return genPayParams(context, appId, moduleName, recordId, Collections.singletonList(product));
    }

    /**
     * Sends an entity name plus its attributes instead of a record id; recordId stays null.
     */
    public static PayParams genPayParams(Context context, String appId, String moduleName, String entityName, RecordModel recordModel, List<PayParams.Products> prod) {
        PayParams params = new PayParams();
        params.setAppId(appId);
        params.setProducts(prod);
        params.setEntityName(entityName);
        params.setEntityAttributes(recordModel);
        params.setModule(moduleName);
        setChannel(context, params);
        return params;
    }

    /**
     * Builds params for an order that already exists: only appId and orderId are set, with no
     * products, module or channel, and setChannel is not called.
     */
    public static PayParams genPayParams(String appId, String orderId) {
        PayParams params = new PayParams();
        params.setAppId(appId);
        params.setOrderId(orderId);
        return params;
    }

    /**
     * Builds one product whose parameters object holds a single "id" property equal to
     * parameterValue, attached to the "user" entity with an empty RecordModel. Example: prodId
     * "p1" with parameterValue "42" gives one product with id p1 and parameters {"id":"42"}.
     */
    public static PayParams getPayParams(Context context, String appId, String
            moduleName, String prodId, String parameterValue) {
        PayParams.Products product = new PayParams.Products();
        product.setId(prodId);
        JsonObject params = new JsonObject();
        params.addProperty("id", parameterValue);
        product.setParameters(params);

        RecordModel model = new RecordModel();


        PayParams payParams = new PayParams();
        payParams.setAppId(appId);
        payParams.setProducts(Collections.singletonList(product));
        payParams.setEntityName("user");
        payParams.setEntityAttributes(model);
        payParams.setModule(moduleName);
        setChannel(context, payParams);

        return payParams;
    }

    /**
     * Reads the base channel from AnalyticsHelper for the given context. When the static name is
     * null or empty the base channel is used unchanged; otherwise name is joined to it with "_".
     * Because name is static, a value set by one caller changes the channel of every instance
     * built afterward in the process.
     */
    public static void setChannel(Context context, PayParams params) {
        String channel = AnalyticsHelper.getChannel(
                context);
        if (!TextUtils.isEmpty(name)) {
            channel = AppHelpers.buildPair(channel, "_").append(name).toString();
        }
        params.setChannel(channel);
    }

    /**
     * Sets the process-wide suffix used by setChannel; passing null or an empty string turns the
     * suffix off again. Being static, it is skipped by Java serialization and by Gson's default
     * settings, so the receiving Activity sees only the channel already built.
     */
    public static void setChannelName(String name) {
        PayParams.name = name;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getModule() {
        return module;
    }

    public void setModule(@ModuleNameType String module) {
        this.module = module;
    }

    public List<PayParams.Products> getProducts() {
        return products;
    }

    public void setProducts(List<PayParams.Products> products) {
        this.products = products;
    }

    /**
     * Replaces any existing list with a new mutable one holding only this product, which also
     * discards a fixed-size list left by the factories.
     */
    public void setProduct(PayParams.Products product) {
        this.products = new ArrayList<>();
        this.products.add(product);
    }

    public String getInstallationId() {
        return installationId;
    }

    public void setInstallationId(String installationId) {
        this.installationId = installationId;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public RecordModel getEntityAttributes() {
        return entityAttributes;
    }

    public void setEntityAttributes(RecordModel entityAttributes) {
        this.entityAttributes = entityAttributes;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCouponAppId() {
        return couponAppId;
    }

    public void setCouponAppId(String couponAppId) {
        this.couponAppId = couponAppId;
    }

    public String getCouponExtend2() {
        return couponExtend2;
    }

    public void setCouponExtend2(String couponExtend2) {
        this.couponExtend2 = couponExtend2;
    }

    public String getCouponExtend() {
        return couponExtend;
    }

    public void setCouponExtend(String couponExtend) {
        this.couponExtend = couponExtend;
    }

    public String getCouponRule() {
        return couponRule;
    }

    public void setCouponRule(String couponRule) {
        this.couponRule = couponRule;
    }

    public boolean isUseCoupon() {
        return useCoupon;
    }

    public void setUseCoupon(boolean useCoupon) {
        this.useCoupon = useCoupon;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setPayInfoCallback(PayInfoCallback payInfoCallback) {
        this.payInfoCallback = payInfoCallback;
    }

    public PayInfoCallback getPayInfoCallback() {
        return payInfoCallback;
    }

    /**
     * Lists a subset of fields for logging; appId, the coupon fields other than couponId, the
     * price fields, the flags and productString are left out. Each AppHelpers.appendToBuffer call
     * is given the label of the field that follows it, so moving a field means editing two calls.
     */
    @Override
    public String toString() {
        StringBuffer builder = new StringBuffer("PayParams{\n");
        builder.append("installationId='");
        AppHelpers.appendToBuffer(builder, installationId, '\'', '\n', "products=");
        builder.append(products).append('\n');
        builder.append("recordId='");
        AppHelpers.appendToBuffer(builder, recordId, '\'', '\n', "entityName='");
        AppHelpers.appendToBuffer(builder, entityName, '\'', '\n', "entityAttributes=");
        builder.append(entityAttributes).append('\n');
        builder.append("module='");
        AppHelpers.appendToBuffer(builder, module, '\'', '\n', "userId='");
        AppHelpers.appendToBuffer(builder, userId, '\'', '\n', "subject='");
        AppHelpers.appendToBuffer(builder, subject, '\'', '\n', "description='");
        AppHelpers.appendToBuffer(builder, description, '\'', '\n', "couponId='");
        AppHelpers.appendToBuffer(builder, couponId, '\'', '\n', "extendInfo=");
        builder.append(extendInfo).append('\n');
        builder.append("channel='");
        AppHelpers.appendToBuffer(builder, channel, '\'', '\n', "location='");
        // location is appended directly, so a null value prints as the word null inside the
        // quotes.
        builder.append(location).append('\'').append('\n');
        builder.append('}');
        return builder.toString();
    }

    public String getProductString() {
        return productString;
    }

    public void setProductString(String productString) {
        this.productString = productString;
    }

    public String getOldSubSku() {
        return oldSubSku;
    }

    public void setOldSubSku(String oldSubSku) {
        this.oldSubSku = oldSubSku;
    }

    public Float getCustomAmount() {
        return customAmount;
    }

    public void setCustomAmount(Float customAmount) {
        this.customAmount = customAmount;
    }

    public int getOrderPlatformid() {
        return orderPlatformid;
    }

    public void setOrderPlatformid(int orderPlatformid) {
        this.orderPlatformid = orderPlatformid;
    }

    public String getLingjiUserId() {
        return lingjiUserId;
    }

    public void setLingjiUserId(String lingjiUserId) {
        this.lingjiUserId = lingjiUserId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Unlike the other setters, the price and sku setters return this so they can be chained on a
     * factory result.
     */
    public PayParams setPriceProductId(String priceProductId) {
        this.priceProductId = priceProductId;
        return this;
    }

    public PayParams setPriceType(String priceType) {
        this.priceType = priceType;
        return this;
    }

    public String getPriceProductId() {
        return priceProductId;
    }

    public String getPriceType() {
        return priceType;
    }

    public PayParams setSku(String sku) {
        this.sku = sku;
        return this;
    }

    public String getSku() {
        return sku;
    }

    public String getExtendInfo() {
        return extendInfo;
    }

    public void setExtendInfo(String extendInfo) {
        this.extendInfo = extendInfo;
    }

    public boolean isShowVipIntro() {
        return showVipIntro;
    }

    public void setShowVipIntro(boolean showVipIntro) {
        this.showVipIntro = showVipIntro;
    }

    public boolean isDefCountdown() {
        return defCountdown;
    }

    public void setDefCountdown(boolean defCountdown) {
        this.defCountdown = defCountdown;
    }

    public boolean isSkipVerify() {
        return isSkipVerify;
    }

    public void setSkipVerify(boolean skipVerify) {
        isSkipVerify = skipVerify;
    }

    public boolean isGoogleSub() {
        return isGoogleSub;
    }

    public void setGoogleSub(boolean googleSub) {
        isGoogleSub = googleSub;
    }

    /**
     * SOURCE retention drops this annotation at compile time, so reflection cannot read it; its
     * empty body lists no allowed values, so it marks module strings without checking them.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ModuleNameType {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface EntityNameType {

    }

    /**
     * One line item of an order: a product id plus optional key-value parameters. It declares
     * Serializable, but its JsonObject field is not serializable, which is why startPay sends the
     * list as JSON rather than as objects.
     */
    public static class Products implements Serializable {
        public static final long serialVersionUID = 2551092995027758081L;

        // 参数（key-value形式）
        public JsonObject parameters;
        // 产品id
        public String id;

        public Products() {
        }

        public Products(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public JsonObject getParameters() {
            return parameters;
        }

        public void setParameters(JsonObject parameters) {
            this.parameters = parameters;
        }

        /**
         * A null parameters prints as null; a non-null one prints in its JSON form through
         * JsonObject.toString.
         */
        @Override
        public String toString() {
            StringBuffer builder = new StringBuffer("Products{\n");
            builder.append("id='");
            AppHelpers.appendToBuffer(builder, id, '\'', '\n', "parameters=");
            builder.append(parameters).append('\n');
            builder.append('}');
            return builder.toString();
        }
    }
}
