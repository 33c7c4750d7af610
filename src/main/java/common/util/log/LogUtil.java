package common.util.log;

import android.util.Log;

/**
 * The app's one logger: messages go to logcat only while debug is on; warnings always do.
 */
public class LogUtil {

    /** On when the signing certificate is the debug one (set by MmcApplication). */
    public static boolean debug = false;

    /** Whether external storage was mounted when the application started. */
    public static boolean storageAvailable = false;

    /** The folder that log files are written to and uploaded from. */
    public static String logDirectory = "";

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void debug(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }
}
