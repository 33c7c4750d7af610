/*
 * Points LogUtil's static storage flag and directory at a temporary folder and logs at debug and
 * error levels. Error lines must land in one file, including a throwable's class and message,
 * while debug lines are left out. Nothing is written when the flag is off, even with a valid
 * directory. The @After method resets both statics, since they are shared by every test in the
 * run.
 */
package common.util.log;

import static org.junit.Assert.*;

import android.util.Log;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Errors go to the log folder (which the uploader sends on a later start); debug lines do not. */
@RunWith(RobolectricTestRunner.class)
public class LogUtilTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void reset() {
        // Restores the static values so a later test does not write into a deleted temporary
        // folder.
        LogUtil.storageAvailable = false;
        LogUtil.logDirectory = "";
    }

    @Test
    public void errorsAreWrittenToTheLogFolder() throws Exception {
        File dir = folder.newFolder("logs");
        LogUtil.storageAvailable = true;
        LogUtil.logDirectory = dir.getAbsolutePath();

        LogUtil.debug("bxj", "not kept");
        LogUtil.error("WXPay", "[WXPay] verify error!");
        // A throwable passed at Log.ERROR is written too, together with its class name and
        // message.
        LogUtil.log(Log.ERROR, "PayParams", "start failed", new IllegalStateException("no activity"));

        File[] files = dir.listFiles();
        // All three calls share one log file; the directory holds exactly one file after them.
        assertEquals(1, files.length);
        String text = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains("WXPay: [WXPay] verify error!"));
        assertTrue(text.contains("PayParams: start failed"));
        assertTrue(text.contains("IllegalStateException: no activity"));
        // The debug line is left out of the file.
        assertFalse(text.contains("not kept"));
    }

    @Test
    public void nothingIsWrittenWithoutStorage() throws Exception {
        File dir = folder.newFolder("logs");
        // The directory is valid here, so the flag alone decides that nothing is written.
        LogUtil.storageAvailable = false;
        LogUtil.logDirectory = dir.getAbsolutePath();

        LogUtil.error("tag", "message");

        assertEquals(0, dir.listFiles().length);
    }
}
