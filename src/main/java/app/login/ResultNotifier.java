/*
 * Runnable that the main looper runs to pass one login status code and message to the owner's
 * current resultCallback, skipping delivery when none is set.
 */
package app.login;

public class ResultNotifier implements Runnable{
    public final LoginListener owner;
    public final int code;
    public final String message;

    @Override
    public void run() {
        OneKeyLogin.ResultCallback callback = owner.login.resultCallback;
        if(callback != null){
            callback.onResult(code, message);
        }
    }

    public ResultNotifier(LoginListener owner, int code, String message) {
        this.owner = owner;
        this.code = code;
        this.message = message;
    }
}
