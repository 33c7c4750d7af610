/*
 * Turns an IM SDK completion into a two-argument callback: success yields (true, null), and
 * failure yields (false, error text) with the numeric code dropped. The callback is invoked
 * without a null check, so it must be set.
 */
package app.live.core;

import com.tencent.imsdk.v2.V2TIMCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * ImResultCallback
 */
public final class ImResultCallback implements V2TIMCallback {

    public final Function2<? super Boolean, ? super String, Unit> callback;

    public void onSuccess() {
        this.callback.invoke(true, null);
    }

    public void onError(int code, String errorStr) {
        this.callback.invoke(false, errorStr);
    }

    public ImResultCallback(Function2<? super Boolean, ? super String, Unit> callback) {
        super();
        this.callback = callback;
    }
}
