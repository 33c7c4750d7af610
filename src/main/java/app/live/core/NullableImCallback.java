/*
 * Adapts an IM SDK completion to an optional two-argument callback: success passes (true, null),
 * and failure passes (false, error text) without the numeric code. A null callback turns both
 * outcomes into no-ops.
 */
package app.live.core;

import com.tencent.imsdk.v2.V2TIMCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * NullableImCallback
 */
public final class NullableImCallback implements V2TIMCallback {

    public final Function2 callback;


    public NullableImCallback(Function2 callback) {
        super();
        this.callback = callback;
    }

    /**
     * 失败回调
     */
    public void onError(int code, String errorStr) {
        Function2 callback = this.callback;
        if (callback != null) {
            // The result is cast to Unit, so a callback returning anything else would throw here.
            Unit result = (Unit) callback.invoke(false, errorStr);
        }

    }

    /**
     * 成功回调
     */
    public void onSuccess() {
        Function2 callback = this.callback;
        if (callback != null) {
            Unit result = (Unit) callback.invoke(true, null);
        }

    }
}
