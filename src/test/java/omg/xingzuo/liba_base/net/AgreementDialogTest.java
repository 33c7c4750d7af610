/*
 * Drives AgreementManage.requestAgreement on a bare activity and checks the dialog it builds. The
 * agreement text should be the dialog's message, the positive button should store
 * key_privacy_is_agree as true and report the agreement, and the negative button should finish the
 * activity. waitForDialog polls until ShadowAlertDialog reports a dialog other than the one passed
 * in. Both tests pass null, expecting no earlier dialog.
 */
package omg.xingzuo.liba_base.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import app.util2.CommonUtils;
import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class AgreementDialogTest {

    /**
     * Up to 100 rounds of 20 ms. It returns whatever dialog is latest at that point, which is
     * still before if none appeared, so callers assert on it.
     */
    private static AlertDialog waitForDialog(AlertDialog before) throws InterruptedException {
        // the agreement file is read on a pool thread, the dialog built back on the main looper
        for (int i = 0; i < 100 && ShadowAlertDialog.getLatestAlertDialog() == before; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void aFirstStartAsksForAgreementOnceThenLoadsTheUser() throws InterruptedException {
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        // Each list records every Boolean its callback gets, in order, so the whole sequence can
        // be compared as one string.
        List<Boolean> loading = new ArrayList<>();
        List<Boolean> agreed = new ArrayList<>();
        // what the main screen does while key_privacy_is_agree is not set
        AgreementManage.INSTANCE.requestAgreement(main, new AgreementDialogWithCallbacks(
                b -> { loading.add(b); return Unit.INSTANCE; }, main,
                b -> { agreed.add(b); return Unit.INSTANCE; }));
        AlertDialog dialog = waitForDialog(null);
        assertNotNull(dialog);
        // By the time the dialog shows, the loading callback has been called exactly once, with
        // false.
        assertEquals("[false]", loading.toString());
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString()
                .startsWith("本应用重视您的个人信息保护"));
        // Nothing counts as agreed until a button is pressed.
        assertEquals("[]", agreed.toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's effects are checked only after idling the main looper, so work posted there
        // has run.
        ShadowLooper.idleMainLooper();
        assertEquals("[true]", agreed.toString());
        assertEquals(true, CommonUtils.getUpdatePref(main, "key_privacy_is_agree", false));

        // on later starts the default request shows nothing for the version already agreed to
        AgreementManage.INSTANCE.requestAgreement(main, new AgreementDialogDefault());
        // No dialog is expected here, so the loop waits its full 20 rounds of 20 ms before the
        // check.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // The latest dialog is still the one from the first request, so no new one was shown.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void declining_closesTheScreen() throws InterruptedException {
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        AgreementManage.INSTANCE.requestAgreement(main, new AgreementDialogDefault());
        AlertDialog dialog = waitForDialog(null);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.isFinishing());
        // Declining leaves the preference at its default of false.
        assertEquals(false, CommonUtils.getUpdatePref(main, "key_privacy_is_agree", false));
    }
}
