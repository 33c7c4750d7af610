package app.util2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.content.FileProvider;


import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.config.AppConfig;
import common.util.log.LogUtil;
import app.constellation2.ConstellationApp;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import image.blur.BlurEngine;
import image.blur.RenderScriptBlur;

/**
 * Small helpers shared across the app.
 */
public class CommonUtils {

    /** A value of assets/app.properties, else of the manifest's meta-data; null when neither has it. */
    public static String readAppProperty(Context context, String key) {
        return AppConfig.readConfig(context, key);
    }

    public static String getMetaDataString(Context context, String key) {
        return AppConfig.getMetaData(context, key);
    }

    public static boolean isNullOrEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static PackageInfo getPackageInfo2(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    public static String readFileAsString(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** The SharedPreferences file that getUpdatePref and putUpdatePref keep their values in. */
    public static final String UPDATE_PREF_NAME = "update_data";

    public static int dipToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A size in pixels as scaled pixels (sp), for TextView.setTextSize. */
    public static int pxToSp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    private static SharedPreferences updatePrefs(Context context) {
        // A null context stands for the application's.
        Context c = context != null ? context : ConstellationApp.getInstance();
        return c.getSharedPreferences(UPDATE_PREF_NAME, Context.MODE_PRIVATE);
    }

    /** The online parameter key as RemoteConfig last fetched it; defaultValue when it has none. */
    public static String getConfigValue(String key, String defaultValue) {
        return app.support.RemoteConfig.getInstance().getParameter(ConstellationApp.getInstance(), key, defaultValue);
    }

    /**
     * The stored value of key, read as the type of defaultValue (String, Boolean, Integer, Long or
     * Float); defaultValue when nothing is stored under key.
     */
    public static Object getUpdatePref(Context context, String key, Object defaultValue) {
        SharedPreferences prefs = updatePrefs(context);
        if (defaultValue instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return prefs.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return prefs.getFloat(key, (Float) defaultValue);
        }
        return prefs.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    /** Stores value under key, as its own type (String, Boolean, Integer, Long, Float; else its text). */
    public static void putUpdatePref(Context context, String key, Object value) {
        SharedPreferences.Editor editor = updatePrefs(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    /** True when there is no activity behind context any more: null, finishing or destroyed. */
    public static boolean isActivityDestroyed(Context context) {
        if (context == null) {
            return true;
        }
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == null || base == context) {
                break;
            }
            context = base;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }

    /** Colours the status bar of activity. */
    public static void applyStatusBarTint(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * The device's id: Android's ANDROID_ID, else an id made once and kept in the update
     * preferences.
     */
    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        String stored = (String) getUpdatePref(context, "device_uuid", "");
        if (TextUtils.isEmpty(stored)) {
            stored = UUID.randomUUID().toString().replace("-", "");
            putUpdatePref(context, "device_uuid", stored);
        }
        return stored;
    }

    /**
     * Decrypts the "data" field of the fortune and chart answers: Base64 text of AES/ECB/PKCS5
     * cipher text, under the key DATA_AES_KEY of assets/app.properties.
     */
    public static String decryptAes(String data) throws Exception {
        String key = readAppProperty(ConstellationApp.getInstance(), "DATA_AES_KEY");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        byte[] plain = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
        return new String(plain, StandardCharsets.UTF_8);
    }

    /** The app's version name; "" when the package cannot be read. */
    public static String getVersionName(Context context) {
        try {
            String name = getPackageInfo2(context).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The tag of this build that the servers get as mmc-code-tag and mmc-operate-tag: its version name. */
    public static String getPrefTag(Context context) {
        return getVersionName(context);
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /** A string of the app's resources. */
    public static String getAppString(int resId) {
        return ConstellationApp.getInstance().getString(resId);
    }

    /** The kind of the active network: "WIFI", "2G", "3G", "4G", "5G", "MOBILE", or "NONE" without one. */
    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "MOBILE";
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return "MOBILE";
        }
    }

    /**
     * The image entry kept in the online configuration under key (defValue when it lacks the key):
     * its image goes into imageView (placeholder while it loads, 0 for none), and a tap reports
     * eventId with eventName, when eventId is given, then runs listener, or opens the entry's
     * content as a web page when listener is null. False, with nothing loaded, when there is no
     * entry or it has no image.
     */
    public static boolean loadOnlineImage(Activity activity, ImageView imageView, String key, String defValue,
                                          int placeholder, app.constellation.util.ImageClickListener listener,
                                          String eventId, String eventName) {
        if (activity == null || imageView == null) {
            return false;
        }
        omg.xingzuo.liba_base.utils.OnlineDataManager.OnlineNormalImageBean bean =
                online.config.OnlineConfigUtils.getNormalImageBean(key, defValue);
        if (bean == null || TextUtils.isEmpty(bean.img)) {
            return false;
        }
        media.image.ImageLoader.Holder.INSTANCE.loadImage(activity, bean.img, imageView, placeholder);
        imageView.setOnClickListener(new app.constellation.util.LinkClickListener(eventId, eventName, listener, activity, bean));
        return true;
    }

    /** Opens url in the device's browser. */
    public static void openUrlInBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The app's part of a web page's user agent (WebViewHelper.setUserAgent appends it to the
     * WebView's own): the app spell, the app version, the network type, and where given the
     * overseas flag, the online pay version and the page protocol version.
     */
    public static String buildUserAgent(Context context, String appSpell, boolean isgm,
                                        String onlinePayVersion, String versionName, String nwVersion) {
        StringBuilder ua = new StringBuilder();
        ua.append("MMCApp/").append(TextUtils.isEmpty(appSpell) ? "" : appSpell);
        ua.append(" MMCVersion/").append(versionName == null ? "" : versionName);
        ua.append(" NetType/").append(getNetworkType(context));
        if (isgm) {
            ua.append(" MMCGM");
        }
        if (!TextUtils.isEmpty(onlinePayVersion)) {
            ua.append(" MMCOnlinePay/").append(onlinePayVersion);
        }
        if (!TextUtils.isEmpty(nwVersion)) {
            ua.append(" MMCWeb/").append(nwVersion);
        }
        return ua.toString();
    }

    /** Tells each listener (none when null) the order a legacy pay channel got, before it pays. */
    public static void notifyPayListeners(java.util.List<oms.mmc.pay.MMCPayController.PayListener> listeners,
                                          String orderId, int payType) {
        if (listeners == null) {
            return;
        }
        for (oms.mmc.pay.MMCPayController.PayListener listener : listeners) {
            if (listener != null) {
                listener.onOrderCreated(orderId, payType);
            }
        }
    }

    /** Clips view to a rectangle with corners of the given radius (px). */
    public static void setRoundCorners(View view, final float radius) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        view.setClipToOutline(true);
    }

    /** A blurred copy of bitmap (RenderScript, radius up to 25); bitmap itself when blurring cannot start. */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, float radius) {
        BlurEngine engine = new RenderScriptBlur();
        try {
            if (!engine.prepare(context, bitmap, radius)) {
                return bitmap;
            }
            Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            engine.blur(bitmap, output);
            return output;
        } finally {
            engine.release();
        }
    }

    /** Plays the SVGA animation of the assets file assetName in view. */
    public static void loadSvgaResource(Context context, String assetName, final SVGAImageView view) {
        new SVGAParser(context).parse(assetName, new SVGAParser.ParseCallback() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                // sets the item and starts it unless the view was told not to
                SVGAImageView.d(view, videoItem);
            }

            @Override
            public void onError() {
                LogUtil.warn("CommonUtils", "cannot parse " + assetName);
            }
        });
    }

    /** A content Uri that other apps may read for a file of the app (the manifest's FileProvider). */
    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
