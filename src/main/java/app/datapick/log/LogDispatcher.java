package app.datapick.log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The data tracker's one background thread: logs are built, stored and sent on it in the order
 * they were made.
 */
public final class LogDispatcher {

    public static final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "datapick-log");
        thread.setDaemon(true);
        return thread;
    });

    private static final LogDispatcher instance = new LogDispatcher();

    private LogDispatcher() {
    }

    public static LogDispatcher getInstance() {
        return instance;
    }
}
