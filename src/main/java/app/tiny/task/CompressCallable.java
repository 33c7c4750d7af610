package app.tiny.task;

import java.util.concurrent.Callable;

/**
 * The compress work itself, run on the calling thread or on the compress pool.
 */
public abstract class CompressCallable<T> implements Callable<T> {
    @Override
    public abstract T call();
}
