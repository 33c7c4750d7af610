package app.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.tencent.mmkv.MMKV;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import backend.LogRoutes;
import backend.StandInBackend;

@RunWith(RobolectricTestRunner.class)
public class LogUploaderTest {

    @BeforeClass
    public static void backend() {
        StandInBackend.start();
    }

    /** The 11th saved entry sends the whole cache in one upload; the server keeps it and the cache empties. */
    @Test
    public void eleventhEntryUploadsTheCache() throws Exception {
        LogUploader uploader = LogUploader.getInstance();
        // The count taken first lets the assertion allow for network entries other tests left in
        // the backend.
        int before = StandInBackend.start().area(LogRoutes.class).entriesOfType("network").size();
        for (int i = 0; i < 11; i++) {
            uploader.saveLog(uploader.buildNetworkLog("api.example", "/app/version", i, i + 5, "GET", 5, 0, 10, 200, ""));
        }
        // Polls up to 500 times at 10 ms, about five seconds, until the cached logs read as an
        // empty JSON array. It idles the main looper each time so that any work posted there also
        // runs.
        for (int i = 0; i < 500 && !"[]".equals(uploader.loadCachedLogs()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }

        List<JSONObject> kept = StandInBackend.start().area(LogRoutes.class).entriesOfType("network");
        assertEquals(before + 11, kept.size());
        // The last entry kept carries the path given to every saved entry.
        assertEquals("/app/version", kept.get(kept.size() - 1).getJSONObject("attr").getString("network_path"));
        // Checks the persisted cache under its key as well, not only the uploader's own read of
        // it.
        assertEquals("[]", MMKV.defaultMMKV().decodeString("log_sp_key", "[]"));
        // The uploading flag must be cleared once the upload has finished.
        assertFalse(uploader.uploading);
    }
}
