/*
 * Helpers other tests use to put a logged-in account in place against StandInBackend. phone asks
 * for an SMS code, posts it in a quick login and saves the returned token. withProfile builds on
 * phone: it fetches the user, edits a clone with a full profile and waits for the server's saved
 * copy. Each step waits through await, which runs the main looper's queued tasks while polling.
 */
package app.login;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;

import com.velviria.talvavan.login.http.TalvavanUserInFo;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import backend.AccountRoutes;
import backend.StandInBackend;
import http.callback.StringCallback;
import http.model.ApiResponse;
import lib.common.tools.base.kit.LoginUtils;
import login.request.AccountApi;
import login.result.AuthPresenter;

/** Signs a phone in against the stand-in backend, as the login screen does (code by SMS, then login). */
public final class SignIn {

    /**
     * Only static helpers, so the class is never instantiated.
     */
    private SignIn() {
    }

    /**
     * Up to 500 rounds of 10 ms, each running queued main-looper tasks, then fails with "no
     * answer" if the condition still is not met.
     */
    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("no answer", done.call());
    }

    /** A new account has the phone and no profile yet. */
    public static void phone(Activity host, String phone) throws Exception {
        final boolean[] sent = {false};
        new AuthPresenter().sendSmsCode(host, null, null, phone, true, new AuthPresenter.SmsCodeListener() {
            @Override
            public void onCaptchaLoaded(Bitmap bitmap, String key) {
            }

            @Override
            public void onSmsSuccess() {
                sent[0] = true;
            }
        });
        await(() -> sent[0]);
        final String[] data = {null};
        // The code is read from the backend's record for the phone; only onSuccess fills data, so
        // a refused login ends in await's failure.
        AccountApi.login(host, true, phone, StandInBackend.start().area(AccountRoutes.class).lastCode(phone), new StringCallback() {
            @Override
            public void onSuccess(ApiResponse<String> response) {
                data[0] = response.body;
            }
        });
        await(() -> data[0] != null);
        String decoded = LoginUtils.decodeResponse(new JSONObject(data[0]).getString("data"));
        // Only the token is saved here; no user is fetched, so the handler's userInfo stays as it
        // was.
        LoginMsgHandler.getMsgHandler().saveLogin(host, decoded, LoginUtils.parseTokenModel(decoded));
    }

    /** Signs in and fills the whole profile, as the welcome pages do. */
    public static void withProfile(Activity host, String phone) throws Exception {
        phone(host, phone);
        final TalvavanUserInFo[] user = {null};
        // requestLogin hands the fetched user to the callback, and that user is the base for the
        // profile edit.
        new AuthPresenter().requestLogin(host, info -> user[0] = info);
        await(() -> user[0] != null);
        TalvavanUserInFo edit = user[0].clone();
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
        new AuthPresenter().updateProfile(host, edit, info -> saved[0] = info);
        // Returns only once the server's saved profile has arrived.
        await(() -> saved[0] != null);
    }
}
