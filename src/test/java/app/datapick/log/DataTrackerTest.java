package app.datapick.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.datapick.log.entry.builder.LogEntry;
import app.core.datapick.log.store.LogStore;
import app.datapick.log.store.UserStore;
import backend.BackendRedirect;
import backend.StandInBackend;
import backend.TrackRoutes;

@RunWith(RobolectricTestRunner.class)
public class DataTrackerTest {

    /** As at a process start: a new tracker, no logs kept. */
    @Before
    public void newProcess() {
        DataTracker.instance = null;
        LogStore.getInstance().clearLogs();
    }

    /** Runs what the tracker's thread has queued, and what that queued in turn. */
    private static void drain() throws Exception {
        for (int i = 0; i < 3; i++) {
            LogDispatcher.executor.submit(() -> { }).get();
        }
    }

    private static void track(String event) throws Exception {
        DataTracker.getInstance().trackEvent(event, new JSONObject().put("page", "home"));
        drain();
    }

    /**
     * The first event of a process goes to the log server at once, with the device fields; the next
     * ones wait in the store until a batch of ten is full.
     */
    @Test
    public void trackedEventsReachTheLogServerInBatches() throws Exception {
        TrackRoutes server = StandInBackend.start().area(TrackRoutes.class);
        track("open_home");
        List<JSONObject> sent = server.events("open_home");
        assertEquals(1, sent.size());
        JSONObject log = sent.get(0);
        assertEquals("track", log.getString("log_type"));
        assertEquals("auto_track", log.getJSONObject("sdk").getString("sdk_method"));
        assertEquals("home", log.getJSONObject("attr").getString("page"));
        assertEquals("ANDROID", log.getJSONObject("attr").getString("$sys"));

        for (int i = 0; i < LogWriter.BATCH_SIZE - 1; i++) {
            track("tap_" + i);
        }
        assertTrue(server.events("tap_0").isEmpty());
        assertTrue(LogStore.getInstance().prefs.getString("logStr", "").contains("tap_8"));
        track("tap_9");
        assertEquals(1, server.events("tap_0").size());
        assertEquals(1, server.events("tap_9").size());
        assertEquals("", LogStore.getInstance().prefs.getString("logStr", ""));
    }

    /** An info log names the user: its user id goes out as user_id and is kept for later logs. */
    @Test
    public void infoEntryNamesTheUser() throws Exception {
        TrackRoutes server = StandInBackend.start().area(TrackRoutes.class);
        LogEntry.Builder builder = DataTracker.getInstance().createInfoEntry();
        builder.setUserId("u42");
        builder.setNickName("Vega");
        builder.build().send();
        drain();
        JSONObject info = null;
        synchronized (server.logs) {
            for (JSONObject log : server.logs) {
                if ("info".equals(log.optString("log_type")) && "u42".equals(log.optString("user_id"))) {
                    info = log;
                }
            }
        }
        assertEquals("Vega", info.getJSONObject("attr").getString("$nick_name"));
        assertEquals("u42", UserStore.getInstance().prefs.getString("app_user_id", ""));
    }

    /** Logs whose send fails for the network stay in the store and go with the next send. */
    @Test
    public void logsOfAFailedSendGoWithTheNext() throws Exception {
        TrackRoutes server = StandInBackend.start().area(TrackRoutes.class);
        DataTracker tracker = DataTracker.getInstance();
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty(BackendRedirect.SETTING, "http://127.0.0.1:" + closedPort);
        try {
            LogStore.getInstance().appendLog(new JSONObject().put("log_type", "track")
                    .put("log_id", "offline1").put("event_id", "offline_tap").toString());
            new LogFlushTask(tracker).run();
            assertTrue(LogStore.getInstance().prefs.getString("logStrCache", "").contains("offline1"));
        } finally {
            StandInBackend.start();
        }
        new LogFlushTask(tracker).run();
        assertEquals(1, server.events("offline_tap").size());
        assertEquals("", LogStore.getInstance().prefs.getString("logStrCache", ""));
    }
}
