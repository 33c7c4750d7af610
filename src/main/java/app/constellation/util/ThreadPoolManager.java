/*
 * Holds four executors for the whole process: a fixed pool of five threads, a single-thread
 * executor, a cached pool and a scheduled pool with four core threads. Callers pick one by number
 * through execute, or fetch the cached and scheduled pools directly. Each access first rebuilds a
 * pool that is null or shut down, so a pool shut down elsewhere is replaced before the next task.
 */
package app.constellation.util;

import android.app.Activity;
import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class ThreadPoolManager {
    /**
     * The field is volatile so the double-checked lock in getInstance cannot publish a half-built
     * object to another thread.
     */
    public static volatile ThreadPoolManager instance;

    public ExecutorService fixedExecutor = Executors.newFixedThreadPool(5);
    public ExecutorService singleExecutor = Executors.newSingleThreadExecutor();
    public ExecutorService cachedExecutor = Executors.newCachedThreadPool();
    public ScheduledExecutorService scheduledExecutor = newScheduledPool();

    /**
     * Type 1 is the fixed pool, 2 the single thread, 3 the cached pool and 4 the scheduled pool;
     * any other value drops the runnable without running it.
     */
    public void execute(int type, Runnable runnable) {

        ExecutorService executorService;
        switch (type) {
        case 1:
            if (fixedExecutor == null || fixedExecutor.isShutdown()) {
                fixedExecutor = Executors.newFixedThreadPool(5);
            }
            executorService = fixedExecutor;
            break;
        case 2:
            if (singleExecutor == null || singleExecutor.isShutdown()) {
                singleExecutor = Executors.newSingleThreadExecutor();
            }
            executorService = singleExecutor;
            break;
        case 3:
            if (cachedExecutor == null || cachedExecutor.isShutdown()) {
                cachedExecutor = Executors.newCachedThreadPool();
            }
            executorService = cachedExecutor;
            break;
        case 4:
            // Here the scheduled pool serves as a plain executor, so the task runs once with no
            // delay.
            if (scheduledExecutor == null || scheduledExecutor.isShutdown()) {
                scheduledExecutor = newScheduledPool();
            }
            executorService = scheduledExecutor;
            break;
        default:
            return;
        }
        executorService.execute(runnable);
    }

    public ExecutorService getCachedExecutor() {
        if (cachedExecutor == null || cachedExecutor.isShutdown()) {
            cachedExecutor = Executors.newCachedThreadPool();
        }
        return cachedExecutor;
    }

    public ScheduledExecutorService getScheduledExecutor() {
        if (scheduledExecutor == null || scheduledExecutor.isShutdown()) {
            scheduledExecutor = newScheduledPool();
        }
        return scheduledExecutor;
    }

    /**
     * The unsynchronized check keeps the usual path free of locking, and the second check inside
     * the lock stops two racing threads from each building an instance.
     */
    public static ThreadPoolManager getInstance() {
        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                if (instance == null) {
                    instance = new ThreadPoolManager();
                }
            }
        }

        return instance;
    }

    /**
     * The task runs on the main thread only when context is an Activity that is not finishing; in
     * every other case, including an application context, the runnable is dropped.
     */
    public static void runOnUiThread(Context context, Runnable runnable) {
        if (context instanceof Activity) {
            Activity acty = (Activity) context;
            if (!acty.isFinishing()) {
                acty.runOnUiThread(runnable);
            }
        }
    }

    public final ScheduledExecutorService newScheduledPool() {
        return Executors.newScheduledThreadPool(4);
    }
}
