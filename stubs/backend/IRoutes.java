// Not outside code: the stand-in backend's friend records for the friend-weather screens (see StandInBackend).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The user's friend records (HttpApi.fetchPage): GET /pick/archives on the app's API host (page,
 * size, all) answers {"code":200,"msg":"ok","data":[...]} with the records in {@link #records}.
 */
public final class IRoutes implements StandInBackend.Routes {

    /** The records the backend holds, as record JSON objects. */
    public final JSONArray records = new JSONArray();

    @Override
    public void register(StandInBackend backend) {
        backend.on("GET", "astro-backend.example", "/pick/archives", call -> {
            JSONArray data;
            synchronized (records) {
                data = new JSONArray(records.toString());
            }
            return StandInBackend.Reply.ok(new JSONObject().put("code", 200).put("msg", "ok")
                    .put("data", data).toString());
        });
    }
}
