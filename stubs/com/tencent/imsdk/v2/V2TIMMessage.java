package com.tencent.imsdk.v2;

/**
 * Stand-in for Tencent IM's V2TIMMessage (native SDK): a message made by V2TIMMessageManager,
 * which fills in the sender (the logged-in user id), its nickname and avatar, and isSelf.
 */
public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_NONE = 0;
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    public static final int V2TIM_ELEM_TYPE_IMAGE = 3;

    public static final int V2TIM_PRIORITY_DEFAULT = 0;
    public static final int V2TIM_PRIORITY_HIGH = 1;
    public static final int V2TIM_PRIORITY_NORMAL = 2;
    public static final int V2TIM_PRIORITY_LOW = 3;

    final int elemType;
    final V2TIMTextElem textElem;
    final V2TIMImageElem imageElem;
    final V2TIMCustomElem customElem;

    String msgID;
    String sender;
    String nickName;
    String faceUrl;
    String userID;
    boolean isSelf;

    V2TIMMessage(int elemType, V2TIMTextElem textElem, V2TIMImageElem imageElem, V2TIMCustomElem customElem) {
        this.elemType = elemType;
        this.textElem = textElem;
        this.imageElem = imageElem;
        this.customElem = customElem;
    }

    public int getElemType() {
        return elemType;
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    public V2TIMImageElem getImageElem() {
        return imageElem;
    }

    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }

    /** The id of the user who sent it (the logged-in user for a created message). */
    public String getSender() {
        return sender;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    /** The peer of a one-to-one message; null for group messages (the only kind sent here). */
    public String getUserID() {
        return userID;
    }

    public boolean isSelf() {
        return isSelf;
    }
}
