package support.lib.log;

import android.app.Activity;
import android.content.SharedPreferences;

import http.callback.StringCallback;
import http.model.ApiResponse;

/**
 * The answer of the debug device check (AppLauncher.launch): once the server has taken this
 * device, "isAdd" in the "device" preferences is set so the check is not sent again; a failed
 * check is sent again on a later launch.
 */
public final class DeviceCheckCallback extends StringCallback {
    public final Activity activity;
    public final SharedPreferences prefs;

    public DeviceCheckCallback(Activity activity, SharedPreferences prefs) {
        this.activity = activity;
        this.prefs = prefs;
    }

    @Override
    public void onSuccess(ApiResponse<String> response) {
        prefs.edit().putBoolean("isAdd", true).apply();
    }
}
