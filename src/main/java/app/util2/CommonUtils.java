package app.util2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.config.AppConfig;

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
}
