/*
 * Acts as a pay-UI state listener: each onShow copies the user info held by the LoginMsgHandler
 * singleton into preferences through PrefUtil.saveUserInfo, and onHide does nothing.
 */
package app.bootstrap;

import android.content.Context;

import com.velviria.talvavan.login.http.TalvavanUserInFo;

import app.login.LoginMsgHandler;
import app.login.util.PrefUtil;
import pay.ui.PayStateListener;

public final class LoginInitializer implements PayStateListener {

    /**
     * Keeps the handler's current user info for the app id 2890760 (PrefUtil.saveUserInfo).
     */
    @Override
    public void onShow(Context context) {
        LoginMsgHandler handler = LoginMsgHandler.getMsgHandler();
        TalvavanUserInFo userInfo = handler.userInfo;
        PrefUtil.saveUserInfo(context, userInfo, 2890760L);
    }

    @Override
    public void onHide(Context context) {
    }
}
