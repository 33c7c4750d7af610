package lib.core.util.ltv;

import android.content.Context;

import common.tools.util.device.DeviceCallbackRegistry;

/**
 * Signs a visitor (no account) in under the device: the callback gets the device's ltv id, which
 * then stands for the visitor.
 */
public final class LoginHelper {
    public static final LoginHelper instance = new LoginHelper();

    private LoginHelper() {
    }

    /** A null context hands nothing over. */
    public void requestLogin(Context context, LtvCallback callback) {
        DeviceCallbackRegistry.instance.register(context, callback);
    }
}
