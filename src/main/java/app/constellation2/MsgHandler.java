package app.constellation2;

import android.content.Context;

import com.velviria.talvavan.login.http.TalvavanUserInFo;

import oms.mmc.app.WebBrowserActivity;

import app.login.handler.LoginCallback;
import app.login.LoginMsgHandler;
import app.login.util.PrefUtil;
import app.login2.WebIntentParamsKt;

import kotlin.jvm.internal.Intrinsics;

public final class MsgHandler extends LoginCallback {
    /**
     * Both capability checks report false for any context.
     */
    @Override
    public boolean isSupported(Context context) {
        return false;
    }

    @Override
    public boolean isEnabled(Context context) {
        return false;
    }

    @Override
    public void handleLoggedInUser(Context context) {
        // Saves only when the login handler holds user info; with none, nothing is stored.
        TalvavanUserInFo userInfo = LoginMsgHandler.getMsgHandler().userInfo;
        if (userInfo != null) {
            UrlConfig urlConfig = UrlConfig.INSTANCE;
            PrefUtil.saveUserInfo(context, userInfo, 2890760L);
        }
    }

    @Override
    public void openUrl(Context context, String url) {
        // Opens the page only when both url and context are non-null; otherwise the call does
        // nothing.
        if (url != null) {
            Intrinsics.checkParameterIsNotNull(url, "url");
            if (context != null) {
                WebBrowserActivity.startWithParams(context, WebIntentParamsKt.createWebIntentParams(url));
            }
        }
    }

    @Override
    public String getAppId() {
        UrlConfig urlConfig = UrlConfig.INSTANCE;
        return "YOUR_APP_ID";
    }
}
