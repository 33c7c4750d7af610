// Not outside code: the stand-in backend's log endpoints (see StandInBackend).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The log host (app.log.LogUploader): PUT /upload/data with {"data": [entries]} keeps the entries
 * and answers {"status": 200, "count": n}; a body without a data array answers 400 with a message.
 */
public final class LogRoutes implements StandInBackend.Routes {

    /** Every entry uploaded so far, in order. */
    public final List<JSONObject> entries = new ArrayList<>();

    @Override
    public void register(StandInBackend backend) {
        StandInBackend.Handler upload = call -> {
            JSONArray data;
            try {
                data = new JSONObject(call.body).getJSONArray("data");
            } catch (Exception e) {
                return StandInBackend.Reply.json(400, "{\"status\":400,\"msg\":\"data must be a JSON array of log entries\"}");
            }
            synchronized (entries) {
                for (int i = 0; i < data.length(); i++) {
                    entries.add(data.getJSONObject(i));
                }
                return StandInBackend.Reply.ok(new JSONObject().put("status", 200).put("count", data.length()).toString());
            }
        };
        backend.on("PUT", "log-upload.example", "/upload/data", upload);
        backend.on("PUT", "sandbox.log-upload.example", "/upload/data", upload);
    }

    /** The entries uploaded with this log_type. */
    public List<JSONObject> entriesOfType(String logType) {
        List<JSONObject> found = new ArrayList<>();
        synchronized (entries) {
            for (JSONObject entry : entries) {
                if (logType.equals(entry.optString("log_type"))) {
                    found.add(entry);
                }
            }
        }
        return found;
    }
}
