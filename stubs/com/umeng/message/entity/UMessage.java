// Stand-in for Umeng push's message (the real SDK needs native code): one arrived message.
package com.umeng.message.entity;

public class UMessage {
    /** The custom payload, as the sender wrote it. */
    public String custom;

    public UMessage(String custom) {
        this.custom = custom;
    }
}
