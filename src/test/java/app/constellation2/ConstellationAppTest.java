/*
 * Checks the start-up work of the application class that Robolectric builds from the manifest. The
 * first test reads the state start-up leaves by default. The second test gives the package a
 * different signing signature, mounts external storage, plants an old crash log and runs onCreate
 * again. It then expects debug logging to be off, logs to go to the app's directory, and the old
 * log to be uploaded and deleted.
 */
package app.constellation2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.Signature;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileWriter;

import app.base.tracking.AppInstance;
import app.constellation.util.ActivityStack;
import app.util.StoragePaths;
import common.util.log.LogUtil;

@RunWith(RobolectricTestRunner.class)
public class ConstellationAppTest {

    @Test
    public void applicationFromManifestRunsItsSetup() {
        ConstellationApp app = (ConstellationApp) RuntimeEnvironment.getApplication();
        assertSame(app, ConstellationApp.getInstance());
        assertNotNull(app.getViewModelStore());
        assertSame(app, AppInstance.instance.application);
        // no external storage: file logging is off
        assertFalse(LogUtil.storageAvailable);
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // An activity created after start-up must show up in the activity stack.
        assertTrue(ActivityStack.activities.contains(activity));
    }

    @Test
    public void foreignSignatureKeepsDebugOffAndOldLogsAreUploaded() throws Exception {
        ConstellationApp app = (ConstellationApp) RuntimeEnvironment.getApplication();
        // Replaces the package's signatures with one that does not match the app's own, so
        // onCreate must leave debug off.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("3082")};
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = new File(StoragePaths.baseDirectory, "constellation");   // named by app.properties' app key
        dir.mkdirs();
        File oldLog = new File(dir, "crash.log");
        try (FileWriter w = new FileWriter(oldLog)) {
            w.write("old crash");
        }

        // Called again by hand because the automatic onCreate ran before the signature and the
        // storage state were changed.
        app.onCreate();

        assertFalse(LogUtil.debug);
        assertTrue(LogUtil.storageAvailable);
        assertEquals(dir.getAbsolutePath(), LogUtil.logDirectory);
        // The upload does not finish within this call, so the test polls up to 100 times at 50 ms,
        // about five seconds, for the file to disappear.
        for (int i = 0; i < 100 && oldLog.exists(); i++) {
            Thread.sleep(50);
        }
        assertFalse("the uploader reports and removes old logs", oldLog.exists());
    }
}
