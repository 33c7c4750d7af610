package com.velviria.talvavan.login.http;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The token part of a login answer: the access token that later requests send, and when it runs
 * out (seconds since the epoch; 0 when the server gives no end).
 */
public class TokenModel implements Serializable {

    @SerializedName("access_token")
    public String accessToken;
    @SerializedName("expired_at")
    public long expiredAt;

    public String getAccessToken() {
        return accessToken;
    }

    public long getExpiredAt() {
        return expiredAt;
    }
}
