/*
 * A single result callback for a password check, receiving true when the entered code passes.
 */
package youth.callback;

public interface VerifyCallback {
    void onVerifyResult(boolean success);
}
