package com.tencent.imsdk.v2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for Tencent IM's V2TIMMessageManager (native SDK): in-process delivery. A group
 * message sent to a group this process has joined goes, after the send callback's onSuccess, to
 * every V2TIMAdvancedMsgListener added here, with the logged-in user as sender. Callbacks run on
 * the calling thread before the call returns.
 */
public class V2TIMMessageManager {
    private final List<V2TIMAdvancedMsgListener> advancedListeners =
            new CopyOnWriteArrayList<V2TIMAdvancedMsgListener>();
    private final AtomicLong nextMsgId = new AtomicLong(1);

    V2TIMMessageManager() {
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener != null && !advancedListeners.contains(listener)) {
            advancedListeners.add(listener);
        }
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        advancedListeners.remove(listener);
    }

    public V2TIMMessage createTextMessage(String text) {
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_TEXT, new V2TIMTextElem(text), null, null);
    }

    public V2TIMMessage createImageMessage(String imagePath) {
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE, null, new V2TIMImageElem(imagePath), null);
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM, null, null, new V2TIMCustomElem(data));
    }

    /**
     * Only group messages are sent (the app sends no one-to-one messages): an empty groupID, no
     * login, or a group not joined answers onError. Priority, onlineUserOnly and
     * offlinePushInfo change nothing in-process. Returns the message id, or null on error.
     */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority,
                              boolean onlineUserOnly, V2TIMOfflinePushInfo offlinePushInfo,
                              V2TIMSendCallback<V2TIMMessage> callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        String error = null;
        int code = 0;
        if (message == null || groupID == null || groupID.isEmpty()) {
            code = V2TIMManager.ERR_INVALID_PARAMETERS;
            error = "a message and a group id are needed (only group messages are sent here)";
        } else if (!manager.isLoggedIn()) {
            code = V2TIMManager.ERR_NOT_LOGGED_IN;
            error = "not logged in";
        } else if (!manager.isGroupMember(groupID)) {
            code = V2TIMManager.ERR_NOT_GROUP_MEMBER;
            error = "not a member of group " + groupID;
        }
        if (error != null) {
            if (callback != null) {
                callback.onError(code, error);
            }
            return null;
        }
        message.msgID = "standin-" + nextMsgId.getAndIncrement();
        message.sender = manager.getLoginUser();
        message.nickName = manager.selfNickname();
        message.faceUrl = manager.selfFaceUrl();
        message.isSelf = true;
        if (callback != null) {
            callback.onSuccess(message);
        }
        for (V2TIMAdvancedMsgListener listener : advancedListeners) {
            listener.onRecvNewMessage(message);
        }
        return message.msgID;
    }
}
