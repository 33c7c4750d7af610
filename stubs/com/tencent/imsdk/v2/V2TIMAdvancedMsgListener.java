package com.tencent.imsdk.v2;

/**
 * Stand-in for Tencent IM's V2TIMAdvancedMsgListener (native SDK): receives the group messages
 * sent in this process to a group this process has joined.
 */
public abstract class V2TIMAdvancedMsgListener {
    public void onRecvNewMessage(V2TIMMessage msg) {
    }
}
