/*
 * Reads per-build values from the app's own manifest meta-data and falls back to fixed defaults.
 * getAppName and getChannel each fetch ApplicationInfo with flag 128 (GET_META_DATA) and read one
 * string key from the meta-data bundle. They fall back when the bundle or the key is absent or the
 * lookup throws. replaceAppName and isHuawei build on those two.
 */
package app.constellation.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.constellation2.ConstellationApp;
import kotlin.text.StringsKt;
import omg.xingzuo.liba_base.R;

public final class AppInfoKt {
    public static final String getAppName() {
        String string;
        try {
            PackageManager packageManager = ConstellationApp.getInstance().getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(ConstellationApp.getInstance().getPackageName(), 128);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(applicationInfo, "ConstellationBaseApplica…T_META_DATA\n            )");
            Bundle bundle = applicationInfo.metaData;
            // A missing bundle and a missing key both drop through to the resource fallback below,
            // the same way an exception does.
            if (!(bundle == null || (string = bundle.getString("app_name")) == null)) {
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(string, "it");
                return string;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String string2 = ConstellationApp.getInstance().getResources().getString(R.string.app_name);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(string2, "ConstellationBaseApplica…esources.getString(resId)");
        return string2;
    }

    public static final String replaceAppName(String str) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(str, "str");
        // Case-sensitive literal replace of every occurrence: "Open app_name now" becomes "Open "
        // plus the resolved name plus " now". The name is looked up again on each call.
        return StringsKt.replace(str, "app_name", getAppName(), false);
    }

    public static final String getChannel() {
        String string;
        try {
            PackageManager packageManager = ConstellationApp.getInstance().getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(ConstellationApp.getInstance().getPackageName(), 128);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(applicationInfo, "ConstellationBaseApplica…T_META_DATA\n            )");
            Bundle bundle = applicationInfo.metaData;
            if (!(bundle == null || (string = bundle.getString("xz_channel")) == null)) {
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(string, "it");
                return string;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "unKnow";
    }

    public static final boolean isHuawei() {
        // Exact, case-sensitive match, so "Huawei" and the "unKnow" fallback both give false.
        return kotlin.jvm.internal.Intrinsics.areEqual(getChannel(), "huawei");
    }
}
