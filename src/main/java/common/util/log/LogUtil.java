package common.util.log;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's one logger: messages go to logcat only while debug is on; warnings and errors always do.
 * Errors are also appended to a file in the log folder (when storage is available), which
 * DebugLogUploader reports and deletes on a later start.
 */
public class LogUtil {

    private static final String TAG = "LogUtil";

    /** On when the signing certificate is the debug one (set by MmcApplication). */
    public static boolean debug = false;

    /** Whether external storage was mounted when the application started. */
    public static boolean storageAvailable = false;

    /** The folder that log files are written to and uploaded from. */
    public static String logDirectory = "";

    /** Lifts the once-a-week limit of the hand reading upload (a testing switch, off in the app). */
    public static boolean skipTimeLimit = false;

    /** Sends the collected log entries to the sandbox log host instead of the live one. */
    public static boolean sandbox = false;

    public static void log(String msg) {
        debug(TAG, msg);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    /** Logs at the given android.util.Log priority; from ERROR on it is also written to the log folder. */
    public static void log(int priority, String tag, String msg, Throwable e) {
        String text = msg + '\n' + Log.getStackTraceString(e);
        if (priority >= Log.ERROR) {
            Log.println(priority, tag, text);
            writeToFile(tag, text);
        } else if (priority >= Log.WARN || debug) {
            Log.println(priority, tag, text);
        }
    }

    public static void debug(String msg) {
        debug(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        if (debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void info(String tag, String msg) {
        if (debug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void info(String msg, Throwable e) {
        if (debug) {
            Log.i(TAG, String.valueOf(msg), e);
        }
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String msg) {
        error(TAG, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
        writeToFile(tag, msg);
    }

    /** Appends one line to today's file in the log folder; nothing when storage or the folder is missing. */
    private static synchronized void writeToFile(String tag, String msg) {
        if (!storageAvailable || TextUtils.isEmpty(logDirectory)) {
            return;
        }
        File dir = new File(logDirectory);
        if (!dir.isDirectory()) {
            return;
        }
        Date now = new Date();
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(now);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(now);
        try (FileWriter writer = new FileWriter(new File(dir, "log_" + day + ".txt"), true)) {
            writer.write(time + " " + tag + ": " + msg + "\n");
        } catch (IOException e) {
            Log.w(TAG, "cannot write the log file", e);
        }
    }
}
