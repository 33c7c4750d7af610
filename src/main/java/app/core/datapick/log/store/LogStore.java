package app.core.datapick.log.store;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.datapick.log.env.AppContextHolder;

/**
 * The data tracker's logs that are not sent yet, in their own SharedPreferences file: "logStr"
 * holds the logs written since the last send, "logStrCache" those whose send failed. Each log is
 * kept as its JSON text followed by a comma, so stored texts join into one list.
 */
public final class LogStore {

    public static final String PREFS_NAME = "datapick_log_store";

    private static volatile LogStore instance;

    public final SharedPreferences prefs;

    private LogStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static LogStore getInstance() {
        if (instance == null) {
            synchronized (LogStore.class) {
                if (instance == null) {
                    instance = new LogStore(AppContextHolder.context);
                }
            }
        }
        return instance;
    }

    /** Keeps one written log until it is sent. */
    public synchronized void appendLog(String log) {
        prefs.edit().putString("logStr", prefs.getString("logStr", "") + log + ",").commit();
    }

    /** Keeps logs whose send failed, for the next send. */
    public synchronized void cacheFailedLogs(String logs) {
        prefs.edit().putString("logStrCache", prefs.getString("logStrCache", "") + logs).commit();
    }

    public synchronized void clearLogs() {
        prefs.edit().remove("logStr").remove("logStrCache").commit();
    }
}
