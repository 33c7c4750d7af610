/*
 * The actions a password unlock dialog reports: cancel, a submitted password, and forgot password.
 */
package youth.callback;

public interface PasswordCallback {

    void onCancel();

    void onPasswordSubmit(String password);

    void onForgotPassword();
}
