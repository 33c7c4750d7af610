/*
 * Plain serializable holder of one third-party sign-in's result: the platform code, the token with
 * the openid and unionid, and the profile fields the platform reported. Each field is public and
 * is also read through a getter. Being Serializable, the whole object can be written and restored
 * by Java serialization as one value.
 */
package com.velviria.talvavan.login.http;

import java.io.Serializable;

/**
 * What a third-party sign-in (WeChat, QQ, Weibo ...) hands back, before the account server links
 * it to an account. Platform: 1 wechat, 2 qq, 3 sina, 4 facebook, 5 google.
 */
public class ThirdUserInFo implements Serializable {

    /**
     * Holds one of the platform codes listed in the class comment; a fresh object holds 0, which
     * is none of them.
     */
    public int platform;
    public String token;
    public String openid;
    public String unionid;
    public String nickName;
    /**
     * Kept as text, not as a number, so it holds whatever form the platform gave.
     */
    public String gender;
    public String avatar;
    public String email;

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getEmail() {
        return email;
    }
}
