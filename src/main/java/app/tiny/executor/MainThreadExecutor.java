/*
 * Runs submitted tasks on the Android main thread by posting them to a Handler bound to the main
 * Looper, shared through Holder.instance.
 */
package app.tiny.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class MainThreadExecutor implements Executor {

    public Handler handler;

    private MainThreadExecutor() {
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void execute(Runnable el) {
        handler.post(el);
    }

    public static class Holder {
        public static MainThreadExecutor instance = new MainThreadExecutor();
    }
}
