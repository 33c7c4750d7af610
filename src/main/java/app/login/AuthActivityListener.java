package app.login;

import android.app.Activity;

import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;

/**
 * Holds the error callback and Activity from one login call.
 */
public class AuthActivityListener implements OpenLoginAuthListener {
    public final OneKeyLogin.ErrorCallback callback;

    public final Activity activity;

    public AuthActivityListener(OneKeyLogin login, OneKeyLogin.ErrorCallback callback, Activity activity){
        this.callback = callback;
        this.activity = activity;
    }

    /** 1000: the auth page is showing; any other code means it could not open, reported as an error. */
    @Override
    public void getOpenLoginAuthStatus(int code, String result) {
        if (code != 1000) {
            callback.onError(result);
        }
    }
}
