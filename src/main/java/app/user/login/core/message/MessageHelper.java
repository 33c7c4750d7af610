package app.user.login.core.message;

import android.content.Context;

import app.login.util.PrefUtil;

/**
 * The login screens' short messages to the user (a toast on the main thread).
 */
public final class MessageHelper {

    private static final MessageHelper INSTANCE = new MessageHelper();

    private MessageHelper() {
    }

    public static MessageHelper getInstance() {
        return INSTANCE;
    }

    public void showMessage(Context context, String message) {
        PrefUtil.showToast(context, message);
    }

    public void showMessage(Context context, int resId) {
        PrefUtil.showToast(context, resId);
    }
}
