/*
 * Static helpers for the Umeng analytics and push SDKs. They start push when its classes are
 * present and resolve the app key and channel. They also log events, which are copied to an
 * on-screen log window while debugMode is set.
 */
package app.support;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import oms.mmc.widget.LogWindowView;

import common.util.log.LogUtil;
import app.util2.CommonUtils;

public class AnalyticsHelper {
    public static void initPush(Context context) {
        try {
            // Loads the class without running its static initialisers only to test that it is
            // present; if it is missing, the exception is swallowed and push is skipped.
            Class.forName("com.umeng.message.PushAgent", false, context.getClassLoader());//准确判断是否有集成推送
            PushAgent.getInstance(context).onAppStart();
        } catch (ClassNotFoundException e) {

        }
    }

    /**
     * Lookup order is app.properties, then the manifest metadata, then the literal "UNKNOWN", so
     * callers never get an empty result; a warning is logged at each step that misses.
     */
    public static String getAppKey(Context context) {
        String metaData = CommonUtils.readAppProperty(context, "UMENG_APPKEY");
        if (TextUtils.isEmpty(metaData)) {
            LogUtil.warn("Acme SDK 提醒", "请在app.properties里面配置友盟相关的信息");
            metaData = CommonUtils.getMetaDataString(context, "UMENG_APPKEY");
        }
        if (TextUtils.isEmpty(metaData)) {
            LogUtil.warn("Acme SDK 提醒", "请在manifest里面配置友盟相关的信息");
            metaData = "UNKNOWN";
        }

        return metaData;
    }

    public static String getChannel(Context context) {
        String channel = CommonUtils.readAppProperty(context, "UMENG_CHANNEL");

        if (TextUtils.isEmpty(channel)) {
            LogUtil.warn("Acme SDK 提醒",
                    "请在app.properties里面配置友盟相关的信息");
            channel = CommonUtils.getMetaDataString(context, "UMENG_CHANNEL");
        }

        if (TextUtils.isEmpty(channel)) {
            LogUtil.warn("Acme SDK 提醒",
                    "请在manifest里面配置友盟相关的信息");
            channel = "UNKNOWN";
        }

        return channel;
    }

    /**
     * Global switch that mirrors every logged event to the LogWindowView.
     */
    public static boolean debugMode = false;

    public static void logEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
        if (debugMode) {
            LogWindowView.getInstance().update(context, eventId);
        }
    }

    public static void logEventWithValue(Context context, String eventId, String value) {
        MobclickAgent.onEvent(context, eventId, value);
        if (debugMode) {
            // The window shows the event and its value joined by a comma, for example
            // "share,wechat".
            LogWindowView.getInstance().update(context, eventId + "," + value);
        }
    }
}
