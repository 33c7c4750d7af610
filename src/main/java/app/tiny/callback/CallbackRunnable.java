/*
 * Delivers one result: if the dispatcher's pending delivery is this very runnable (compared by
 * identity), it clears it, then passes result to the listener when one is set.
 */
package app.tiny.callback;

/**
 * Delivers one result to a dispatcher's listener.
 */
public class CallbackRunnable implements Runnable {
    public final CallbackDispatcher dispatcher;
    public final String result;

    public CallbackRunnable(CallbackDispatcher dispatcher, String result) {
        this.dispatcher = dispatcher;
        this.result = result;
    }

    @Override
    public void run() {
        if (dispatcher.pendingRunnable == this) {
            dispatcher.pendingRunnable = null;
        }
        if (dispatcher.listener != null) {
            dispatcher.listener.callback(result);
        }
    }
}
