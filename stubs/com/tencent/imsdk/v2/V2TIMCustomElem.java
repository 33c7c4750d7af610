package com.tencent.imsdk.v2;

/**
 * Stand-in for Tencent IM's V2TIMCustomElem (native SDK): the bytes of a custom message.
 */
public class V2TIMCustomElem {
    private final byte[] data;

    V2TIMCustomElem(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
