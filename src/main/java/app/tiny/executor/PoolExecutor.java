/*
 * A ThreadPoolExecutor subclass whose before-task, after-task and termination hooks only call the
 * base implementations, so it behaves like a plain ThreadPoolExecutor; CompressPool builds its
 * pool from it.
 */
package app.tiny.executor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PoolExecutor extends ThreadPoolExecutor {
    public PoolExecutor(int corePoolSize,
                        int maximumPoolSize,
                        long keepAliveTime,
                        TimeUnit unit,
                        BlockingQueue<Runnable> workQueue,
                        ThreadFactory threadFactory) {
        // Arguments pass through unchanged; CompressPool gives equal core and maximum sizes and a
        // keep-alive of zero.
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }

    @Override
    public void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
    }

    @Override
    public void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);
    }

    @Override
    public void terminated() {
        super.terminated();
    }
}
