/*
 * Creates named, non-daemon threads for the compression pool, and each thread resets its own
 * priority to the default before it runs its task.
 */
package app.tiny.executor;

import android.os.Process;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class CompressThreadFactory implements ThreadFactory {

    public final AtomicInteger threadNumber = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
        // The priority is set inside the wrapper so it applies to the new thread itself; a failure
        // is printed and the task still runs.
        final Runnable ri = () -> {
            try {
                Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            r.run();
        };
        // Numbers start at 1 and rise atomically, so concurrent calls get distinct names.
        String name = "tiny-compress-thread-" + threadNumber.getAndIncrement();
        Thread t = new Thread(ri, name);
        if(t.isDaemon()) {
            t.setDaemon(false);
        }
        return t;
    }
}
