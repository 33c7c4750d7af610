/*
 * Keeps all IM state in this one object under its monitor, and V2TIMMessageManager reads it
 * through the package-private getters at the end; each callback and the SDK listener runs only
 * after the lock is released.
 */
package com.tencent.imsdk.v2;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for Tencent IM's V2TIMManager (native SDK): an in-process IM with no server. initSDK,
 * login, joinGroup, quitGroup and setSelfInfo answer through their callbacks on the calling
 * thread; group messages are delivered to this process's listeners by V2TIMMessageManager.
 */
public class V2TIMManager {
    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_SDK_NOT_INITIALIZED = 6013;
    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_NOT_GROUP_MEMBER = 10007;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();

    private boolean initialized;
    private V2TIMSDKListener sdkListener;
    private String loginUser;
    private String selfNickname;
    private String selfFaceUrl;
    private final Set<String> joinedGroups = new HashSet<String>();

    private V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGE_MANAGER;
    }

    /** Always succeeds: remembers the listener and calls its onConnectSuccess. */
    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        V2TIMSDKListener current;
        synchronized (this) {
            initialized = true;
            sdkListener = listener;
            current = listener;
        }
        if (current != null) {
            // The real SDK reports onConnectSuccess once its connection is up, after initSDK has
            // returned; here the listener runs inside initSDK, before the caller sees the true
            // result.
            current.onConnectSuccess();
        }
        return true;
    }

    /**
     * Needs initSDK first and a non-empty userID; any userSig is accepted. Logging in as another
     * user leaves the groups of the previous one.
     */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        int code = 0;
        String error = null;
        synchronized (this) {
            if (!initialized) {
                code = ERR_SDK_NOT_INITIALIZED;
                error = "initSDK has not been called";
            } else if (userID == null || userID.isEmpty()) {
                code = ERR_INVALID_PARAMETERS;
                error = "empty userID";
            } else {
                if (!userID.equals(loginUser)) {
                    joinedGroups.clear();
                    selfNickname = null;
                    selfFaceUrl = null;
                }
                loginUser = userID;
            }
        }
        answer(callback, code, error);
    }

    /** Joining a group already joined succeeds again. */
    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        int code = 0;
        String error = null;
        synchronized (this) {
            if (loginUser == null) {
                code = ERR_NOT_LOGGED_IN;
                error = "not logged in";
            } else if (groupID == null || groupID.isEmpty()) {
                code = ERR_INVALID_PARAMETERS;
                error = "empty groupID";
            } else {
                joinedGroups.add(groupID);
            }
        }
        answer(callback, code, error);
    }

    public void quitGroup(String groupID, V2TIMCallback callback) {
        int code = 0;
        String error = null;
        synchronized (this) {
            if (loginUser == null) {
                code = ERR_NOT_LOGGED_IN;
                error = "not logged in";
            } else if (groupID == null || !joinedGroups.remove(groupID)) {
                code = ERR_NOT_GROUP_MEMBER;
                error = "not a member of group " + groupID;
            }
        }
        answer(callback, code, error);
    }

    /** Keeps nickname and avatar for the messages sent later, then tells the SDK listener. */
    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        int code = 0;
        String error = null;
        V2TIMSDKListener listener = null;
        synchronized (this) {
            if (loginUser == null) {
                code = ERR_NOT_LOGGED_IN;
                error = "not logged in";
            } else if (info == null) {
                code = ERR_INVALID_PARAMETERS;
                error = "no info";
            } else {
                selfNickname = info.getNickname();
                selfFaceUrl = info.getFaceUrl();
                listener = sdkListener;
            }
        }
        answer(callback, code, error);
        if (listener != null) {
            listener.onSelfInfoUpdated(info);
        }
    }

    private static void answer(V2TIMCallback callback, int code, String error) {
        if (callback == null) {
            return;
        }
        if (error == null) {
            callback.onSuccess();
        } else {
            callback.onError(code, error);
        }
    }

    synchronized boolean isLoggedIn() {
        return loginUser != null;
    }

    synchronized boolean isGroupMember(String groupID) {
        return joinedGroups.contains(groupID);
    }

    synchronized String getLoginUser() {
        return loginUser;
    }

    synchronized String selfNickname() {
        return selfNickname;
    }

    synchronized String selfFaceUrl() {
        return selfFaceUrl;
    }
}
