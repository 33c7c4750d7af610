/*
 * Generic single-result callback; the pay callbacks here implement it raw and cast the Object.
 */
package pay.ui;

public interface ResultCallback<T> {
    void onResult(T result);
}
