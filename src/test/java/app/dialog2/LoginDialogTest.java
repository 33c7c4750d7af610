/*
 * Shows the login dialog on a live activity, with a listener that records taps. It checks that
 * both buttons call the listener without closing the dialog, and that the window is five sixths of
 * the screen wide. A second test finishes the activity first and expects show to display nothing.
 */
package app.dialog2;

import static org.junit.Assert.*;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import omg.xingzuo.liba_core.R;

@RunWith(RobolectricTestRunner.class)
public class LoginDialogTest {

    @Test
    public void buttonsReachTheListenerWhichDecidesTheDismiss() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoginDialog dialog = new LoginDialog(activity);
        final StringBuilder taps = new StringBuilder();
        // The listener only records taps and never dismisses, so the dialog staying open shows the
        // buttons do not close it themselves.
        dialog.listener = new LoginDialog.LoginListener() {
            @Override public void confirm() { taps.append("confirm "); }
            @Override public void cancel() { taps.append("cancel "); }
        };
        dialog.show();
        // Robolectric's latest-dialog record must point at this dialog, which proves show really
        // opened it.
        assertSame(dialog, ShadowDialog.getLatestDialog());

        dialog.findViewById(R.id.tv_confirm).performClick();
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertEquals("confirm cancel ", taps.toString());
        // neither button dismisses the dialog by itself
        assertTrue(dialog.isShowing());
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // Integer arithmetic: on a 320-pixel-wide screen, 320 * 5 / 6 is 266, with the fraction
        // dropped.
        assertEquals(width * 5 / 6, dialog.getWindow().getAttributes().width);
    }

    @Test
    public void showsNothingOnAFinishingActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoginDialog dialog = new LoginDialog(activity);
        // The activity is finished before show is called, which is the case under test.
        activity.finish();
        dialog.show();
        assertFalse(dialog.isShowing());
    }
}
