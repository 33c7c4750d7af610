/*
 * Decides whether the current locale counts as English. It reads the locale from the context's
 * resource configuration, logs its language and country, and sorts it into three groups.
 */
package app.util;

import android.content.Context;
import android.content.res.Configuration;

import app.application.AppHolder;
import common.util.log.LogUtil;

import java.util.Locale;

public class LocaleUtils {

    public static boolean isEnglishLocale(Context context) {
        // A null context falls back to the application held by AppHolder.
        context = (context == null) ? AppHolder.application : context;
        Configuration config = context.getResources().getConfiguration();
        Locale systemLocale = config.locale;
        String country = systemLocale.getCountry();
        String language = systemLocale.getLanguage();
        LogUtil.log("[language] language:" + language + "  country:" + country);

        int i = 0;
        // Group 0 is language "zh" with country exactly "CN"; any other country under "zh" goes to
        // group 1. "zh" is matched ignoring case, but "en" below must match exactly.
        if (language.equalsIgnoreCase("zh")) {
            if ("CN".equals(country)) {
                i = 0;
            } else {
                i = 1; // HK, TW and any other Chinese region
            }
        } else if (language.equals("en")) {
            i = 2;
        } else {
            i = 1;
        }

        // Only group 2 returns true. Example: en-GB gives 2 and true, zh-TW gives 1 and false, and
        // fr-FR gives 1 and false.
        if (i == 2) {
            return true;
        } else {
            return false;
        }
    }
}
