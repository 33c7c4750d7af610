// Not outside code: the stand-in backend's friend records for the friend-weather screens (see StandInBackend).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The user's friend records (HttpApi.fetchPage): GET /pick/archives on the app's API host (page,
 * size, all) answers {"code":200,"msg":"ok","data":[...]} with the records in {@link #records}.
 * PATCH /pick/archives/sort (sort: the record ids joined by "-", as FriendWeatherManageActivity saves
 * its order) puts the records in that order and answers them so; 400 when the ids are not exactly
 * the kept records.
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
        backend.on("PATCH", "astro-backend.example", "/pick/archives/sort", call -> {
            String sort = call.param("sort");
            synchronized (records) {
                JSONArray sorted = new JSONArray();
                for (String id : sort == null ? new String[0] : sort.split("-")) {
                    for (int i = 0; i < records.length(); i++) {
                        if (records.getJSONObject(i).getString("id").equals(id)) {
                            sorted.put(records.getJSONObject(i));
                        }
                    }
                }
                if (sorted.length() != records.length()) {
                    return StandInBackend.Reply.json(400, new JSONObject().put("code", 400).put("msg", "排序与档案不符").toString());
                }
                for (int i = 0; i < sorted.length(); i++) {
                    records.put(i, sorted.get(i));
                }
                return StandInBackend.Reply.ok(new JSONObject().put("code", 200).put("msg", "ok").put("data", sorted).toString());
            }
        });
    }
}
