/*
 * Builds the HTTP headers for live requests from LiveSdk's config and application and from the
 * login handler's access token. getHeaders merges buildCommonHeaders with buildAuthHeaders, which
 * adds access-token only when getAccessToken returns a non-empty string. The shared instance keeps
 * no fields, so each call reads the current config, locale and login state.
 */
package app.live.core;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.LocaleList;

import com.lzy.okgo.model.HttpHeaders;

import java.util.Locale;

import live.sdk.LiveConfig;
import live.sdk.LiveSdk;
import app.login.LoginMsgHandler;
import app.support2.AppHelpers;
import app.util2.CommonUtils;
import kotlin.jvm.internal.Intrinsics;

public final class HttpHeaderProvider {
    public static final HttpHeaderProvider instance = new HttpHeaderProvider();

    /**
     * Puts channel, app id, language, platform, device, tags and package. Throws if
     * LiveSdk.application is unset, even though earlier headers were already put.
     */
    public final HttpHeaders buildCommonHeaders() {
        Locale lang;
        HttpHeaders headers = new HttpHeaders();
        LiveConfig liveConfig = LiveSdk.config;
        // With no config set, a default LiveConfig supplies the channel; the same default is built
        // again for the app id.
        if (liveConfig == null) {
            liveConfig = new LiveConfig(null, null, null, null, null, false, 0L, null, 0, null, false, null, 4095);
        }
        headers.put("mmc-channel", liveConfig.channel);
        LiveConfig liveConfig2 = LiveSdk.config;
        if (liveConfig2 == null) {
            liveConfig2 = new LiveConfig(null, null, null, null, null, false, 0L, null, 0, null, false, null, 4095);
        }
        headers.put("mmc-appid", liveConfig2.v3AppId);
        // API 24 and later take the first entry of the user's locale list; older versions take the
        // default locale.
        if (Build.VERSION.SDK_INT >= 24) {
            lang = LocaleList.getDefault().get(0);
            Intrinsics.checkNotNullExpressionValue(lang, "LocaleList.getDefault().get(0)");
        } else {
            lang = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(lang, "Locale.getDefault()");
        }
        StringBuilder sb = new StringBuilder();
        sb.append(lang.getLanguage());
        sb.append('_');
        sb.append(lang.getCountry());
        String language = sb.toString();
        // Example: Chinese for mainland China gives zh_CN, which is sent as zh_cn, while en_US
        // stays as it is; a locale with no country yields a trailing underscore, such as en_.
        headers.put("mmc-lang", Intrinsics.areEqual("zh_CN", language) ? "zh_cn" : language);
        headers.put("mmc-platform", "Android");
        Application application = LiveSdk.application;
        // The application is read afresh before each remaining header, and a null value at any
        // step throws after the headers above have already been put.
        if (application != null) {
            headers.put("mmc-devicesn", CommonUtils.getDeviceId(application));
            Application application2 = LiveSdk.application;
            if (application2 != null) {
                // getPrefTag supplies the values for both mmc-code-tag and mmc-operate-tag.
                headers.put("mmc-code-tag", CommonUtils.getPrefTag(application2));
                Application application3 = LiveSdk.application;
                if (application3 != null) {
                    headers.put("mmc-operate-tag", CommonUtils.getPrefTag(application3));
                    Application application4 = LiveSdk.application;
                    if (application4 != null) {
                        Context applicationContext = application4.getApplicationContext();
                        Intrinsics.checkNotNullExpressionValue(applicationContext, "LiveSdkPlugin.getApplication().applicationContext");
                        headers.put("mmc-package", applicationContext.getPackageName());
                        return headers;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("mApplication");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mApplication");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mApplication");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mApplication");
        throw null;
    }

    /**
     * The common headers, plus the access token when one is signed in.
     */
    public final HttpHeaders getHeaders() {
        // Auth headers are merged after the common headers have been built.
        HttpHeaders headers = buildCommonHeaders();
        headers.put(buildAuthHeaders());
        return headers;
    }

    public final HttpHeaders buildAuthHeaders() {
        // Returns null rather than an empty header set when there is no token; getAccessToken is
        // called again to get the value.
        if (getAccessToken().length() > 0) {
            HttpHeaders headers = new HttpHeaders();
            headers.put("access-token", getAccessToken());
            return headers;
        }
        return null;
    }

    public final String getAccessToken() {
        // The handler is fetched and asked for its token even when the readiness check fails, and
        // a null handler throws at the check below. The token is used only when the check passed
        // and the token is non-null; otherwise the result is the empty string.
        boolean isChecked = AppHelpers.checkManagerReady("LoginMsgHandler.getMsgHandler()");
        LoginMsgHandler MsgHandler = LoginMsgHandler.getMsgHandler();
        Intrinsics.checkNotNullExpressionValue(MsgHandler, "LoginMsgHandler.getMsgHandler()");
        String token = MsgHandler.getAccessToken();
        return (isChecked && token != null) ? token : "";
    }
}
