/*
 * Request body for creating or updating a record: an entity name plus the record's attributes. The
 * attributes are an already serialized JSON string, so Gson writes them as a quoted string value,
 * not as a nested object.
 */
package com.talvavan.pay.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 新建 或 更新档案 上传参数
 */
public class UpLoadRecordModel implements Serializable {

    public static final long serialVersionUID = 6340938851810865717L;

    @SerializedName("entity_name")
    public String entityName;//档案实体名称

    /**
     * The Java name differs from the JSON key: record is written as "attributes".
     */
    @SerializedName("attributes")
    public String record;//档案

    public String getEntityName() {
        return entityName;
    }

    public String getRecord() {
        return record;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public void setRecord(String record) {
        this.record = record;
    }
}
