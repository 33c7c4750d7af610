/*
 * A fresh Robolectric activity is passed to LiveSdk.activityFilter.canShow. The test then takes
 * the newest dialog and taps its confirm button, and the next intent started from the activity
 * must name LoginActivity.
 */
package app.bootstrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import live.sdk.LiveSdk;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.ui.activity.login.LoginActivity;

import static org.robolectric.Shadows.shadowOf;

/** The filter the Application registers: a guest is stopped with the login dialog, whose confirm opens the login screen. */
@RunWith(RobolectricTestRunner.class)
public class GuestLoginPrompterTest {

    @Test
    public void aGuestGetsTheLoginDialogAndItsConfirmOpensLogin() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // No account is signed in during this test, so the activity is checked as a guest. The
        // call is expected to return true and, as a side effect, to have shown the dialog.
        assertTrue(LiveSdk.activityFilter.canShow(activity));

        // getLatestDialog returns the most recent dialog shown in this test.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_confirm).performClick();
        // getNextStartedActivity takes the next intent the activity recorded.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
