package app.login.handler;

import android.app.Activity;
import android.content.Context;

/**
 * What the app plugs into the login module (LoginMsgHandler.loginCallback): where its pages and
 * web pages open, and what it does with a freshly signed-in user. The app's subclass overrides
 * the pages it has; a page it leaves out is not opened.
 */
public abstract class LoginCallback {

    public abstract boolean isSupported(Context context);

    public abstract boolean isEnabled(Context context);

    /** Called once a login is saved and the user's info has arrived. */
    public abstract void handleLoggedInUser(Context context);

    public abstract void openUrl(Context context, String url);

    public abstract String getAppId();

    /** A login finished: a successful one hands the user to the app. */
    public void onLogin(Context context, boolean success) {
        if (success) {
            handleLoggedInUser(context);
        }
    }

    public void onRegister(Context context) {
    }

    public void showLoginPage(Activity activity) {
    }

    public void showOtherLogin(Activity activity) {
    }

    public void openUserAgreement(Activity activity) {
    }

    /** type 1 is the user agreement, 2 the privacy policy. */
    public void openPrivacyPage(Activity activity, int type) {
    }

    /** The picked photo at path goes to the crop page, which answers requestCode with the file. */
    public void showAvatarPicker(Activity activity, String path, int requestCode) {
        cropImage(activity, path, requestCode);
    }

    public void cropImage(Context context, String path, int requestCode) {
    }

    public void goBindPhone(Activity activity, boolean force, int requestCode) {
    }

    public void goChangePassword(Activity activity) {
    }
}
