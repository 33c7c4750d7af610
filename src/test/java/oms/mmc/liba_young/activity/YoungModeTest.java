package oms.mmc.liba_young.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import app.activity.manager.YoungConfig;
import app.crypto.HashUtil;
import app.util2.CommonUtils;
import backend.StandInBackend;
import backend.YoungRoutes;
import oms.mmc.youthmodel.lib.R;

import static org.robolectric.Shadows.shadowOf;

/** Young mode: switched on with a new password (typed twice), switched off with that password. */
@RunWith(RobolectricTestRunner.class)
public class YoungModeTest {

    /**
     * The backend area whose states map is read and written both by the screens and by these
     * tests, so every access from the tests holds its lock.
     */
    private final YoungRoutes young = StandInBackend.start().area(YoungRoutes.class);

    /** As a guest's device: a user id left by an earlier main screen (MainFinishCallback) would key the state by user. */
    @Before
    public void asAGuest() {
        // With no user id the state is keyed by device, which is the key both tests build to find
        // it.
        YoungConfig.userId = null;
    }

    @After
    public void tearDown() {
        YoungConfig.isPrivacyAgreed = false;
        // The map is cleared under the same lock the tests use, because the backend may touch it
        // from its own thread.
        synchronized (young) {
            young.states.clear();
        }
    }

    /**
     * Polls up to 500 times, draining the main looper and sleeping 10 ms each round, so about five
     * seconds in all, then fails with "no answer" if the condition is still false.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("no answer", done.call());
    }

    @Test
    public void opensWithANewPassword() throws Exception {
        YoungPatternSettingActivity setting = Robolectric.buildActivity(YoungPatternSettingActivity.class).setup().get();
        setting.findViewById(R.id.tvClose).performClick();
        Intent next = shadowOf(setting).getNextStartedActivity();
        assertEquals(YoungSettingPasswordActivity.class.getName(), next.getComponent().getClassName());

        YoungSettingPasswordActivity activity = Robolectric.buildActivity(YoungSettingPasswordActivity.class, next).setup().get();
        // each typed digit shows in its own box
        View boxes = typeIntoTopFragment(activity, "12");
        assertEquals("1", ((TextView) boxes.findViewById(R.id.tvPassWord1)).getText().toString());
        assertEquals("2", ((TextView) boxes.findViewById(R.id.tvPassWord2)).getText().toString());
        // Four digits complete the first entry; the next call reaches the confirming page because
        // typeIntoTopFragment always picks the last fragment.
        typeIntoTopFragment(activity, "1234");
        typeIntoTopFragment(activity, "1234");
        await(activity::isFinishing);

        // Switching the mode on also sets the static privacy flag, which tearDown resets for the
        // next test.
        assertTrue(YoungConfig.isPrivacyAgreed);
        synchronized (young) {
            YoungRoutes.State state = young.states.get(YoungConfig.appId + "/device:" + CommonUtils.getDeviceId(activity));
            assertTrue(state.open);
            // The stored password is the MD5 hash of the typed digits, not the digits themselves.
            assertEquals(HashUtil.md5("1234"), state.password);
        }
    }

    @Test
    public void aRecreatedPasswordPageKeepsOneFragment() {
        ActivityController<YoungSettingPasswordActivity> page = Robolectric.buildActivity(YoungSettingPasswordActivity.class).setup();
        // Recreating restores the saved fragment, so the page must not add a second one on top of
        // it.
        page.recreate();
        assertEquals(1, page.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void closesOnlyWithThePassword() throws Exception {
        // Set beforehand so the test can see that closing clears it.
        YoungConfig.isPrivacyAgreed = true;
        YoungPatternCloseActivity activity = Robolectric.buildActivity(YoungPatternCloseActivity.class).setup().get();
        YoungRoutes.State state = new YoungRoutes.State();
        state.open = true;
        state.password = HashUtil.md5("2468");
        synchronized (young) {
            // Seeds an open state with the password 2468 under the device key the close page will
            // look up.
            young.states.put(YoungConfig.appId + "/device:" + CommonUtils.getDeviceId(activity), state);
        }

        ((EditText) activity.findViewById(R.id.etPassword)).setText("1111");
        activity.findViewById(R.id.tvClose).performClick();
        // A wrong password only shows the error toast; the page stays open.
        await(() -> activity.getString(R.string.young_password_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // past the listener's double-tap guard
        ((EditText) activity.findViewById(R.id.etPassword)).setText("2468");
        activity.findViewById(R.id.tvClose).performClick();
        await(activity::isFinishing);
        assertFalse(YoungConfig.isPrivacyAgreed);
        // The backend switches off the same State object seeded above, so its flag is read
        // directly.
        assertFalse(state.open);
    }

    /** Types the password into the top page; that page's view. */
    private static View typeIntoTopFragment(YoungSettingPasswordActivity activity, String password) {
        // Drains the looper first so pending fragment transactions commit and the list's last
        // entry is the page actually on top.
        ShadowLooper.idleMainLooper();
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        Fragment top = fragments.get(fragments.size() - 1);
        ((EditText) top.requireView().findViewById(R.id.etPassword)).setText(password);
        // Drains the looper again so the work the typed text triggered, such as moving to the next
        // page, runs before the caller asserts.
        ShadowLooper.idleMainLooper();
        return top.requireView();
    }
}
