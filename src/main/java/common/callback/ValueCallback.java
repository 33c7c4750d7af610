package common.callback;

/**
 * Receives one value when work that runs elsewhere is done.
 */
public interface ValueCallback {
    void callback(Object value);
}
