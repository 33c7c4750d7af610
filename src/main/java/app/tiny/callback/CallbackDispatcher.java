package app.tiny.callback;

import common.callback.ValueCallback;

/**
 * A task's callback: hands the compressed path to its listener on the main thread.
 */
public class CallbackDispatcher<T> {
    public ValueCallback listener;
    /** The delivery posted to the main thread and not run yet. */
    public CallbackRunnable pendingRunnable;

    public CallbackDispatcher(ValueCallback listener) {
        this.listener = listener;
    }
}
