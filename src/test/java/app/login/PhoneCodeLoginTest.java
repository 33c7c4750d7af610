/*
 * Each test gets its own phone and starts and ends logged out of the process-wide LoginMsgHandler.
 * The helpers chain the way a login runs. textCode asks for an SMS code and reads back what the
 * backend recorded for the phone. quickLogin posts that code and returns whichever answer arrives.
 * loginWithToken keeps the token, fetches the user and waits for the login broadcast. Every wait
 * goes through await, which runs the main looper's queued tasks while it polls, since the
 * callbacks are posted there.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.velviria.talvavan.login.http.TalvavanUserInFo;
import com.velviria.talvavan.login.http.TokenModel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import app.login2.TokenHelper;
import app.presenter.callback.AccountLoginCallback;
import app.service.ProfileChecker;
import backend.AccountRoutes;
import backend.StandInBackend;
import http.callback.StringCallback;
import http.model.ApiResponse;
import lib.common.tools.base.kit.LoginUtils;
import login.request.AccountApi;
import login.result.AuthPresenter;
import net.http.util.ErrorParser;
import omg.xingzuo.liba_core.ui.activity.login.LoginActivity;

/**
 * Signing in with a phone and the code texted to it, against the stand-in backend: the login
 * request is AccountApi.login's (POST /auth/user/quick with phone and code, HMAC-signed), and the
 * rest runs through the app's classes as LoginPresenter.loginWithToken joins them.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneCodeLoginTest {

    /**
     * Static, so the count carries across all tests of the class and each setUp builds a different
     * phone.
     */
    private static int phones;

    /** A phone of its own for each test: the backend keeps accounts for the whole run. */
    private String phone;
    private Activity activity;
    private AccountRoutes backend;

    @Before
    public void setUp() {
        // The account routes are kept to read the code last sent to a phone and the ask tokens
        // issued per login token.
        backend = StandInBackend.start().area(AccountRoutes.class);
        // Pre-increment: the first test gets 13800138000 + 1 = 13800138001, the next 13800138002.
        phone = String.valueOf(13800138000L + ++phones);
        activity = Robolectric.buildActivity(Activity.class).create().get();
        // Logging out first clears any login a previous test class left in the shared handler.
        LoginMsgHandler.getMsgHandler().logout(activity);
    }

    /** The handler is one per process: no login is left for the next test. */
    @After
    public void tearDown() {
        LoginMsgHandler.getMsgHandler().logout(activity);
    }

    /**
     * Up to 500 rounds of 10 ms, about 5 s, each round running queued main-looper tasks; the last
     * check fails with "no answer" if the condition is still false.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("no answer", done.call());
    }

    /** The code the login screen asks for goes out by SMS (AuthPresenter.sendSmsCode). */
    private String textCode() throws Exception {
        // A one-element array lets the anonymous listener set a flag that the lambda below reads,
        // since captured locals must be effectively final.
        final boolean[] sent = {false};
        new AuthPresenter().sendSmsCode(activity, null, null, phone, true, new AuthPresenter.SmsCodeListener() {
            @Override
            public void onCaptchaLoaded(Bitmap bitmap, String key) {
            }

            @Override
            public void onSmsSuccess() {
                sent[0] = true;
            }
        });
        await(() -> sent[0]);
        // The code is taken from what the backend recorded for this phone, not from a message.
        return backend.lastCode(phone);
    }

    /** The login screen's request: AccountApi.login(context, true, phone, code, callback); its answer. */
    private ApiResponse<String> quickLogin(String code) throws Exception {
        // Holds the response from either callback, so success and failure both end the wait.
        final Object[] answer = {null};
        AccountApi.login(activity, true, phone, code, new StringCallback() {
            @Override
            public void onSuccess(ApiResponse<String> response) {
                answer[0] = response;
            }

            @Override
            public void onError(ApiResponse<String> response) {
                answer[0] = response;
            }
        });
        await(() -> answer[0] != null);
        @SuppressWarnings("unchecked")
        ApiResponse<String> response = (ApiResponse<String>) answer[0];
        return response;
    }

    /** LoginPresenter.loginWithToken: the token is kept, then the user is fetched. */
    private void loginWithToken(String data) throws Exception {
        // The "data" string is decoded once; the decoded text is both parsed into the TokenModel
        // and stored whole by saveLogin.
        String decoded = LoginUtils.decodeResponse(data);
        TokenModel model = LoginUtils.parseTokenModel(decoded);
        assertNotNull(model);
        LoginMsgHandler handler = LoginMsgHandler.getMsgHandler();
        // State is reset before the token is saved, in the same order as
        // LoginPresenter.loginWithToken.
        handler.resetState(activity);
        handler.saveLogin(activity, decoded, model);
        new AuthPresenter().requestLogin(activity, new AccountLoginCallback(activity, handler, "phone"));
        // The wait ends when the login broadcast is recorded, which happens only after the user
        // has been fetched.
        await(() -> loginBroadcast() != null);
    }

    /**
     * Returns the first recorded application broadcast with the login action, or null if none was
     * sent.
     */
    private Intent loginBroadcast() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        for (Intent intent : sent) {
            if ("mmc.talvavan.login.action".equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void theCodeTextedToThePhoneSignsIn() throws Exception {
        String code = textCode();
        ApiResponse<String> answer = quickLogin(code);
        assertTrue(answer.isSuccessful());

        // The body is a JSON object whose "data" field is the encoded token answer.
        loginWithToken(new JSONObject(answer.body).getString("data"));

        LoginMsgHandler handler = LoginMsgHandler.getMsgHandler();
        assertTrue(handler.isLoggedIn());
        assertEquals(phone, handler.userInfo.getPhone());
        // The login-type extra is 1 here; 0 is only the default read when the extra is missing.
        assertEquals(1, loginBroadcast().getIntExtra("talvavan_login_type", 0));
        // a new account has no profile yet
        assertTrue(ProfileChecker.isProfileIncomplete());
    }

    /** Leaving the login screen once the token is kept, while the user's info is still on its way, keeps the login. */
    @Test
    public void leavingTheLoginScreenBeforeTheUserArrivesKeepsTheLogin() throws Exception {
        Intent intent = new Intent(activity, LoginActivity.class)
                .putExtra("key_is_auto_login", true).putExtra("key_is_auto_open_main_activity", false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // LoginPresenter.loginWithToken keeps the token, then asks for the user
        String decoded = LoginUtils.decodeResponse(new JSONObject(quickLogin(textCode()).body).getString("data"));
        LoginMsgHandler handler = LoginMsgHandler.getMsgHandler();
        // Only the token is kept, so userInfo is still null, the moment between saving the token
        // and the user's arrival.
        handler.saveLogin(activity, decoded, LoginUtils.parseTokenModel(decoded));
        assertNull(handler.userInfo);

        // Finishing the screen at this point must leave the kept token in place.
        login.finish();
        assertTrue(login.isFinishing());
        assertTrue(handler.isLoggedIn());
    }

    @Test
    public void aWrongCodeIsRefusedWithTheServersMessage() throws Exception {
        String code = textCode();
        // Always picks a code that differs from the real one: 111111 if the texted code is 000000,
        // else 000000.
        String wrong = code.equals("000000") ? "111111" : "000000";
        ApiResponse<String> answer = quickLogin(wrong);

        assertFalse(answer.isSuccessful());
        // ErrorParser reads the server's message out of the failed response.
        assertEquals("验证码错误", ErrorParser.getErrorInfo(answer).message);
        assertFalse(LoginMsgHandler.getMsgHandler().isLoggedIn());
    }

    @Test
    public void theProfileIsKeptByTheServer() throws Exception {
        loginWithToken(new JSONObject(quickLogin(textCode()).body).getString("data"));
        // The edits are made on a clone and only reach the server through updateProfile.
        TalvavanUserInFo edit = LoginMsgHandler.getMsgHandler().userInfo.clone();
        edit.setNickName("星星");
        edit.setAvatar("https://img.example/a.png");
        edit.setGender(1);
        edit.setBirthday(631152000L);
        edit.setBirthProvince("广东");
        edit.setBirthCity("广州");
        edit.setBirthArea("天河");
        edit.setProvince("上海");
        edit.setCity("上海");
        edit.setArea("浦东");
        final TalvavanUserInFo[] saved = {null};
        new AuthPresenter().updateProfile(activity, edit, info -> saved[0] = info);
        await(() -> saved[0] != null);

        assertEquals("星星", saved[0].getNickName());
        // With every field set, ProfileChecker no longer reports the profile as incomplete.
        assertFalse(ProfileChecker.isProfileIncomplete());
        // a new run reads the kept login and the server gives the same profile
        LoginMsgHandler.getMsgHandler().userInfo = null;
        final Boolean[] checked = {null};
        LoginMsgHandler.getMsgHandler().checkLoginState(activity, success -> checked[0] = success);
        await(() -> checked[0] != null);
        assertTrue(checked[0]);
        assertEquals("星星", LoginMsgHandler.getMsgHandler().userInfo.getNickName());
        assertEquals(1, LoginMsgHandler.getMsgHandler().userInfo.getGender());
    }

    @Test
    public void aLoginTheServerNoLongerKnowsIsDropped() throws Exception {
        // A token the backend never issued, with expired_at 0.
        TokenModel stale = LoginUtils.parseTokenModel("{\"access_token\":\"forgotten\",\"expired_at\":0}");
        LoginMsgHandler handler = LoginMsgHandler.getMsgHandler();
        handler.saveLogin(activity, "{}", stale);
        // Locally the stored token alone counts as logged in.
        assertTrue(handler.isLoggedIn());

        new AuthPresenter().requestLogin(activity, new AccountLoginCallback(activity, handler, "phone"));
        String failed = activity.getString(com.velviria.talvavan.login.R.string.talvavan_login_hint_login_fail);
        // The wait ends on the login-failed toast, whose text comes from the login module's string
        // resource.
        await(() -> failed.equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(handler.isLoggedIn());
        // A refused token sends no login broadcast.
        assertNull(loginBroadcast());
    }

    /** The ask service's token is traded for the login once and kept (TokenHelper). */
    @Test
    public void theAskTokenIsTradedForTheLoginAndKept() throws Exception {
        loginWithToken(new JSONObject(quickLogin(textCode()).body).getString("data"));
        final String[] token = {null};
        // A failure stores "failed: " plus the message, so it ends the wait and shows in the
        // assertion instead of timing out.
        TokenHelper.INSTANCE.loadToken((success, t, msg) -> token[0] = success ? t : "failed: " + msg);
        await(() -> token[0] != null);

        String loginToken = LoginMsgHandler.getMsgHandler().getAccessToken();
        // The backend's askTokens maps each login access token to the ask token it handed out for
        // it.
        assertEquals(backend.askTokens.get(loginToken), token[0]);
        assertEquals(token[0], TokenHelper.INSTANCE.getToken());
    }
}
