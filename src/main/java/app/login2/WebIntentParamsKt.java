/*
 * Builds the WebIntentParams used to open a web page in the app, with a fixed channel, app spell
 * and product id, isgm set to false, the given url, and a title.
 */
package app.login2;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import app.constellation2.ConstellationApp;
import app.support2.AppHelpers;

import omg.xingzuo.liba_base.R;

import oms.mmc.web.WebIntentParams;

import kotlin.jvm.internal.Intrinsics;

public final class WebIntentParamsKt {
    public static final WebIntentParams createWebIntentParams(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        WebIntentParams webIntentParams = new WebIntentParams();
        webIntentParams.mChannel = "pick_xingzuo";
        webIntentParams.isgm = false;
        webIntentParams.mAppSpell = "xz";
        webIntentParams.mUrl = url;
        webIntentParams.mProductId = "10067";
        String str = null;
        // Title comes from the "app_name" meta-data, falling back to the app_name resource.
        try {
            // Flag 128 is PackageManager.GET_META_DATA; without it metaData would be null and the
            // title would always come from the resource.
            ApplicationInfo applicationInfo = ConstellationApp.getInstance().getPackageManager().getApplicationInfo(ConstellationApp.getInstance().getPackageName(), 128);
            Intrinsics.checkNotNullExpressionValue(applicationInfo, "ConstellationBaseApplica…T_META_DATA\n            )");
            Bundle bundle = applicationInfo.metaData;
            if (bundle != null) {
                str = bundle.getString("app_name");
                if (str != null) {
                    Intrinsics.checkNotNullExpressionValue(str, "it");
                }
            }
        } catch (Exception e) {
            // A missing package or other failure is only printed; str stays null and the resource
            // title below is used.
            e.printStackTrace();
        }
        // An empty meta-data string is not null, so it is kept as the title.
        if (str == null) {
            str = AppHelpers.getStringRes(R.string.app_name, "ConstellationBaseApplica…esources.getString(resId)");
        }
        webIntentParams.mTitle = str;
        return webIntentParams;
    }
}
