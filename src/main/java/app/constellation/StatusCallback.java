/*
 * Callbacks reporting a failure text, a message, or a retry request.
 */
package app.constellation;

public interface StatusCallback {
    void onFail(String error);

    void onMessage(String message);

    void onRetry();
}
