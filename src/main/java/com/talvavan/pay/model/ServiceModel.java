/*
 * Gson-mapped, serializable entry for one service, linked to a record, a module, a service
 * definition and an order by string ids. Free-form settings stay in a raw JsonObject. Expiry is a
 * numeric long while the created and updated times stay strings as received. Instances usually
 * arrive inside the list of a ResultModel under RecordModel.services.
 */
package com.talvavan.pay.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ServiceModel implements Serializable {

    public static final long serialVersionUID = 5334180654296754370L;

    public String amount;

    @SerializedName("created_at")
    public String createdAt;

    public String description;

    /**
     * Primitive int, so a missing duration reads as 0.
     */
    public int duration;

    /**
     * Primitive long, unlike the string timestamps, so a missing expiry reads as 0 rather than
     * null; its unit is not stated here.
     */
    @SerializedName("expired_at")
    public long expiredAt;

    @SerializedName("module_id")
    public String moduleId;

    public String name;

    @SerializedName("order_id")
    public String orderId;

    /**
     * Untyped JSON tree; its keys are read by callers, not mapped to fields.
     */
    public JsonObject params;

    @SerializedName("record_id")
    public String recordId;

    @SerializedName("service_id")
    public String serviceId;

    public String title;

    public String type;

    @SerializedName("updated_at")
    public String updatedAt;

    public String getAmount() {
        return amount;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDescription() {
        return description;
    }

    public int getDuration() {
        return duration;
    }

    public long getExpiredAt() {
        return expiredAt;
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getName() {
        return name;
    }

    public String getOrderId() {
        return orderId;
    }

    public JsonObject getParams() {
        return params;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Returns this, unlike every other setter here, so only this call can be chained.
     */
    public ServiceModel setExpiredAt(long expiredAt) {
        this.expiredAt = expiredAt;
        return this;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setParams(JsonObject params) {
        this.params = params;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public String toString() {
        // Prints only the four ids plus name and title, one per line. Amount, description,
        // duration, expiry, params and the timestamps are left out. Ids are printed without
        // quotes, while name and title are quoted.
        final StringBuffer sb = new StringBuffer("{\n");
        sb.append("recordId=").append(recordId).append('\n');
        sb.append("serviceId=").append(serviceId).append('\n');
        sb.append("moduleId=").append(moduleId).append('\n');
        sb.append("orderId=").append(orderId).append('\n');
        sb.append("name='").append(name).append('\'').append('\n');
        sb.append("title='").append(title).append('\'').append('\n');
        sb.append('}');
        return sb.toString();
    }
}
