/*
 * Checks the launch flow of GuideActivity. The MMKV flag kv_base_is_show_permission_dialog decides
 * whether the permission dialog appears. After the dialog, the screen picks the next activity from
 * the login state and finishes itself. start builds a GuideActivity and polls for the intent it
 * starts, so one test can follow several launches. tearDown logs out so the next test begins
 * signed out.
 */
package omg.xingzuo.liba_core.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.login.LoginMsgHandler;
import app.login.SignIn;
import backend.StandInBackend;
import lib.common.tools.base.kit.LoginUtils;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.ui.activity.login.LoginActivity;

/** The launcher: the permission dialog on the first start, then the profile check routes. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    /**
     * A plain activity serves as the Context for sign-in, saving the login and logging out.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).create().get();

    @After
    public void tearDown() {
        LoginMsgHandler.getMsgHandler().logout(host);
    }

    /** Starts the launcher and waits for the screen it opens. */
    private static Intent start() throws Exception {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        Intent started = null;
        // Polls up to 500 rounds with 10 ms sleeps, since the next screen may be chosen only after
        // asynchronous work.
        for (int i = 0; i < 500 && started == null; i++) {
            ShadowLooper.idleMainLooper();
            started = shadowOf(guide).getNextStartedActivity();
            Thread.sleep(10);
        }
        assertNotNull("nothing started", started);
        assertTrue(guide.isFinishing());
        return started;
    }

    @Test
    public void theFirstStartAsksOnceThenAGuestGoesToTheMainScreen() throws Exception {
        StandInBackend.start();
        // false makes this first launch show the permission dialog.
        MMKV.defaultMMKV().encode("kv_base_is_show_permission_dialog", false);
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // vTvNext belongs to liba_base's dialog layout, so that module's R is used.
        dialog.findViewById(omg.xingzuo.liba_base.R.id.vTvNext).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(dialog.isShowing());
        assertEquals(ConstellationMainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
        // the second start goes on without the dialog
        assertEquals(ConstellationMainActivity.class.getName(), start().getComponent().getClassName());
        // The latest dialog is still the first one, which shows the second launch opened none.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aSignedInAccountWithoutAProfileGoesToLoginAndAStaleLoginIsDropped() throws Exception {
        // true skips the dialog, so start sees only the routing.
        MMKV.defaultMMKV().encode("kv_base_is_show_permission_dialog", true);
        SignIn.phone(host, "13900139061");
        Intent login = start();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // A phone sign-in without a profile is routed to LoginActivity with key_is_auto_login set.
        assertTrue(login.getBooleanExtra("key_is_auto_login", false));

        MMKV.defaultMMKV().encode("kv_base_is_vip", true);
        // This saves a login with an empty user JSON and a token whose expired_at is 0, after the
        // VIP flag has been set. The launch must then show the token error toast, log out, clear
        // the VIP flag and still open the main screen.
        LoginMsgHandler.getMsgHandler().saveLogin(host, "{}", LoginUtils.parseTokenModel("{\"access_token\":\"forgotten\",\"expired_at\":0}"));
        assertEquals(ConstellationMainActivity.class.getName(), start().getComponent().getClassName());
        assertEquals(host.getString(R.string.xz_login_token_error), ShadowToast.getTextOfLatestToast());
        assertFalse(LoginMsgHandler.getMsgHandler().isLoggedIn());
        assertFalse(MMKV.defaultMMKV().decodeBool("kv_base_is_vip", true));
    }
}
