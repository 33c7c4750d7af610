package sdk.session.store.user.data;

import android.content.Context;
import android.content.SharedPreferences;

import app.constellation2.ConstellationApp;

/**
 * Where the signed-in user's session lives between runs: the login answer, the token and the
 * user's profile, in one SharedPreferences file (the login key under "talvavan_login_login_key",
 * which the app's user provider also reads). A null context means the application.
 */
public final class SessionStore {

    public static final SessionStore INSTANCE = new SessionStore();

    public static final String PREFS_NAME = "talvavan_login_db_we_new";

    private SessionStore() {
    }

    private SharedPreferences prefs(Context context) {
        Context ctx = context != null ? context : ConstellationApp.getInstance();
        return ctx.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    /** Removes one entry, or with a null key the whole session. */
    public void clear(Context context, String key) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (key == null) {
            editor.clear();
        } else {
            editor.remove(key);
        }
        editor.commit();
    }
}
