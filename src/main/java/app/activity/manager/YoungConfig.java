package app.activity.manager;

import youth.callback.RequestInterceptor;

public final class YoungConfig {

    public static String appId = "";

    public static int verifyStatus =1;

    public static String userId;

    public final static YoungConfig INSTANCE = new YoungConfig();

    public static boolean isVerified;

    public static boolean isPrivacyAgreed;

    public static RequestInterceptor requestInterceptor = null;
}
