package app.login;

import android.app.Activity;

import x.g.a.f.d;

/**
 * Holds the error callback and Activity from one login call.
 */
public class AuthActivityListener implements d {
    public final OneKeyLogin.ErrorCallback callback;

    public final Activity activity;

    public AuthActivityListener(OneKeyLogin login, OneKeyLogin.ErrorCallback callback, Activity activity){
        this.callback = callback;
        this.activity = activity;
    }
}
