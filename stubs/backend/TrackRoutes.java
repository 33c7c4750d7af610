// Not outside code: the stand-in backend's endpoint of the data tracker's log server (see StandInBackend).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The data tracker's log server (app.datapick.log.LogWriter): POST /api/v3/logs with a JSON array
 * of logs keeps each log and answers {"status": 200, "count": n}; a body that is not an array of
 * logs each with log_type and log_id answers 400 with a message and keeps none of it.
 */
public final class TrackRoutes implements StandInBackend.Routes {

    /** Every log received so far, in order. */
    public final List<JSONObject> logs = new ArrayList<>();

    @Override
    public void register(StandInBackend backend) {
        backend.on("POST", "datapick-log.example", "/api/v3/logs", call -> {
            List<JSONObject> received = new ArrayList<>();
            try {
                JSONArray array = new JSONArray(call.body);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject log = array.getJSONObject(i);
                    if (log.optString("log_type").isEmpty() || log.optString("log_id").isEmpty()) {
                        throw new IllegalArgumentException("log " + i + " has no log_type or log_id");
                    }
                    received.add(log);
                }
            } catch (Exception e) {
                return StandInBackend.Reply.json(400, new JSONObject().put("status", 400)
                        .put("msg", "the body must be a JSON array of logs with log_type and log_id").toString());
            }
            synchronized (logs) {
                logs.addAll(received);
            }
            return StandInBackend.Reply.ok(new JSONObject().put("status", 200).put("count", received.size()).toString());
        });
    }

    /** The logs received whose event_id is eventId. */
    public List<JSONObject> events(String eventId) {
        List<JSONObject> found = new ArrayList<>();
        synchronized (logs) {
            for (JSONObject log : logs) {
                if (eventId.equals(log.optString("event_id"))) {
                    found.add(log);
                }
            }
        }
        return found;
    }
}
