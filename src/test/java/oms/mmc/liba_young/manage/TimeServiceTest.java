/*
 * Checks the youth-mode time limit. With the adult and youth-mode prefs set, opening the main
 * screen starts TimeService, which keeps the day's running total in "youth_total_time". Once the
 * limit is crossed, the service resets that total to 0, stamps "youth_over_time" and shows an exit
 * dialog that cannot be cancelled. The prefs are seeded 10 seconds short of 2400 (40 minutes), the
 * service is built by hand from the intent the app started, and the looper clock is advanced past
 * the limit. A wrong password in the unlock dialog leaves the exit dialog up and starts nothing.
 */
package oms.mmc.liba_young.manage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.activity.manager.AppActivityManager;
import app.activity.manager.YoungConfig;
import app.util2.CommonUtils;
import backend.StandInBackend;
import omg.xingzuo.liba_core.ui.activity.ConstellationMainActivity;
import omg.xingzuo.liba_core.ui.activity.MainScreens;
import oms.mmc.youthmodel.lib.R;

@RunWith(RobolectricTestRunner.class)
public class TimeServiceTest {

    /** With youth mode on, the main screen starts the time limit; at 40 minutes the exit dialog stays up until exit or the password. */
    @After
    public void tearDown() {
        // Closes the main screens this test opened, so later tests do not start with them.
        MainScreens.closeAll();
    }

    @Test
    public void youthModeStopsTheAppAfterFortyMinutes() throws Exception {
        StandInBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        CommonUtils.putUpdatePref(app, "youth_is_adult", true);
        CommonUtils.putUpdatePref(app, "youth_is_open_young_pattern", true);
        // 2390 is 10 seconds below 2400, so only a short advance of the clock is needed to cross
        // the limit.
        CommonUtils.putUpdatePref(app, "youth_total_time", 2390);
        // The stack can be null when no activity has been registered yet.
        if (AppActivityManager.activityStack != null) {
            AppActivityManager.activityStack.clear(); // activities other tests left open
        }
        MainScreens.open(null);
        // AppLauncher.launch runs MainFinishCallback once the remote parameters are in
        Intent started = null;
        // Waits up to 500 rounds of 10 ms for a started service; if none appears, started stays
        // null and the next line fails.
        for (int i = 0; i < 500 && (started = shadowOf(app).getNextStartedService()) == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(TimeService.class.getName(), started.getComponent().getClassName());
        // Robolectric records a started service but does not run it, so the service is created and
        // given its start command by hand.
        TimeService service = Robolectric.buildService(TimeService.class, started).create().startCommand(0, 1).get();
        ShadowLooper.idleMainLooper();
        assertEquals(2400, CommonUtils.getUpdatePref(app, "youth_total_time", 0));
        // Advancing the looper clock by 10 seconds lets the service's timer run past 2400.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);

        assertTrue(service.isTimeOver);
        assertEquals(0, CommonUtils.getUpdatePref(app, "youth_total_time", -1));
        assertTrue((Long) CommonUtils.getUpdatePref(app, "youth_over_time", 0L) > 0);
        // Keeps the last shown dialog that contains the unlock button, since other dialogs from
        // app start may be in the list as well.
        Dialog exit = null; // the teen gate of the start may show too
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            exit = shown.findViewById(R.id.exitYouthModelUnlockBtn) != null ? shown : exit;
        }
        assertTrue(exit.isShowing());
        // Not cancelable, so Back cannot dismiss it; only exiting or the password can.
        assertFalse(shadowOf(exit).isCancelable());

        exit.findViewById(R.id.exitYouthModelUnlockBtn).performClick();
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.etPassword)).setText("1234");
        // The typed password is checked as soon as it is entered, with no confirm tap, and the
        // wrong one shows the error toast.
        assertEquals(app.getString(R.string.young_password_error), ShadowToast.getTextOfLatestToast());
        assertTrue(exit.isShowing());
        // Nothing new is started after the rejected password.
        assertNull(shadowOf(app).getNextStartedService());
        // Clears the static listener so no later test sees one set during this run.
        YoungConfig.stateListener = null;
    }
}
