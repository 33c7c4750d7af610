/*
 * Feeds a LooperMonitor the lines the main looper prints around one message, with a long block
 * between them, and checks that exactly one new cached log entry appears. That entry must have
 * type "anr", a duration above 5000 ms and a stack naming this test. The detector's handler is
 * polled for before the monitor is installed as the main looper's message logger.
 */
package app.log.anr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.os.SystemClock;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.log.LogUploader;

@RunWith(RobolectricTestRunner.class)
public class LooperMonitorTest {

    /** A main-looper message that blocks for over 5 s is saved as an "anr" log entry with its stack. */
    @Test
    public void blockedMainLooperIsReported() throws Exception {
        AnrMonitorConfig.InstanceHolder.instance.context = RuntimeEnvironment.getApplication();
        LooperMonitor monitor = new LooperMonitor();
        AnrMonitorConfig.InstanceHolder.instance.monitor = monitor;
        // Polls up to 200 rounds of 10 ms, about 2 s in all, until the detector has a handler.
        for (int i = 0; i < 200 && monitor.detector.handler == null; i++) {
            Thread.sleep(10);
        }
        Looper.getMainLooper().setMessageLogging(monitor);
        // The count before the block is taken so the assertion checks for one added entry,
        // whatever earlier runs left in the cache.
        int before = new JSONArray(LogUploader.getInstance().loadCachedLogs()).length();

        // What the main looper prints around one message, with the message blocking in between.
        monitor.println(">>>>> Dispatching to Handler (android.os.Handler) {0} null: 0");
        // Each round moves both the Android clock and the wall clock by 300 ms, so 18 rounds block
        // for 5400 ms, past the 5000 ms the duration assertion needs.
        for (int i = 0; i < 18; i++) {
            SystemClock.sleep(300);
            Thread.sleep(300);
        }
        monitor.println("<<<<< Finished to Handler (android.os.Handler) {0} null");

        JSONArray cached = new JSONArray(LogUploader.getInstance().loadCachedLogs());
        // The message shows how many stack samples the detector took, which helps when the entry
        // count is off.
        assertEquals("samples: " + monitor.detector.stackSamples.size(), before + 1, cached.length());
        JSONObject entry = cached.getJSONObject(cached.length() - 1);
        assertEquals("anr", entry.getString("log_type"));
        assertTrue(entry.getJSONObject("attr").getLong("anr_duration") > 5000);
        assertTrue(entry.getJSONObject("attr").getString("anr_stack_info").contains("LooperMonitorTest"));
    }
}
