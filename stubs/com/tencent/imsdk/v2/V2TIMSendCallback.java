package com.tencent.imsdk.v2;

/**
 * Stand-in for Tencent IM's V2TIMSendCallback (native SDK): the result of sending a message.
 */
public interface V2TIMSendCallback<T> {
    void onProgress(int progress);

    void onSuccess(T t);

    void onError(int code, String desc);
}
