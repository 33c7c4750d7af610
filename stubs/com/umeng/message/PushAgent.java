package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for Umeng push's PushAgent (the real one loads native code): no push service here,
 * so the app starts without a registration id and no message arrives from outside; the handler
 * the app sets is kept for what delivers messages in-process.
 */
public class PushAgent {
    /** The common SDK (UMConfigure.init) looks this field up by reflection to tell a push SDK of 6.2.0 or later, and toasts when it is missing. */
    public static boolean isZyb;

    private static PushAgent instance;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    private UmengMessageHandler messageHandler;

    public void onAppStart() {
    }

    /** Who gets the messages that arrive. */
    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public String getRegistrationId() {
        return "";
    }
}
