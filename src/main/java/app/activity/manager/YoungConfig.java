/*
 * Static settings shared by the youth-mode classes. Callers read and write these fields directly
 * rather than through the instance.
 */
package app.activity.manager;

import app.young.listener.YoungStateListener;
import youth.callback.RequestInterceptor;
import youth.core.model.service.YoungServiceHandler;

public final class YoungConfig {

    public static String appId = "";

    public static int verifyStatus =1;

    /**
     * A null or empty value makes the password check leave out user_id.
     */
    public static String userId;

    public final static YoungConfig INSTANCE = new YoungConfig();

    public static YoungConfig mInstance;

    public static boolean isVerified;

    public static boolean isPrivacyAgreed;

    /**
     * When this is null, both the pre-request hook and the forgot-password notification are
     * skipped.
     */
    public static RequestInterceptor requestInterceptor = null;

    public static YoungStateListener stateListener;

    public static YoungServiceHandler serviceHandler;
}
