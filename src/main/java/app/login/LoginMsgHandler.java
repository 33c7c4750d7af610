package app.login;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.velviria.talvavan.login.http.TalvavanUserInFo;
import com.velviria.talvavan.login.http.TokenModel;

import app.constellation2.ConstellationApp;
import login.result.AuthPresenter;
import sdk.session.store.user.data.SessionStore;

/**
 * The app's one login state: the access token of the signed-in user and the user's profile,
 * kept in SessionStore so a login outlives the process. Screens ask it whether someone is signed
 * in and who; the login screens save a login into it and the app's LoginCallback is told.
 */
public final class LoginMsgHandler {

    /** Answers checkLoginState: true when a user is signed in and the server gave their info. */
    public interface LoginStateCallback {
        void onResult(boolean success);
    }

    /** Answers checkProfile: true when a user is signed in and the server gave their info. */
    public interface LoginCallback {
        void onProfileChecked(boolean success);
    }

    static final String KEY_LOGIN = "talvavan_login_login_key";
    static final String KEY_TOKEN = "talvavan_login_token";
    static final String KEY_USER = "talvavan_login_user_info";

    private static volatile LoginMsgHandler msgHandler;

    /** The app's pages and hooks; set by the app at start. */
    public app.login.handler.LoginCallback loginCallback;
    /** The signed-in user's profile; null when nobody is signed in or it has not arrived yet. */
    public TalvavanUserInFo userInfo;

    private TokenModel tokenModel;
    private boolean restored;

    private LoginMsgHandler() {
    }

    public static LoginMsgHandler getMsgHandler() {
        if (msgHandler == null) {
            synchronized (LoginMsgHandler.class) {
                if (msgHandler == null) {
                    msgHandler = new LoginMsgHandler();
                }
            }
        }
        LoginMsgHandler handler = msgHandler;
        if (!handler.restored && ConstellationApp.mInstance != null) {
            handler.prepare(ConstellationApp.mInstance);
        }
        return handler;
    }

    /** Reads the kept login once, so the state is there before the first question. */
    public synchronized void prepare(Context context) {
        if (restored || context == null) {
            return;
        }
        restored = true;
        Gson gson = new Gson();
        String token = SessionStore.INSTANCE.getString(context, KEY_TOKEN);
        tokenModel = TextUtils.isEmpty(token) ? null : gson.fromJson(token, TokenModel.class);
        String user = SessionStore.INSTANCE.getString(context, KEY_USER);
        userInfo = TextUtils.isEmpty(user) ? null : gson.fromJson(user, TalvavanUserInFo.class);
    }

    /** A user is signed in while a token is kept that has not run out. */
    public boolean isLoggedIn() {
        TokenModel model = tokenModel;
        if (model == null || TextUtils.isEmpty(model.getAccessToken())) {
            return false;
        }
        return model.getExpiredAt() == 0 || model.getExpiredAt() * 1000 > System.currentTimeMillis();
    }

    public String getAccessToken() {
        TokenModel model = tokenModel;
        return isLoggedIn() ? model.getAccessToken() : "";
    }

    public TalvavanUserInFo getUserInfo() {
        return userInfo;
    }

    public String getUserId() {
        TalvavanUserInFo info = userInfo;
        return info == null || info.getUserId() == null ? "" : info.getUserId();
    }

    public String getUserCenterId() {
        TalvavanUserInFo info = userInfo;
        return info == null || info.getUserCenterId() == null ? "" : info.getUserCenterId();
    }

    /**
     * Keeps a new login: the decoded login answer and its token. The user's info is fetched
     * afterwards (AuthPresenter.requestLogin) and kept with saveUserInfo.
     */
    public synchronized void saveLogin(Context context, String loginData, TokenModel model) {
        restored = true;
        tokenModel = model;
        SessionStore.INSTANCE.putString(context, KEY_LOGIN, loginData);
        SessionStore.INSTANCE.putString(context, KEY_TOKEN, new Gson().toJson(model));
    }

    /** Keeps the user's info as the server gave it or as the user changed it. */
    public synchronized void saveUserInfo(Context context, TalvavanUserInFo info) {
        userInfo = info;
        SessionStore.INSTANCE.putString(context, KEY_USER, new Gson().toJson(info));
    }

    /** Forgets the kept login: token, login answer and user info. */
    public synchronized void resetState(Context context) {
        restored = true;
        tokenModel = null;
        userInfo = null;
        SessionStore.INSTANCE.clear(context, KEY_LOGIN);
        SessionStore.INSTANCE.clear(context, KEY_TOKEN);
        SessionStore.INSTANCE.clear(context, KEY_USER);
    }

    public void logout(Context context) {
        resetState(context);
    }

    /** The token gave no user: the login is dropped and the app is told it failed. */
    public void onLoginFailed(Context context) {
        resetState(context);
        app.login.handler.LoginCallback callback = loginCallback;
        if (callback != null) {
            callback.onLogin(context, false);
        }
    }

    /**
     * Asks the server for the signed-in user's info. Not signed in answers false at once;
     * otherwise the answer is whether the info arrived (it is then kept in userInfo).
     */
    public void checkLoginState(Context context, final LoginStateCallback callback) {
        if (!isLoggedIn()) {
            callback.onResult(false);
            return;
        }
        new AuthPresenter().requestLogin(context, new AuthPresenter.OnLoginResultListener() {
            @Override
            public void onLoginResult(TalvavanUserInFo info) {
                callback.onResult(info != null);
            }
        });
    }

    /** As checkLoginState, for the profile check's callback. */
    public void checkProfile(Context context, final LoginCallback callback) {
        checkLoginState(context, new LoginStateCallback() {
            @Override
            public void onResult(boolean success) {
                callback.onProfileChecked(success);
            }
        });
    }
}
