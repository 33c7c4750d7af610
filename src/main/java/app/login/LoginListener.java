/*
 * Receives the SDK's one-key login status and posts it to the main looper, where ResultNotifier
 * hands it to the owning OneKeyLogin's result callback.
 */
package app.login;

import android.os.Handler;
import android.os.Looper;

import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;

public class LoginListener implements OneKeyLoginListener {
    public final OneKeyLogin login;

    public LoginListener(OneKeyLogin login){
        this.login = login;
    }

    @Override
    public void getOneKeyLoginStatus(int code, String result) {
        new Handler(Looper.getMainLooper()).post(new ResultNotifier(this, code, result));
    }
}
