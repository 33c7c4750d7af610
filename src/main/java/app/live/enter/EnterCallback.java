/*
 * Callback for the start, cancellation and end of an entrance effect.
 */
package app.live.enter;

/**
 * 入场回调
 */
public interface EnterCallback {

    void onEnterStart();

    void onEnterCancel();

    void onEnterEnd();

}
