package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for Umeng push's PushAgent (the real one loads native code): no push service here,
 * so the app starts without a registration id.
 */
public class PushAgent {
    private static PushAgent instance;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void onAppStart() {
    }

    public String getRegistrationId() {
        return "";
    }
}
