/*
 * Runs submitted tasks one at a time, in posting order, on a single background-priority
 * HandlerThread started in the constructor.
 */
package app.tiny.executor;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import java.util.concurrent.Executor;

public class WorkThreadExecutor implements Executor {

    public HandlerThread handlerThread;
    public Handler handler;

    public WorkThreadExecutor() {
        handlerThread = new HandlerThread("WorkThreadExecutor", Process.THREAD_PRIORITY_BACKGROUND);
        // getLooper returns null for a thread that is not yet alive, so start must come before the
        // Handler is built.
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    @Override
    public void execute(Runnable el) {
        handler.post(el);
    }

    public static class Holder {
        public static WorkThreadExecutor instance = new WorkThreadExecutor();
    }
}
