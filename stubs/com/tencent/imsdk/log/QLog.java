package com.tencent.imsdk.log;

import android.util.Log;

/**
 * Stand-in for Tencent IM's QLog (the SDK's native log): writes to android.util.Log.
 */
public class QLog {
    private QLog() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg == null ? "null" : msg);
    }
}
