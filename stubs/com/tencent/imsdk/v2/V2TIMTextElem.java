package com.tencent.imsdk.v2;

/**
 * Stand-in for Tencent IM's V2TIMTextElem (native SDK): the text of a text message. The app
 * creates no text messages, so V2TIMMessage.getTextElem() is null for every message here.
 */
public class V2TIMTextElem {
    private final String text;

    V2TIMTextElem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
