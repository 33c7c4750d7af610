package omg.xingzuo.liba_core.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.login.LoginMsgHandler;
import app.login.SignIn;
import app.login.checkcode.CheckCodeFragment;
import app.login.checkcode.LoginPhoneFragment;
import backend.AccountRoutes;
import backend.StandInBackend;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.ui.activity.WelcomeActivity;

/** WeChat sign-in on the login screen, against the ShareSDK stand-in's account and the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void signOut() {
        // The login handler state is process-wide, so every test ends signed out.
        LoginMsgHandler.getMsgHandler().logout(context);
    }

    /** The login screen as MsgHandler.showLoginPage opens it; back from its phone page to the login choices. */
    private static LoginActivity loginChoices() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("key_is_auto_login", true).putExtra("key_is_auto_open_main_activity", false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // The screen opens on its phone page; its back button returns to the choices, where the
        // WeChat button is.
        page(login, LoginPhoneFragment.class).requireView().findViewById(R.id.iv_back).performClick();
        // Runs the fragment change queued by the back press before the caller looks for the WeChat
        // button.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return login;
    }

    /**
     * First added fragment of the given type, or null if none, so tests can wait for a page or
     * assert that it never came.
     */
    private static <T extends Fragment> T page(LoginActivity login, Class<T> type) {
        for (Fragment fragment : login.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** Signed in, the login screen goes on to the welcome pages (the new account has no profile yet). */
    private static boolean signedIn(LoginActivity login) {
        // Consumes started activities that are not the welcome screen and stops at the welcome one
        // without consuming it, so polling again still finds it. True only when it was found and
        // the handler reports a login.
        Intent next;
        while ((next = shadowOf(login).peekNextStartedActivity()) != null
                && !WelcomeActivity.class.getName().equals(next.getComponent().getClassName())) {
            shadowOf(login).getNextStartedActivity();
        }
        return next != null && LoginMsgHandler.getMsgHandler().isLoggedIn();
    }

    @Test
    public void theFirstWechatSignInBindsAPhoneAndTheNextGoesStraightIn() throws Exception {
        AccountRoutes backend = StandInBackend.start().area(AccountRoutes.class);
        String phone = "13700137027";
        LoginActivity login = loginChoices();
        login.findViewById(R.id.tv_wechat_login).performClick();
        // The first WeChat sign-in for this account has no bound phone, so the phone page opens
        // with the bind title checked below.
        SignIn.await(() -> page(login, LoginPhoneFragment.class) != null);
        LoginPhoneFragment bind = page(login, LoginPhoneFragment.class);
        assertEquals(login.getString(R.string.constellation_bind_phone),
                ((TextView) bind.requireView().findViewById(R.id.tv_phone)).getText().toString());
        ((EditText) bind.requireView().findViewById(R.id.et_phone)).setText(phone);
        bind.requireView().findViewById(R.id.tv_next_step).performClick();
        SignIn.await(() -> page(login, CheckCodeFragment.class) != null);
        ((EditText) page(login, CheckCodeFragment.class).requireView().findViewById(R.id.et_check_code))
                .setText(backend.lastCode(phone));
        SignIn.await(() -> signedIn(login));
        // The new access token maps back to the bound phone in the backend.
        assertEquals(phone, backend.phoneOf(LoginMsgHandler.getMsgHandler().getAccessToken()));
        // A binding keyed with the wechat: prefix must point at that phone.
        assertTrue(backend.thirdBindings.entrySet().stream()
                .anyMatch(bound -> bound.getKey().startsWith("wechat:") && bound.getValue().equals(phone)));

        // The binding stays in the backend across this logout, which is what the second round
        // relies on.
        LoginMsgHandler.getMsgHandler().logout(context);
        LoginActivity again = loginChoices();
        again.findViewById(R.id.tv_wechat_login).performClick();
        SignIn.await(() -> signedIn(again));
        assertEquals(phone, backend.phoneOf(LoginMsgHandler.getMsgHandler().getAccessToken()));
        // No phone page on the second round, since the WeChat account is already bound.
        assertNull(page(again, LoginPhoneFragment.class));
    }
}
