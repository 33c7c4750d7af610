package com.tencent.imsdk.v2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for Tencent IM's V2TIMMessageManager (native SDK): in-process delivery. A created
 * message carries the logged-in user as sender; sending it to a group this process has joined
 * answers the send callback (on the calling thread) and, as the service does, does not come back
 * to its own sender. What the app's server sends to a group ({@link #receiveFromServer}) reaches
 * every V2TIMAdvancedMsgListener added here on the main thread while the user is in that group.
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
        return mine(new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_TEXT, new V2TIMTextElem(text), null, null));
    }

    public V2TIMMessage createImageMessage(String imagePath) {
        return mine(new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE, null, new V2TIMImageElem(imagePath), null));
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        return mine(new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM, null, null, new V2TIMCustomElem(data)));
    }

    private static V2TIMMessage mine(V2TIMMessage message) {
        V2TIMManager manager = V2TIMManager.getInstance();
        message.sender = manager.getLoginUser();
        message.nickName = manager.selfNickname();
        message.faceUrl = manager.selfFaceUrl();
        message.isSelf = true;
        return message;
    }

    /**
     * A custom message that the app's server (here the stand-in backend) sends to a group as the
     * given sender: delivered on the main thread to the listeners while the logged-in user is a
     * member of the group.
     */
    public void receiveFromServer(final String groupID, String sender, byte[] data) {
        final V2TIMMessage message = new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM, null, null, new V2TIMCustomElem(data));
        message.msgID = "standin-" + nextMsgId.getAndIncrement();
        message.sender = sender;
        message.nickName = sender;
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (V2TIMManager.getInstance().isGroupMember(groupID)) {
                    for (V2TIMAdvancedMsgListener listener : advancedListeners) {
                        listener.onRecvNewMessage(message);
                    }
                }
            }
        });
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
        if (callback != null) {
            callback.onSuccess(message);
        }
        return message.msgID;
    }
}
