// Not outside code: the stand-in backend's system messages of an account (see StandInBackend).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * /pick/user/messages on the astro host (astro-backend.example), as app.constellation.MessageApi
 * calls it: HMAC-signed like PayRoutes (else 401) and with the header access-token of a signed-in
 * account (else 401). GET (page, size) answers that account's kept messages, newest first:
 * {"code", "msg", "data": [...]}; PATCH (push_ids joined by "###", is_read) sets their read state;
 * DELETE (push_ids) removes them. Nothing here sends a message: the list is empty unless a test
 * keeps some in {@link #messagesByPhone}.
 */
public final class MessageRoutes implements StandInBackend.Routes {

    /** An account's messages (the fields SystemMessageData reads), by the account's phone, oldest first. */
    public final Map<String, List<JSONObject>> messagesByPhone = new LinkedHashMap<>();

    private StandInBackend backend;

    @Override
    public void register(StandInBackend backend) {
        this.backend = backend;
        backend.on("GET", "astro-backend.example", "/pick/user/messages", this::list);
        backend.on("PATCH", "astro-backend.example", "/pick/user/messages", this::markRead);
        backend.on("DELETE", "astro-backend.example", "/pick/user/messages", this::delete);
    }

    private static StandInBackend.Reply error(int code, String msg) throws Exception {
        return StandInBackend.Reply.json(code, new JSONObject().put("code", code).put("msg", msg).toString());
    }

    private static StandInBackend.Reply ok(Object data) throws Exception {
        return StandInBackend.Reply.ok(new JSONObject().put("code", 200).put("msg", "ok").put("data", data).toString());
    }

    /** The signed-in account's messages, or null when the call is unsigned or has no known token. */
    private List<JSONObject> mine(StandInBackend.Call call) {
        if (!PayRoutes.signed(call)) {
            return null;
        }
        String token = call.headers.getFirst("access-token");
        String phone = token == null ? null : backend.area(AccountRoutes.class).phoneOf(token);
        if (phone == null) {
            return null;
        }
        List<JSONObject> kept = messagesByPhone.get(phone);
        if (kept == null) {
            kept = new ArrayList<>();
            messagesByPhone.put(phone, kept);
        }
        return kept;
    }

    private static List<String> ids(StandInBackend.Call call) {
        String joined = call.param("push_ids");
        return joined == null || joined.isEmpty() ? new ArrayList<String>() : Arrays.asList(joined.split("###"));
    }

    private synchronized StandInBackend.Reply list(StandInBackend.Call call) throws Exception {
        List<JSONObject> kept = mine(call);
        if (kept == null) {
            return error(401, "登录已过期，请重新登录");
        }
        int page = Math.max(1, number(call.param("page"), 1));
        int size = Math.max(1, number(call.param("size"), 10));
        JSONArray data = new JSONArray();
        for (int i = kept.size() - 1 - (page - 1) * size; i >= 0 && data.length() < size; i--) {
            data.put(kept.get(i));
        }
        return ok(data);
    }

    private synchronized StandInBackend.Reply markRead(StandInBackend.Call call) throws Exception {
        List<JSONObject> kept = mine(call);
        if (kept == null) {
            return error(401, "登录已过期，请重新登录");
        }
        int read = number(call.param("is_read"), 1);
        for (JSONObject message : kept) {
            if (ids(call).contains(message.optString("push_id"))) {
                message.put("is_read", read);
            }
        }
        return ok(new JSONObject());
    }

    private synchronized StandInBackend.Reply delete(StandInBackend.Call call) throws Exception {
        List<JSONObject> kept = mine(call);
        if (kept == null) {
            return error(401, "登录已过期，请重新登录");
        }
        List<String> ids = ids(call);
        for (int i = kept.size() - 1; i >= 0; i--) {
            if (ids.contains(kept.get(i).optString("push_id"))) {
                kept.remove(i);
            }
        }
        return ok(new JSONObject());
    }

    private static int number(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
