package app.login.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.velviria.talvavan.login.http.TalvavanUserInFo;

import app.constellation2.ConstellationApp;
import app.util2.CommonUtils;

/**
 * The login module's preferences (one SharedPreferences file) and its toasts. A null context
 * falls back to the application, so code without one (the one-key login flow) still reads and
 * writes the same file.
 */
public final class PrefUtil {

    public static final String PREFS_NAME = "talvavan_login_pref";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private PrefUtil() {
    }

    private static SharedPreferences prefs(Context context) {
        Context ctx = context != null ? context : ConstellationApp.getInstance();
        return ctx.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    /** Whether the user agreed to the privacy policy (the flag the privacy dialog keeps). */
    public static boolean isAgreed() {
        return (Boolean) CommonUtils.getUpdatePref(ConstellationApp.getInstance(), "key_privacy_is_agree", false);
    }

    public static boolean isNotEmpty(String value) {
        return !TextUtils.isEmpty(value);
    }

    /**
     * Keeps the signed-in user's profile for the app whose id is given, so that app's screens can
     * read it back without a request.
     */
    public static void saveUserInfo(Context context, TalvavanUserInFo userInfo, long appId) {
        putString(context, "user_info_" + appId, new Gson().toJson(userInfo));
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Shows the message on the main thread; an empty message shows nothing. */
    public static void showToast(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        ToastShower shower = new ToastShower(context.getApplicationContext(), message);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            shower.run();
        } else {
            MAIN.post(shower);
        }
    }

    public static void showToast(Context context, int resId) {
        if (context == null) {
            return;
        }
        showToast(context, context.getString(resId));
    }
}
