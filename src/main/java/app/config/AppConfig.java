package app.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads configuration values and checks the network state.
 */
public class AppConfig {

    public static String channelSuffix = "";

    /**
     * 读取配置文件
     * @param context Context
     * @param key String
     * @return 对应key的value, 无该key时返回null
     */
    public static String readConfig(Context context, String key) {

        try {
            // Read from properties file `assets/app.properties`.
            Properties props = new Properties();
            InputStream is = context.getAssets().open("app.properties");
            props.load(is);
            is.close();
            String propsValue = props.getProperty(key);

            // Return it if it exist in `assets/app.properties`.
            if (!TextUtils.isEmpty(propsValue)) {
                return propsValue.trim();
            }

        } catch (IOException ignored) {
        }

        // Otherwise, read it from AndroidManifest file.
        String metaValue = getMetaData(context, key);
        if (!TextUtils.isEmpty(metaValue)) {
            return metaValue.trim();
        }

        // Unfortunately, unable to find the key's value.
        return null;
    }

    /**
     * Get a channel from `assets/app.properties` or <meta-data> tag.
     *
     * @param context Context
     * @return channel with the suffix appended; with no channel configured, the suffix alone
     */
    public static String getChannel(Context context) {
        String channel = readConfig(context, "UMENG_CHANNEL");
        return (channel == null ? "" : channel) + channelSuffix;
    }

    /**
     * Read a value from the <meta-data> tags of AndroidManifest.xml.
     *
     * @param ctx Context
     * @param key meta-data name
     * @return the value, or null if it cannot be read
     */
    public static String getMetaData(Context ctx, String key) {
        try {
            PackageManager pm = ctx.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(ctx.getPackageName(),
                    PackageManager.GET_META_DATA);
            return ai.metaData.getString(key);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Check whether a network is available
     * @param context Context
     * @return available(true) or not(false)
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        } else {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                return true;
            }
        }
        return false;
    }
}
