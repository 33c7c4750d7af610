/*
 * Holds one shared fixed-size thread pool for compression work, created on first access to
 * Holder.instance. Its core and maximum sizes both start at CompressOptions.defaultPoolSize, and
 * its queue is unbounded.
 */
package app.tiny.executor;

import app.tiny.option.CompressOptions;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CompressPool {

    public ThreadPoolExecutor executor;

    private CompressPool() {
        int nThreads = CompressOptions.defaultPoolSize;
        executor = new PoolExecutor(
                nThreads,
                nThreads,
                0L,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<>(),
                new CompressThreadFactory());
    }

    public static class Holder {
        public static CompressPool instance = new CompressPool();
    }
}
