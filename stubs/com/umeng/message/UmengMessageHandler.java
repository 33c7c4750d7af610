// Stand-in for Umeng push's message handler (the real SDK needs native code): what the push
// service hands each arriving message to, once the app has set it on PushAgent.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    /** A message with a custom payload (the app's own JSON); the base does nothing with it. */
    public void dealWithCustomMessage(Context context, UMessage message) {
    }
}
