package app.tiny.task;

import app.tiny.option.CompressOptions;

/**
 * One compress job for one source. Posted to a worker thread it compresses asynchronously and
 * hands the result to its callback (a CallbackDispatcher) on the main thread.
 */
public abstract class Task implements Runnable {
    public Object source;
    public CompressOptions options;
    public Object callback;

    public Task(Object source, CompressOptions options) {
        this.source = source;
        this.options = options;
    }

    /**
     * Returns the compressed file's path when sync, else null (the path goes to the callback).
     */
    public abstract Object compress(boolean sync);

    @Override
    public void run() {
        compress(false);
    }
}
