/*
 * Holds one user's profile as Gson fills it from the JSON keys named in each SerializedName. The
 * string fields start as empty strings, so a key the answer omits reads as "" instead of null,
 * while the ints and the birthday start at 0. Most fields have both a getter and a setter. clone
 * gives the profile screens an independent copy to edit.
 */
package com.velviria.talvavan.login.http;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The signed-in user's account profile, as the user-info endpoint answers it and as the login
 * handler keeps it. Gender 2 and birthday 0 mean "not set"; a phone of "" or "0" means no phone.
 */
public class TalvavanUserInFo implements Serializable, Cloneable {

    @SerializedName("user_id")
    public String userId = "";
    @SerializedName("user_center_id")
    public String userCenterId = "";
    @SerializedName("nickname")
    public String nickName = "";
    @SerializedName("avatar")
    public String avatar = "";
    /**
     * Starts at 2, the not-set value, and keeps it when the answer has no gender key.
     */
    @SerializedName("gender")
    public int gender = 2;
    /**
     * A primitive, so an absent key leaves 0, the not-set value; only registerTime can be null.
     */
    @SerializedName("birthday")
    public long birthday;
    @SerializedName("timezone")
    public int timezone;
    @SerializedName("phone")
    public String phone = "";
    @SerializedName("email")
    public String email = "";
    @SerializedName("province")
    public String province = "";
    @SerializedName("city")
    public String city = "";
    @SerializedName("area")
    public String area = "";
    @SerializedName("birth_province")
    public String birthProvince = "";
    @SerializedName("birth_city")
    public String birthCity = "";
    @SerializedName("birth_area")
    public String birthArea = "";
    /**
     * married, workStatus, score and passwordState all stay 0 when their keys are absent.
     */
    @SerializedName("married")
    public int married;
    @SerializedName("work_status")
    public int workStatus;
    @SerializedName("score")
    public int score;
    @SerializedName("password_state")
    public int passwordState;
    /** When the account was made, in seconds; null when the answer leaves it out. */
    @SerializedName("register_time")
    public Long registerTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserCenterId() {
        return userCenterId;
    }

    public void setUserCenterId(String userCenterId) {
        this.userCenterId = userCenterId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public int getTimezone() {
        return timezone;
    }

    public void setTimezone(int timezone) {
        this.timezone = timezone;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getBirthProvince() {
        return birthProvince;
    }

    public void setBirthProvince(String birthProvince) {
        this.birthProvince = birthProvince;
    }

    public String getBirthCity() {
        return birthCity;
    }

    public void setBirthCity(String birthCity) {
        this.birthCity = birthCity;
    }

    public String getBirthArea() {
        return birthArea;
    }

    public void setBirthArea(String birthArea) {
        this.birthArea = birthArea;
    }

    public int getMarried() {
        return married;
    }

    public void setMarried(int married) {
        this.married = married;
    }

    public int getWorkStatus() {
        return workStatus;
    }

    public void setWorkStatus(int workStatus) {
        this.workStatus = workStatus;
    }

    /**
     * score and passwordState have getters but no setters, so only parsing or clone fills them.
     */
    public int getScore() {
        return score;
    }

    public int getPasswordState() {
        return passwordState;
    }

    /**
     * A copy that the profile screens edit, so the kept user info changes only when the server
     * accepts the update.
     */
    @Override
    public TalvavanUserInFo clone() {
        try {
            // Object.clone copies each field by value. That is enough here because every field is
            // a primitive or an immutable String or Long, so a setter called on the copy never
            // reaches the original.
            return (TalvavanUserInFo) super.clone();
        } catch (CloneNotSupportedException e) {
            // Unreachable while the class implements Cloneable; wrapping the exception in
            // AssertionError keeps the checked exception out of clone's signature.
            throw new AssertionError(e);
        }
    }
}
