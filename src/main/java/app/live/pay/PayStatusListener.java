/*
 * Single-method callback that takes a name, an integer code and a message.
 */
package app.live.pay;

public interface PayStatusListener {
    void onPayStatus(String name, int code, String message);
}
