/*
 * Gson-mapped, serializable holder for one record, with birth data for a single person, parallel
 * male_ and female_ fields for a pair, and ownership and timestamp fields. Flags are stored as
 * strings and read or written through boolean helpers: "yes"/"no" for the default-hour fields,
 * "solar"/"lunar" for the calendar types and "male"/"female" for gender. Each boolean setter
 * writes only its two strings, but the plain String setters store any value as given, and the
 * matching readers treat every value except the exact true string as false. The services field
 * nests a paged ResultModel of ServiceModel entries.
 */
package com.talvavan.pay.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 档案 数据实体
 */
public class RecordModel implements Serializable {

    /**
     * Fixed Java serialization version; changing it makes instances serialized with the old value
     * fail to deserialize with InvalidClassException.
     */
    public static final long serialVersionUID = 1130358139434359652L;

    @SerializedName("app_id")
    public String appId;

    /**
     * Kept as a raw Gson tree rather than a typed class, so callers read its members by key.
     */
    @SerializedName("attributes")
    public JsonObject attributes;//json字符串包装的具体档案

    public String birthday;

    @SerializedName("calendar_type")
    public String calendarType;

    @SerializedName("created_at")
    public String createdAt;

    /**
     * Raw flag string; defaultHour() and both setDefaultHour overloads read and write it.
     */
    @SerializedName("default_hour")
    public String defaultHour;

    @SerializedName("device_sn")
    public String deviceSn;//Android唯一标识

    @SerializedName("entity_name")
    public String entityName;//档案实体名称

    @SerializedName("family_name")
    public String familyName;

    @SerializedName("female_birthday")
    public String femaleBirthday;

    @SerializedName("female_calendar_type")
    public String femaleCalendarType;

    @SerializedName("female_default_hour")
    public String femaleDefaultHour;

    @SerializedName("female_name")
    public String femaleName;

    /**
     * Boxed Integer, so a timezone missing from the JSON stays null instead of becoming 0; the
     * same holds for maleTimezone and timezone.
     */
    @SerializedName("female_timezone")
    public Integer femaleTimezone;

    public String gender;

    public String id;

    @SerializedName("male_birthday")
    public String maleBirthday;

    @SerializedName("male_calendar_type")
    public String maleCalendarType;

    @SerializedName("male_default_hour")
    public String maleDefaultHour;

    @SerializedName("male_name")
    public String maleName;

    @SerializedName("male_timezone")
    public Integer maleTimezone;

    public String name;

    public String relation;

    /**
     * Reuses the generic paged wrapper, so the services arrive as a list plus page metadata.
     */
    public ResultModel<ServiceModel> services;

    public Integer timezone;

    @SerializedName("updated_at")
    public String updatedAt;

    @SerializedName("user_id")
    public String userId;

    /**
     * The constant is on the left of equals, so a null field returns false instead of throwing;
     * the match is case sensitive, so "YES" also returns false.
     */
    public boolean defaultHour() {
        return "yes".equals(getDefaultHour());
    }

    public boolean femaleDefaultHour() {
        return "yes".equals(getFemaleDefaultHour());
    }

    public String getAppId() {
        return appId;
    }

    public JsonObject getAttributes() {
        return attributes;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCalendarType() {
        return calendarType;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDefaultHour() {
        return defaultHour;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public String getEntityName() {
        return entityName;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getFemaleBirthday() {
        return femaleBirthday;
    }

    public String getFemaleCalendarType() {
        return femaleCalendarType;
    }

    public String getFemaleDefaultHour() {
        return femaleDefaultHour;
    }

    public String getFemaleName() {
        return femaleName;
    }

    public Integer getFemaleTimezone() {
        return femaleTimezone;
    }

    public String getGender() {
        return gender;
    }

    public String getId() {
        return id;
    }

    public String getMaleBirthday() {
        return maleBirthday;
    }

    public String getMaleCalendarType() {
        return maleCalendarType;
    }

    public String getMaleDefaultHour() {
        return maleDefaultHour;
    }

    public String getMaleName() {
        return maleName;
    }

    public Integer getMaleTimezone() {
        return maleTimezone;
    }

    public String getName() {
        return name;
    }

    public String getRelation() {
        return relation;
    }

    public ResultModel<ServiceModel> getServices() {
        return services;
    }

    public Integer getTimezone() {
        return timezone;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Only the exact string "solar" gives true; "lunar", null or any other value gives false, so
     * false does not prove the date is lunar.
     */
    public boolean isFemaleSolar() {
        return "solar".equals(getFemaleCalendarType());
    }

    /**
     * False for "female", for null and for any other value, so a false result does not prove the
     * record is female.
     */
    public boolean isMale() {
        return "male".equals(getGender());
    }

    public boolean isMaleSolar() {
        return "solar".equals(getMaleCalendarType());
    }

    public boolean isSolar() {
        return "solar".equals(getCalendarType());
    }

    public boolean maleDefaultHour() {
        return "yes".equals(getMaleDefaultHour());
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAttributes(JsonObject attributes) {
        this.attributes = attributes;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCalendarType(String calendarType) {
        this.calendarType = calendarType;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDefaultHour(String defaultHour) {
        this.defaultHour = defaultHour;
    }

    /**
     * Boolean form of the String setter above: true stores "yes" and false stores "no", so
     * defaultHour() reads back the same boolean.
     */
    public void setDefaultHour(boolean defaultHour) {
        this.defaultHour = defaultHour ? "yes" : "no";
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public void setFemaleBirthday(String femaleBirthday) {
        this.femaleBirthday = femaleBirthday;
    }

    public void setFemaleCalendarType(String femaleCalendarType) {
        this.femaleCalendarType = femaleCalendarType;
    }

    public void setFemaleDefaultHour(String femaleDefaultHour) {
        this.femaleDefaultHour = femaleDefaultHour;
    }

    public void setFemaleDefaultHour(boolean defaultHour) {
        this.femaleDefaultHour = defaultHour ? "yes" : "no";
    }

    public void setFemaleName(String femaleName) {
        this.femaleName = femaleName;
    }

    /**
     * False stores "lunar", so isFemaleSolar() then returns false; the String setter above can
     * store values that neither branch produces.
     */
    public void setFemaleSolar(boolean solar) {
        this.femaleCalendarType = solar ? "solar" : "lunar";
    }

    public void setFemaleTimezone(Integer femaleTimezone) {
        this.femaleTimezone = femaleTimezone;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * False stores "female"; after setMale(false), isMale() returns false and getGender() returns
     * "female".
     */
    public void setMale(boolean male) {
        this.gender = male ? "male" : "female";
    }

    public void setMaleBirthday(String maleBirthday) {
        this.maleBirthday = maleBirthday;
    }

    public void setMaleCalendarType(String maleCalendarType) {
        this.maleCalendarType = maleCalendarType;
    }

    public void setMaleDefaultHour(String maleDefaultHour) {
        this.maleDefaultHour = maleDefaultHour;
    }

    public void setMaleDefaultHour(boolean defaultHour) {
        this.maleDefaultHour = defaultHour ? "yes" : "no";
    }

    public void setMaleName(String maleName) {
        this.maleName = maleName;
    }

    public void setMaleSolar(boolean maleSolar) {
        this.maleCalendarType = maleSolar ? "solar" : "lunar";
    }

    public void setMaleTimezone(Integer maleTimezone) {
        this.maleTimezone = maleTimezone;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public void setServices(ResultModel<ServiceModel> services) {
        this.services = services;
    }

    /**
     * Writes calendarType, the field isSolar() reads; true stores "solar" and false stores
     * "lunar".
     */
    public void setSolar(boolean solar) {
        this.calendarType = solar ? "solar" : "lunar";
    }

    public void setTimezone(Integer timezone) {
        this.timezone = timezone;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Prints only the single-person fields, one per line. The pair fields, attributes,
        // services and the app, user and device ids are left out. Null values print as the text
        // null, and timezone is printed without quotes.
        final StringBuffer sb = new StringBuffer("RecordModel{\n");
        sb.append("id='").append(id).append('\'').append('\n');
        sb.append("name='").append(name).append('\'').append('\n');
        sb.append("gender='").append(gender).append('\'').append('\n');
        sb.append("familyName='").append(familyName).append('\'').append('\n');
        sb.append("birthday='").append(birthday).append('\'').append('\n');
        sb.append("calendarType='").append(calendarType).append('\'').append('\n');
        sb.append("timezone=").append(timezone).append('\n');
        sb.append("defaultHour='").append(defaultHour).append('\'').append('\n');
        sb.append("relation='").append(relation).append('\'').append('\n');
        sb.append('}');
        return sb.toString();
    }
}
