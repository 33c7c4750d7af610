package com.tencent.imsdk.v2;

/**
 * Stand-in for Tencent IM's V2TIMSDKListener (native SDK). The in-process V2TIMManager calls
 * onConnectSuccess from initSDK and onSelfInfoUpdated from setSelfInfo; nothing here goes offline,
 * so the other callbacks are never called.
 */
public abstract class V2TIMSDKListener {
    public void onConnectSuccess() {
    }

    public void onConnectFailed(int code, String error) {
    }

    public void onKickedOffline() {
    }

    public void onUserSigExpired() {
    }

    public void onSelfInfoUpdated(V2TIMUserFullInfo info) {
    }
}
