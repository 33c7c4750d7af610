/*
 * Adapts the login module's callback to this app. It reports the feature as unsupported and
 * disabled, saves the logged-in user, and opens URLs, the login, agreement and password screens
 * and avatar cropping. It also supplies the app id.
 */
package app.constellation2;

import android.app.Activity;
import android.content.Context;

import com.velviria.talvavan.login.http.TalvavanUserInFo;

import android.content.Intent;
import android.os.Bundle;

import com.velviria.talvavan.login.ui.LoginDisplayActivity;

import login.ui.CropAvatarFragment;
import login.ui.ResetPasswordFragment;
import oms.mmc.app.WebBrowserActivity;
import omg.xingzuo.liba_base.AgreementActivity;
import omg.xingzuo.liba_core.ui.activity.login.LoginActivity;

import app.login.handler.LoginCallback;
import app.login.LoginMsgHandler;
import app.login.util.PrefUtil;
import app.login2.WebIntentParamsKt;

import kotlin.jvm.internal.Intrinsics;

public final class MsgHandler extends LoginCallback {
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
        // Nothing is saved when the shared login handler holds no user info.
        TalvavanUserInFo userInfo = LoginMsgHandler.getMsgHandler().userInfo;
        if (userInfo != null) {
            UrlConfig urlConfig = UrlConfig.INSTANCE;
            PrefUtil.saveUserInfo(context, userInfo, 2890760L);
        }
    }

    @Override
    public void openUrl(Context context, String url) {
        // A null url or a null context makes this a no-op, and the null check is why the not-null
        // assertion below cannot fail.
        if (url != null) {
            Intrinsics.checkParameterIsNotNull(url, "url");
            if (context != null) {
                WebBrowserActivity.startWithParams(context, WebIntentParamsKt.createWebIntentParams(url));
            }
        }
    }

    @Override
    public void showLoginPage(Activity activity) {
        LoginActivity.companion.start(activity, true, false);
    }

    @Override
    public void showOtherLogin(Activity activity) {
        // Other login methods lead to the same login page as showLoginPage.
        showLoginPage(activity);
    }

    @Override
    public void openUserAgreement(Activity activity) {
        AgreementActivity.start(activity, 1);
    }

    /** type 1 the user agreement, 2 the privacy policy (AgreementActivity's 1 and 0). */
    @Override
    public void openPrivacyPage(Activity activity, int type) {
        // Any type other than 1 maps to 0, so 2 and unknown values alike open AgreementActivity's
        // 0 page.
        AgreementActivity.start(activity, type == 1 ? 1 : 0);
    }

    /** The avatar picked at path is cropped on CropAvatarFragment, which answers requestCode with the file. */
    @Override
    public void cropImage(Context context, String path, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("ext_uri", path);
        // The cast on the next line requires context to be an Activity, and the cropped result
        // comes back to that Activity's onActivityResult under requestCode.
        Intent intent = LoginDisplayActivity.newIntent(context, CropAvatarFragment.class, bundle);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    public void goChangePassword(Activity activity) {
        LoginDisplayActivity.start(activity, ResetPasswordFragment.class);
    }

    @Override
    public String getAppId() {
        UrlConfig urlConfig = UrlConfig.INSTANCE;
        return "YOUR_APP_ID";
    }
}
