package sdk.common.login.core.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import backend.AccountRoutes;
import backend.StandInBackend;
import http.callback.StringCallback;
import http.model.ApiResponse;
import login.request.AccountApi;
import login.result.AuthPresenter;

/**
 * The bind-phone step's check (LoginActivity.sendVerifyCode, type 2): AccountApi.checkAccountState
 * with AuthCodeListener tells the step whether the phone already has an account.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthCodeListenerTest {

    /**
     * Created only, not started or resumed, which is enough to serve as a context for the requests
     * and the loading dialog.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).create().get();
    private final AccountRoutes backend = StandInBackend.start().area(AccountRoutes.class);

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("no answer", done.call());
    }

    private Boolean registered(String phone) throws Exception {
        // A one-slot array lets the lambda store the answer; null means no answer has arrived yet.
        final Boolean[] answer = {null};
        AuthPresenter presenter = new AuthPresenter();
        // The dialog is shown first so the assertion below can see the listener dismiss it when
        // the answer comes.
        presenter.showLoading(activity);
        AccountApi.checkAccountState(activity, phone, new AuthCodeListener(presenter, activity, registered -> answer[0] = registered));
        await(() -> answer[0] != null);
        assertTrue(presenter.progressDialog == null);
        return answer[0];
    }

    /** Signs the phone in once with the code texted to it, which makes its account. */
    private void signIn(String phone) throws Exception {
        // One flag for the SMS send and one for the login; each is waited on in turn.
        final boolean[] done = {false, false};
        new AuthPresenter().sendSmsCode(activity, null, null, phone, true, new AuthPresenter.SmsCodeListener() {
            @Override
            public void onCaptchaLoaded(Bitmap bitmap, String key) {
            }

            @Override
            public void onSmsSuccess() {
                done[0] = true;
            }
        });
        // The login must wait for the send to succeed, or lastCode would not yet hold this phone's
        // code.
        await(() -> done[0]);
        AccountApi.login(activity, true, phone, backend.lastCode(phone), new StringCallback() {
            @Override
            public void onSuccess(ApiResponse<String> response) {
                done[1] = true;
            }
        });
        await(() -> done[1]);
    }

    @Test
    public void aPhoneWithAnAccountIsReportedRegistered() throws Exception {
        String phone = "13700137001";
        // The same number is checked before and after signing in, so the answer changes only
        // because of the account signIn makes.
        assertEquals(false, registered(phone));
        signIn(phone);
        assertEquals(true, registered(phone));
    }
}
