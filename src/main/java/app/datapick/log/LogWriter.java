package app.datapick.log;

import android.content.Context;

import com.lzy.okgo.request.PostRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.core.datapick.log.store.LogStore;

/**
 * Keeps each log the tracker builds in LogStore and sends the kept logs to the log server: with
 * the first log of a process (so what earlier runs left goes out too) and then every BATCH_SIZE
 * logs. Runs on LogDispatcher's executor.
 */
public class LogWriter {

    public static final String LOG_URL = "https://datapick-log.example/api/v3/logs";
    public static final int BATCH_SIZE = 10;

    public final Context context;
    /** Logs written since the last send. */
    public final List<String> pendingLogs = new ArrayList<>();
    /** Set once the logs stored by earlier runs have been read for sending. */
    public boolean storedLogsLoaded = false;

    public LogWriter(Context context) {
        this.context = context.getApplicationContext();
    }

    public void write(JSONObject log) {
        String text = log.toString();
        pendingLogs.add(text);
        LogStore.getInstance().appendLog(text);
        if (!storedLogsLoaded || pendingLogs.size() >= BATCH_SIZE) {
            LogDispatcher.executor.execute(new LogFlushTask(DataTracker.getInstance()));
        }
    }

    /**
     * Posts logs (stored texts, each a JSON object followed by a comma) as one JSON array. Logs the
     * server did not take for a network fault or a server error are kept for the next send; a
     * request the server rejects (4xx) is dropped.
     */
    public void sendLogs(String logs) {
        String body = "[" + (logs.endsWith(",") ? logs.substring(0, logs.length() - 1) : logs) + "]";
        try (okhttp3.Response response = new PostRequest<String>(LOG_URL).upJson(body).execute()) {
            if (response.code() < 500) {
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        LogStore.getInstance().cacheFailedLogs(logs);
    }
}
