/*
 * Handles the LTV id returned by LoginHelper for MainPresenter. The id is logged and then saved
 * under app_ltv_id in UserStore's preferences, so it is kept whatever the login state. For a
 * logged-in user, the login handler's user id is then written into UserStore. Otherwise
 * LoginHelper.requestLogin is called with the shared LogoutCallback, which stores the id it later
 * receives.
 */
package app.presenter.callback;

import android.content.SharedPreferences;
import common.util.log.LogUtil;
import lib.core.util.ltv.LoginHelper;
import lib.core.util.ltv.LtvCallback;
import omg.xingzuo.liba_core.mvp.presenter.MainPresenter;
import app.login.LoginMsgHandler;
import app.datapick.log.store.UserStore;

public final class LtvIdCallback implements LtvCallback {
    public final MainPresenter presenter;

    @Override
    public final void onLtvId(String ltvId) {
        LogUtil.log("LTV:" + ltvId);
        SharedPreferences.Editor editor = UserStore.getInstance().prefs.edit();
        // apply writes asynchronously, so the value is in memory at once but may reach disk later.
        editor.putString("app_ltv_id", ltvId).apply();
        LoginMsgHandler msgHandler = LoginMsgHandler.getMsgHandler();
        if (msgHandler.isLoggedIn()) {
            UserStore userStore = UserStore.getInstance();
            LoginMsgHandler msgHandler2 = LoginMsgHandler.getMsgHandler();
            // Both UserStore setters here receive getUserId from the login handler. The return
            // skips the login request.
            userStore.setUserId(msgHandler2.getUserId());
            UserStore userStore2 = UserStore.getInstance();
            LoginMsgHandler msgHandler3 = LoginMsgHandler.getMsgHandler();
            userStore2.setLtvId(msgHandler3.getUserId());
            return;
        }
        LoginHelper.instance.requestLogin(presenter.activity, LogoutCallback.INSTANCE);
    }

    public LtvIdCallback(MainPresenter mainPresenter) {
        this.presenter = mainPresenter;
    }

    // Stores the id handed back when no user is logged in.
    public static final class LogoutCallback implements LtvCallback {
        /**
         * One shared instance is enough because onLtvId keeps no state on the object.
         */
        public static final LogoutCallback INSTANCE = new LogoutCallback();

        @Override
        public final void onLtvId(String ltvId) {
            UserStore userStore = UserStore.getInstance();
            // The id goes into the LTV slot and the user id is cleared to an empty string.
            userStore.setLtvId(ltvId);
            UserStore.getInstance().setUserId("");
        }
    }
}
