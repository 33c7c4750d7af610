// Not outside code: the stand-in backend's friend records for the friend-weather screens (see StandInBackend).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The friend records on the app's API host, kept per account (the access-token header of a
 * signed-in account; calls without one keep to {@link #records}): GET /pick/archives (HttpApi.fetchPage)
 * answers {"code":200,"msg":"ok","data":[...]}; POST /pick/archives (a new record from its form
 * fields) and PATCH /pick/archives/{id} (changes the given fields) answer the record; DELETE
 * /pick/archives/{id} removes it. An unknown id answers 404.
 * PATCH /pick/archives/sort (sort: the record ids joined by "-", as FriendWeatherManageActivity saves
 * its order) puts the records in that order and answers them so; 400 when the ids are not exactly
 * the kept records.
 */
public final class IRoutes implements StandInBackend.Routes {

    /** The record fields the app sends (MyPresenter.updateRecord). */
    private static final String[] FIELDS = {"name", "avatar", "gender", "birthday", "province", "city", "region",
            "birth_province", "birth_city", "birth_area", "tag"};

    /** The records of calls without a signed-in account, as record JSON objects. */
    public final JSONArray records = new JSONArray();
    /** Each account's records, by the account's phone. */
    public final Map<String, JSONArray> recordsByPhone = new LinkedHashMap<>();
    private int lastId;
    private StandInBackend backend;

    @Override
    public void register(StandInBackend backend) {
        this.backend = backend;
        backend.on("GET", "astro-backend.example", "/pick/archives", call -> {
            synchronized (this) {
                return ok(new JSONArray(mine(call).toString()));
            }
        });
        backend.on("POST", "astro-backend.example", "/pick/archives", call -> {
            synchronized (this) {
                JSONObject record = new JSONObject().put("id", "a" + (++lastId))
                        .put("created_at", String.valueOf(System.currentTimeMillis() / 1000));
                mine(call).put(fill(record, call));
                return ok(record);
            }
        });
        backend.on("PATCH", "astro-backend.example", "/pick/archives/*", call -> {
            synchronized (this) {
                int i = find(call);
                return i < 0 ? missing() : ok(fill(mine(call).getJSONObject(i), call));
            }
        });
        backend.on("DELETE", "astro-backend.example", "/pick/archives/*", call -> {
            synchronized (this) {
                int i = find(call);
                return i < 0 ? missing() : ok(mine(call).remove(i));
            }
        });
        backend.on("PATCH", "astro-backend.example", "/pick/archives/sort", call -> {
            String sort = call.param("sort");
            synchronized (this) {
                JSONArray records = mine(call);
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

    private JSONArray mine(StandInBackend.Call call) {
        String token = call.headers.getFirst("access-token");
        String phone = token == null ? null : backend.area(AccountRoutes.class).phoneOf(token);
        if (phone == null) {
            return records;
        }
        if (!recordsByPhone.containsKey(phone)) {
            recordsByPhone.put(phone, new JSONArray());
        }
        return recordsByPhone.get(phone);
    }

    private int find(StandInBackend.Call call) throws Exception {
        String id = call.path.substring(call.path.lastIndexOf('/') + 1);
        JSONArray kept = mine(call);
        for (int i = 0; i < kept.length(); i++) {
            if (id.equals(kept.getJSONObject(i).optString("id"))) {
                return i;
            }
        }
        return -1;
    }

    private static JSONObject fill(JSONObject record, StandInBackend.Call call) throws Exception {
        for (String field : FIELDS) {
            String value = call.param(field);
            if (value != null) {
                record.put(field, field.equals("gender") || field.equals("birthday") ? Long.parseLong(value) : value);
            }
        }
        return record.put("updated_at", String.valueOf(System.currentTimeMillis() / 1000));
    }

    private static StandInBackend.Reply ok(Object data) throws Exception {
        return StandInBackend.Reply.ok(new JSONObject().put("code", 200).put("msg", "ok").put("data", data).toString());
    }

    private static StandInBackend.Reply missing() throws Exception {
        return StandInBackend.Reply.json(404, new JSONObject().put("code", 404).put("msg", "档案不存在").toString());
    }
}
