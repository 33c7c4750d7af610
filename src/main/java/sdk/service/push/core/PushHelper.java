package sdk.service.push.core;

/**
 * The app's push helper (over Umeng's PushAgent); the settings page takes it before it reads the
 * push registration id.
 */
public final class PushHelper {
    private static final PushHelper instance = new PushHelper();

    private PushHelper() {
    }

    public static PushHelper getInstance() {
        return instance;
    }
}
