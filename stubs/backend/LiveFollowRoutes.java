// Not outside code: the stand-in backend's follows between accounts and anchors (see StandInBackend).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The live host's follow lists (api.starapp.example), as LiveFansFollowLivePresenter calls them,
 * each for the account of the header access-token (else 401): GET /live/follow/follow_list and
 * /live/follow/fans_list (HMAC-signed like PayRoutes, else 401; page, size) answer
 * {"code", "msg", "data": {"list": [...], "pager": {"total_count"}}}, newest first; POST
 * /live/user/follow_user (user_id) follows that user, or unfollows one already followed.
 * A row of the follow list names the followed user in follow_user_id, a row of the fans list the
 * fan in user_id; is_mutual tells whether the follow goes both ways. Nobody follows an account
 * unless a test keeps a fan in {@link #fansByPhone}; {@link #people} gives the users' names.
 */
public final class LiveFollowRoutes implements StandInBackend.Routes {

    private static final String HOST = "api.starapp.example";

    /** The users followed by an account, by the account's phone, in the order followed. */
    public final Map<String, List<Long>> followsByPhone = new LinkedHashMap<>();
    /** The users following an account, by the account's phone, in the order they followed. */
    public final Map<String, List<Long>> fansByPhone = new LinkedHashMap<>();
    /** Users by id: avatar, nickname, constellation. */
    public final Map<Long, JSONObject> people = new LinkedHashMap<>();

    private StandInBackend backend;

    @Override
    public void register(StandInBackend backend) {
        this.backend = backend;
        backend.on("GET", HOST, "/live/follow/follow_list", call -> list(call, true));
        backend.on("GET", HOST, "/live/follow/fans_list", call -> list(call, false));
        backend.on("POST", HOST, "/live/user/follow_user", this::follow);
    }

    private static StandInBackend.Reply error(int code, String msg) throws Exception {
        return StandInBackend.Reply.json(code, new JSONObject().put("code", code).put("msg", msg).toString());
    }

    private static List<Long> kept(Map<String, List<Long>> byPhone, String phone) {
        List<Long> ids = byPhone.get(phone);
        if (ids == null) {
            ids = new ArrayList<>();
            byPhone.put(phone, ids);
        }
        return ids;
    }

    private String phone(StandInBackend.Call call) {
        String token = call.headers.getFirst("access-token");
        return token == null ? null : backend.area(AccountRoutes.class).phoneOf(token);
    }

    private JSONObject row(long follower, long followed, long other, boolean mutual) throws Exception {
        JSONObject person = people.get(other);
        return new JSONObject()
                .put("avatar", person == null ? "" : person.optString("avatar"))
                .put("nickname", person == null ? "" : person.optString("nickname"))
                .put("constellation", person == null ? "" : person.optString("constellation"))
                .put("user_id", follower)
                .put("follow_user_id", followed)
                .put("is_mutual", mutual);
    }

    private synchronized StandInBackend.Reply list(StandInBackend.Call call, boolean follows) throws Exception {
        if (!PayRoutes.signed(call)) {
            return error(401, "签名错误");
        }
        String phone = phone(call);
        if (phone == null) {
            return error(401, "登录已过期，请重新登录");
        }
        List<Long> following = kept(followsByPhone, phone);
        List<Long> fans = kept(fansByPhone, phone);
        List<Long> ids = follows ? following : fans;
        int page = Math.max(1, number(call.param("page"), 1));
        int size = Math.max(1, number(call.param("size"), 10));
        JSONArray list = new JSONArray();
        for (int i = ids.size() - 1 - (page - 1) * size; i >= 0 && list.length() < size; i--) {
            long other = ids.get(i);
            // The account's own user id is not known here; 0 stands for "me".
            list.put(follows ? row(0, other, other, fans.contains(other)) : row(other, 0, other, following.contains(other)));
        }
        JSONObject data = new JSONObject().put("list", list).put("pager", new JSONObject().put("total_count", ids.size()));
        return StandInBackend.Reply.ok(new JSONObject().put("code", 200).put("msg", "ok").put("data", data).toString());
    }

    private synchronized StandInBackend.Reply follow(StandInBackend.Call call) throws Exception {
        String phone = phone(call);
        if (phone == null) {
            return error(401, "登录已过期，请重新登录");
        }
        long userId;
        try {
            userId = Long.parseLong(call.param("user_id"));
        } catch (NumberFormatException e) {
            return error(400, "用户不存在");
        }
        List<Long> following = kept(followsByPhone, phone);
        boolean now = !following.remove(userId);
        if (now) {
            following.add(userId);
        }
        return StandInBackend.Reply.ok(new JSONObject().put("code", 200).put("msg", now ? "关注成功" : "已取消关注")
                .put("data", JSONObject.NULL).toString());
    }

    private static int number(String text, int fallback) {
        try {
            return text == null ? fallback : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
