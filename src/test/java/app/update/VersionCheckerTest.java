/*
 * Runs VersionCheckTask against StandInBackend after overwriting the installed versionName through
 * the package manager shadow, then reads the outcome from the "update_data" preferences and the
 * VersionChecker. With 1.0.0 installed, the offer names 9.9.0. Its update button must download the
 * file and start the installer, and a second check must then offer to install the file already on
 * disk. With 9.9.0 installed, the check records no update and shows no toast.
 */
package app.update;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import oms.mmc.version.update.R;
import app.util2.CommonUtils;
import backend.StandInBackend;

@RunWith(RobolectricTestRunner.class)
public class VersionCheckerTest {

    @BeforeClass
    public static void backend() {
        // Started once for the whole class, before any test runs.
        StandInBackend.start();
    }

    private static Activity installed(String versionName) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Editing the mutable package info makes the checker read the version set here instead of
        // the manifest's.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = versionName;
        return activity;
    }

    /** Runs the startup check (AppLauncher posts this task) and waits for the answer. */
    private static void check(Activity activity, VersionChecker checker) throws Exception {
        new VersionCheckTask(checker, activity, "APP_ID_PLACEHOLDER", false).run();
        // Polls until the SP_HAVE_UPDARE key exists, up to 300 rounds of 10 ms. The extra idle
        // afterwards runs anything posted in the meantime.
        for (int i = 0; i < 300 && !activity.getSharedPreferences("update_data", 0).contains("SP_HAVE_UPDARE"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void anOlderInstallIsOfferedTheNewerReleaseAndUpdateDownloadsAndInstallsIt() throws Exception {
        Activity activity = installed("1.0.0");
        VersionChecker checker = new VersionChecker();
        check(activity, checker);
        // The default passed here is false, so TRUE can only come from a written value.
        assertEquals(Boolean.TRUE, CommonUtils.getUpdatePref(activity, "SP_HAVE_UPDARE", false));
        assertEquals("9.9.0", checker.appVersion);

        // the offer's "立即更新" downloads the release's file and hands it to the installer
        offer().findViewById(R.id.tv_update_update).performClick();
        Intent install = installIntent(activity);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("星座运势9.9.0.apk", install.getData().getLastPathSegment());
        assertTrue(new File(UpdateManager.getInstance().getDownloadDir(activity), "星座运势9.9.0.apk").length() > 0);

        // the next check finds the file downloaded: its offer installs it at once
        new VersionCheckTask(new VersionChecker(), activity, "APP_ID_PLACEHOLDER", false).run();
        TextView again = offer().findViewById(R.id.tv_update_update);
        // Once the file is on disk, the button shows the install label instead of the update one.
        assertEquals(activity.getString(R.string.update_lijianzhuang), again.getText().toString());
        again.performClick();
        assertEquals("星座运势9.9.0.apk", installIntent(activity).getData().getLastPathSegment());
    }

    /**
     * Polls up to 300 rounds for a showing UpdateDialog. It returns null if none appears, so the
     * caller's findViewById then throws.
     */
    private static Dialog offer() throws Exception {
        Dialog offer = null;
        for (int i = 0; i < 300 && offer == null; i++) {
            ShadowLooper.idleMainLooper();
            offer = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof UpdateDialog && d.isShowing()).findFirst().orElse(null);
            Thread.sleep(10);
        }
        return offer;
    }

    /**
     * getNextStartedActivity consumes the intent it returns, so the second call sees only the
     * intent started after the first.
     */
    private static Intent installIntent(Activity activity) throws Exception {
        Intent install = null;
        for (int i = 0; i < 300 && install == null; i++) {
            ShadowLooper.idleMainLooper();
            install = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(10);
        }
        return install;
    }

    @Test
    public void theSameVersionStaysQuiet() throws Exception {
        Activity activity = installed("9.9.0");
        VersionChecker checker = new VersionChecker();
        check(activity, checker);
        // The default passed here is true, so FALSE proves a value was written.
        assertEquals(Boolean.FALSE, CommonUtils.getUpdatePref(activity, "SP_HAVE_UPDARE", true));
        // appVersion stays an empty string when no newer release was found.
        assertEquals("", checker.appVersion);
        assertFalse("a silent check shows nothing", ShadowToast.showedToast(activity.getString(R.string.update_zuixinbanben)));
    }
}
