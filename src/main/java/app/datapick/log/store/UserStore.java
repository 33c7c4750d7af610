package app.datapick.log.store;

import android.content.Context;
import android.content.SharedPreferences;

import app.constellation2.ConstellationApp;

/**
 * The data tracker's record of who uses the app (user id, phone, LTV id and the device values it
 * reports), in its own SharedPreferences file. Readers use prefs directly.
 */
public final class UserStore {

    public static final String PREFS_NAME = "datapick_user_store";

    private static volatile UserStore instance;

    public final SharedPreferences prefs;

    private UserStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static UserStore getInstance() {
        if (instance == null) {
            synchronized (UserStore.class) {
                if (instance == null) {
                    instance = new UserStore(ConstellationApp.getInstance());
                }
            }
        }
        return instance;
    }

    public void setUserId(String userId) {
        prefs.edit().putString("app_user_id", userId).apply();
    }

    public void setPhone(String phone) {
        prefs.edit().putString("app_phone", phone).apply();
    }

    public void setLtvId(String ltvId) {
        prefs.edit().putString("app_ltv_id", ltvId).apply();
    }
}
