// Not outside code: the stand-in backend's ask service (see StandInBackend): an account's asks, one
// ask's answer, and the teachers who answer.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The ask service's endpoints, as the order pages call them; each needs the ask service's token
 * (AccountRoutes' POST /login/union) in the header Authorization, else 401.
 * <ul>
 * <li>GET /user/tarot/asks on ask-backend.example (type, page, size): the account's kept asks,
 * newest first, one page: {"code", "msg", "data": {"list", "pager", "total"}}.</li>
 * <li>GET /tarot/ask/info on ask.example (ask_id, platform): one kept ask of the account with its
 * answer and teacher, {"code", "msg", "data": {...}}; 404 for an ask the account does not have.</li>
 * <li>GET /teacher/info on astro-backend.example (uid, platform): a kept teacher's profile; 404 for
 * an unknown uid.</li>
 * </ul>
 * Asking (and paying for) a question is not served here, so an account has no asks unless a test
 * keeps one in {@link #asksByPhone}; the teachers are those kept in {@link #teachers}.
 */
public final class AskRoutes implements StandInBackend.Routes {

    /** An account's asks (the rows AskOrderMainData and AskResultOrderData read), by its phone. */
    public final Map<String, List<JSONObject>> asksByPhone = new LinkedHashMap<>();

    /** The teachers (AskTeacherInfoData's fields), by id. */
    public final Map<String, JSONObject> teachers = new LinkedHashMap<>();

    private StandInBackend backend;

    @Override
    public void register(StandInBackend backend) {
        this.backend = backend;
        backend.on("GET", "ask-backend.example", "/user/tarot/asks", this::asks);
        backend.on("GET", "ask.example", "/tarot/ask/info", this::askInfo);
        backend.on("GET", "astro-backend.example", "/teacher/info", this::teacherInfo);
    }

    private static StandInBackend.Reply error(int code, String msg) throws Exception {
        return StandInBackend.Reply.json(code, new JSONObject().put("code", String.valueOf(code)).put("msg", msg).toString());
    }

    private static StandInBackend.Reply data(Object data) throws Exception {
        return StandInBackend.Reply.ok(new JSONObject().put("code", "200").put("msg", "success").put("data", data).toString());
    }

    private static int number(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The phone of the account whose ask-service token the request carries; null if none. */
    private String phoneOf(StandInBackend.Call call) {
        String token = call.headers.getFirst("Authorization");
        AccountRoutes accounts = backend.area(AccountRoutes.class);
        synchronized (accounts) {
            for (Map.Entry<String, String> traded : accounts.askTokens.entrySet()) {
                if (traded.getValue().equals(token)) {
                    return accounts.phoneOf(traded.getKey());
                }
            }
        }
        return null;
    }

    private synchronized StandInBackend.Reply asks(StandInBackend.Call call) throws Exception {
        String phone = phoneOf(call);
        if (phone == null) {
            return error(401, "登录已过期，请重新登录");
        }
        int page = Math.max(1, number(call.param("page"), 1));
        int size = Math.max(1, number(call.param("size"), 10));
        List<JSONObject> kept = asksByPhone.get(phone);
        List<JSONObject> mine = new ArrayList<>();
        if (kept != null) {
            for (int i = kept.size() - 1; i >= 0; i--) {
                mine.add(kept.get(i));
            }
        }
        JSONArray rows = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
            rows.put(mine.get(i));
        }
        int pages = (mine.size() + size - 1) / size;
        JSONObject pager = new JSONObject()
                .put("current_page", String.valueOf(page))
                .put("page_size", String.valueOf(size))
                .put("total_count", String.valueOf(mine.size()))
                .put("total_page", String.valueOf(pages));
        return data(new JSONObject().put("list", rows).put("pager", pager).put("total", String.valueOf(mine.size())));
    }

    private synchronized StandInBackend.Reply askInfo(StandInBackend.Call call) throws Exception {
        String phone = phoneOf(call);
        if (phone == null) {
            return error(401, "登录已过期，请重新登录");
        }
        String id = call.param("ask_id");
        List<JSONObject> kept = asksByPhone.get(phone);
        if (kept != null && id != null) {
            for (JSONObject ask : kept) {
                if (id.equals(ask.optString("id"))) {
                    JSONObject info = new JSONObject(ask.toString());
                    JSONObject teacher = teachers.get(ask.optString("answer_uid"));
                    if (teacher != null) {
                        info.put("teacher", teacher);
                    }
                    return data(info);
                }
            }
        }
        return error(404, "订单不存在");
    }

    private synchronized StandInBackend.Reply teacherInfo(StandInBackend.Call call) throws Exception {
        JSONObject teacher = teachers.get(call.param("uid"));
        return teacher == null ? error(404, "老师不存在") : data(teacher);
    }
}
