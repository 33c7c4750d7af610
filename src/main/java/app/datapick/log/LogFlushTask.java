/*
 * Sends every stored log at once. It reads the two saved log strings from LogStore, resets the
 * writer's in-memory list and the store, and passes the joined text to the tracker's LogWriter.
 */
package app.datapick.log;

import android.text.TextUtils;

import app.core.datapick.log.store.LogStore;

public class LogFlushTask implements Runnable {
    public final DataTracker this$0;

    public LogFlushTask(DataTracker tracker) {
        this.this$0 = tracker;
    }

    @Override // java.lang.Runnable
    public void run() {
        LogWriter logWriter = this.this$0.logWriter;
        try {
            // Both strings are read before clearLogs, because clearing first would lose them. A
            // failure anywhere only prints a stack trace.
            String logStr = LogStore.getInstance().prefs.getString("logStr", "");
            String logStrCache = LogStore.getInstance().prefs.getString("logStrCache", "");
            logWriter.storedLogsLoaded = true;
            logWriter.pendingLogs.clear();
            LogStore.getInstance().clearLogs();
            // stored logs and the cached rest are sent together
            String logs = logStr + logStrCache;
            if (!TextUtils.isEmpty(logs)) {
                logWriter.sendLogs(logs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
