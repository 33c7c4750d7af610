package com.tencent.imsdk.v2;

/**
 * Stand-in for Tencent IM's V2TIMTextElem (native SDK): the text of a text message (the live
 * room's chat input sends them); getTextElem() is null for the other message types.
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
