package common.tools.util.device;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

import app.util2.CommonUtils;
import lib.core.util.ltv.LtvCallback;

/**
 * The device's ltv id: made once per install and kept under "ltv_id_sp_key" in the update
 * preferences, where the orders and account requests read it. A registered callback gets it at once.
 */
public final class DeviceCallbackRegistry {
    public static final DeviceCallbackRegistry instance = new DeviceCallbackRegistry();

    private DeviceCallbackRegistry() {
    }

    /** A null context hands nothing over. */
    public void register(Context context, LtvCallback callback) {
        if (context == null || callback == null) {
            return;
        }
        callback.onLtvId(getLtvId(context));
    }

    public synchronized String getLtvId(Context context) {
        String ltvId = (String) CommonUtils.getUpdatePref(context, "ltv_id_sp_key", "");
        if (TextUtils.isEmpty(ltvId)) {
            ltvId = UUID.randomUUID().toString().replace("-", "");
            CommonUtils.putUpdatePref(context, "ltv_id_sp_key", ltvId);
        }
        return ltvId;
    }
}
