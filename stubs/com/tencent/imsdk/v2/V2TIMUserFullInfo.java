package com.tencent.imsdk.v2;

/**
 * Stand-in for Tencent IM's V2TIMUserFullInfo (native SDK): the nickname and avatar that
 * V2TIMManager.setSelfInfo stamps on the messages this process sends.
 */
public class V2TIMUserFullInfo {
    private String nickname;
    private String faceUrl;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }
}
