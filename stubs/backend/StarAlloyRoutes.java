// Not outside code: the stand-in backend's star pairing (see StandInBackend).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Star pairing, as StarAlloyPresenter, StartAlloyClick, StarAlloyActivity and StarAlloyRecordActivity
 * call it; every call HMAC-signed like PayRoutes (else 401).
 * GET backend.example/pick/stars/search (page, size, keyword): the stars of {@link #STARS} whose name
 * holds the keyword, {"code", "msg", "data": {"current_page", "data": [star...]}}.
 * GET backend.example/pick/synastry/star/notice: the latest pairings of every account, as notices.
 * GET astro-backend.example/pick/synastry/star (star_id), with the access-token of a signed-in
 * account (else 401): pairs the account with the star (404 for an unknown star), keeps the pairing
 * and answers its report url. GET astro-backend.example/pick/synastry/recode (page, size,
 * target_type): that account's kept pairings of the type, newest first.
 * Celebrity weather (SuperStarPresenter, StarListFragment, StarDeleteClickListener,
 * SuperStarWeatherAddActivity): GET backend.example/pick/stars/list (page, size, type male/female,
 * is_recommend "1" for the recommended ones): the stars by followers, most first, each with the
 * caller's is_follow; POST astro-backend.example/pick/stars/care (star_id) and DELETE
 * astro-backend.example/pick/stars/{id} follow and unfollow for a signed-in account (else 401; 404
 * for an unknown or unfollowed star); GET astro-backend.example/pick/stars/flow: the latest follows
 * of every account, as notices.
 * GET backend.example/algorithm/v1/xz/synastry (archive_id), signed in: pairs the account with one of
 * its friend records of IRoutes (404 for an unknown record), keeps the pairing (type "friend") and
 * answers its report url.
 * GET astro-backend.example/pick/synastry/example/recode (signed with the records path, as
 * FriendAlloyPresenter signs it): the example pairing a guest sees, as a list of one.
 */
public final class StarAlloyRoutes implements StandInBackend.Routes {

    /** The stars one can pair with: id, name, gender (1 male, 0 female), birthday (seconds), sign. */
    static final Object[][] STARS = {
            {1, "林夕", 1, 318211200L, "水瓶"},
            {2, "周星", 1, 646358400L, "白羊"},
            {3, "陈月", 0, 708652800L, "天秤"},
            {4, "李晴", 0, 865987200L, "双子"},
    };

    /** The example pairing: its guest's name, gender, birth (yyyyMMddHH) and place, and the birth of the app's sample person. */
    static final String[] EXAMPLE = {"周子轩", "male", "1997051210", "广东省-深圳市-南山区", "1998092309"};

    /** The recommended stars, by id. */
    static final List<Integer> RECOMMENDED = java.util.Arrays.asList(1, 3);

    /** Followed star ids by the account's phone. */
    public final Map<String, List<Integer>> followsByPhone = new LinkedHashMap<>();
    /** Follow notices, oldest first. */
    private final List<JSONObject> followNotices = new ArrayList<>();

    /** Kept pairings (the fields AlloyData reads), by the account's phone, oldest first. */
    public final Map<String, List<JSONObject>> pairingsByPhone = new LinkedHashMap<>();
    /** How often each star was paired, by star id. */
    private final Map<Integer, Integer> pairCount = new LinkedHashMap<>();

    private StandInBackend backend;

    @Override
    public void register(StandInBackend backend) {
        this.backend = backend;
        backend.on("GET", "backend.example", "/pick/stars/search", this::search);
        backend.on("GET", "backend.example", "/pick/synastry/star/notice", this::notices);
        backend.on("GET", "astro-backend.example", "/pick/synastry/star", this::pair);
        backend.on("GET", "astro-backend.example", "/pick/synastry/recode", this::records);
        backend.on("GET", "backend.example", "/pick/stars/list", this::starList);
        backend.on("POST", "astro-backend.example", "/pick/stars/care", this::follow);
        backend.on("DELETE", "astro-backend.example", "/pick/stars/*", this::unfollow);
        backend.on("GET", "astro-backend.example", "/pick/stars/flow", this::followNotices);
        backend.on("GET", "backend.example", "/algorithm/v1/xz/synastry", this::pairFriend);
        backend.on("GET", "astro-backend.example", "/pick/synastry/example/recode", this::example);
    }

    private static StandInBackend.Reply error(int code, String msg) throws Exception {
        return StandInBackend.Reply.json(code, new JSONObject().put("code", code).put("msg", msg).toString());
    }

    private static StandInBackend.Reply ok(Object data) throws Exception {
        return StandInBackend.Reply.ok(new JSONObject().put("code", 200).put("msg", "ok").put("data", data).toString());
    }

    private JSONObject star(Object[] row) throws Exception {
        int id = (Integer) row[0];
        Integer count = pairCount.get(id);
        JSONObject archive = new JSONObject().put("id", id).put("name", row[1]).put("gender", row[2])
                .put("birthday", row[3]).put("avatar", "").put("tag", "star");
        return new JSONObject().put("id", id).put("archive_id", id).put("archive", archive).put("type", "star")
                .put("synastry_num", count == null ? 0 : count).put("follow", 0).put("is_follow", 0).put("is_recommend", 0);
    }

    private synchronized StandInBackend.Reply search(StandInBackend.Call call) throws Exception {
        if (!PayRoutes.signed(call)) {
            return error(401, "签名错误");
        }
        String keyword = call.param("keyword") == null ? "" : call.param("keyword");
        int page = Math.max(1, number(call.param("page"), 1));
        int size = Math.max(1, number(call.param("size"), 20));
        JSONArray found = new JSONArray();
        int skip = (page - 1) * size;
        for (Object[] row : STARS) {
            if (((String) row[1]).contains(keyword) && skip-- <= 0 && found.length() < size) {
                found.put(star(row));
            }
        }
        return ok(new JSONObject().put("current_page", String.valueOf(page)).put("data", found));
    }

    private synchronized StandInBackend.Reply notices(StandInBackend.Call call) throws Exception {
        if (!PayRoutes.signed(call)) {
            return error(401, "签名错误");
        }
        JSONArray data = new JSONArray();
        for (List<JSONObject> kept : pairingsByPhone.values()) {
            for (int i = kept.size() - 1; i >= 0 && data.length() < 10; i--) {
                JSONObject p = kept.get(i);
                data.put(new JSONObject().put("name", p.getString("user_name")).put("guest_name", p.getString("guest_name"))
                        .put("constellation", p.getString("constellation")).put("guest_gender", p.getString("guest_gender"))
                        .put("guest_birthday", p.getString("guest_birthday")));
            }
        }
        return ok(data);
    }

    /** The signed-in account's phone, or null when the call is unsigned or has no known token. */
    private String phone(StandInBackend.Call call) {
        if (!PayRoutes.signed(call)) {
            return null;
        }
        String token = call.headers.getFirst("access-token");
        return token == null ? null : backend.area(AccountRoutes.class).phoneOf(token);
    }

    private List<JSONObject> kept(String phone) {
        List<JSONObject> kept = pairingsByPhone.get(phone);
        if (kept == null) {
            kept = new ArrayList<>();
            pairingsByPhone.put(phone, kept);
        }
        return kept;
    }

    private synchronized StandInBackend.Reply pair(StandInBackend.Call call) throws Exception {
        String phone = phone(call);
        if (phone == null) {
            return error(401, "登录已过期，请重新登录");
        }
        int starId = number(call.param("star_id"), -1);
        for (Object[] row : STARS) {
            if ((Integer) row[0] == starId) {
                List<JSONObject> kept = kept(phone);
                Integer count = pairCount.get(starId);
                pairCount.put(starId, count == null ? 1 : count + 1);
                String url = "https://astro-backend.example/synastry/report/" + phone + "/" + (kept.size() + 1);
                // The score follows from who is paired with whom, so a pairing repeated gives the same.
                int score = 60 + Math.abs((phone + "#" + starId).hashCode()) % 40;
                kept.add(new JSONObject().put("type", "star").put("guest_name", row[1]).put("guest_avatar", "")
                        .put("guest_gender", (Integer) row[2] == 1 ? "male" : "female").put("guest_birthday", String.valueOf(row[3]))
                        .put("constellation", row[4] + "座").put("keyword", "默契").put("score", score).put("url", url)
                        .put("user_name", phone.substring(phone.length() - 4)).put("isExample", false));
                return ok(new JSONObject().put("url", url));
            }
        }
        return error(404, "没有这位明星");
    }

    private synchronized StandInBackend.Reply pairFriend(StandInBackend.Call call) throws Exception {
        String phone = phone(call);
        if (phone == null) {
            return error(401, "登录已过期，请重新登录");
        }
        JSONArray records = backend.area(IRoutes.class).recordsByPhone.get(phone);
        for (int i = 0; records != null && i < records.length(); i++) {
            JSONObject record = records.getJSONObject(i);
            if (record.optString("id").equals(call.param("archive_id"))) {
                List<JSONObject> kept = kept(phone);
                String url = "https://astro-backend.example/synastry/report/" + phone + "/" + (kept.size() + 1);
                int score = 60 + Math.abs((phone + "#" + record.optString("birthday")).hashCode()) % 40;
                kept.add(new JSONObject().put("type", "friend").put("guest_name", record.optString("name"))
                        .put("guest_avatar", record.optString("avatar")).put("guest_gender", record.optInt("gender") == 1 ? "male" : "female")
                        .put("guest_birthday", record.optString("birthday")).put("constellation", "").put("keyword", "默契")
                        .put("score", score).put("url", url).put("user_name", phone.substring(phone.length() - 4)).put("isExample", false));
                return ok(new JSONObject().put("url", url));
            }
        }
        return error(404, "档案不存在");
    }

    private synchronized StandInBackend.Reply records(StandInBackend.Call call) throws Exception {
        String phone = phone(call);
        if (phone == null) {
            return error(401, "登录已过期，请重新登录");
        }
        String type = call.param("target_type");
        int page = Math.max(1, number(call.param("page"), 1));
        int size = Math.max(1, number(call.param("size"), 10));
        List<JSONObject> ofType = new ArrayList<>();
        for (JSONObject p : kept(phone)) {
            if (type == null || type.equals(p.getString("type"))) {
                ofType.add(0, p);
            }
        }
        JSONArray data = new JSONArray();
        for (int i = (page - 1) * size; i < ofType.size() && data.length() < size; i++) {
            data.put(ofType.get(i));
        }
        return ok(new JSONObject().put("data", data).put("current_page", page).put("total", ofType.size())
                .put("per_page", String.valueOf(size)).put("last_page", Math.max(1, (ofType.size() + size - 1) / size)));
    }

    /** The example pairing a guest sees: the sample guest with the app's sample person, sign and score from their births. */
    private StandInBackend.Reply example(StandInBackend.Call call) throws Exception {
        // FriendAlloyPresenter signs this request with the records path.
        if (!PayRoutes.signed(call, "/pick/synastry/recode")) {
            return error(401, "签名错误");
        }
        String[] sign = StarRoutes.signOf(EXAMPLE[2]);
        int score = 60 + Math.abs((EXAMPLE[2] + "#" + EXAMPLE[4]).hashCode()) % 40;
        return ok(new JSONArray().put(new JSONObject().put("type", "friend").put("guest_name", EXAMPLE[0]).put("guest_avatar", "")
                .put("guest_gender", EXAMPLE[1]).put("guest_birthday", EXAMPLE[2]).put("constellation", sign[1] + "座")
                .put("keyword", "默契").put("score", score).put("url", "https://astro-backend.example/synastry/report/example")
                .put("params", new JSONObject().put("addr", EXAMPLE[3]))));
    }

    private int followers(int starId) {
        int count = 0;
        for (List<Integer> followed : followsByPhone.values()) {
            count += followed.contains(starId) ? 1 : 0;
        }
        return count;
    }

    private synchronized StandInBackend.Reply starList(StandInBackend.Call call) throws Exception {
        if (!PayRoutes.signed(call)) {
            return error(401, "签名错误");
        }
        String phone = phone(call);
        String gender = call.param("type");
        boolean recommended = "1".equals(call.param("is_recommend"));
        List<Object[]> rows = new ArrayList<>();
        for (Object[] row : STARS) {
            boolean male = (Integer) row[2] == 1;
            if ((gender == null || gender.equals(male ? "male" : "female"))
                    && (!recommended || RECOMMENDED.contains(row[0]))) {
                rows.add(row);
            }
        }
        rows.sort((a, b) -> followers((Integer) b[0]) - followers((Integer) a[0]));
        int page = Math.max(1, number(call.param("page"), 1));
        int size = Math.max(1, number(call.param("size"), 20));
        JSONArray data = new JSONArray();
        for (int i = (page - 1) * size; i < rows.size() && data.length() < size; i++) {
            int id = (Integer) rows.get(i)[0];
            boolean followed = phone != null && followsByPhone.containsKey(phone) && followsByPhone.get(phone).contains(id);
            data.put(star(rows.get(i)).put("follow", String.valueOf(followers(id))).put("is_follow", followed ? 1 : 0)
                    .put("is_recommend", RECOMMENDED.contains(id) ? 1 : 0));
        }
        return ok(new JSONObject().put("data", data).put("current_page", page).put("total", rows.size()));
    }

    private synchronized StandInBackend.Reply follow(StandInBackend.Call call) throws Exception {
        String phone = phone(call);
        if (phone == null) {
            return error(401, "登录已过期，请重新登录");
        }
        int starId = number(call.param("star_id"), -1);
        for (Object[] row : STARS) {
            if ((Integer) row[0] == starId) {
                List<Integer> followed = followsByPhone.computeIfAbsent(phone, k -> new ArrayList<>());
                if (!followed.contains(starId)) {
                    followed.add(starId);
                    followNotices.add(new JSONObject().put("id", followNotices.size() + 1).put("star_id", starId)
                            .put("star_name", row[1]).put("user_id", Long.parseLong(phone))
                            .put("user_name", phone.substring(phone.length() - 4)));
                }
                return ok(new JSONObject());
            }
        }
        return error(404, "没有这位明星");
    }

    private synchronized StandInBackend.Reply unfollow(StandInBackend.Call call) throws Exception {
        String phone = phone(call);
        if (phone == null) {
            return error(401, "登录已过期，请重新登录");
        }
        Integer starId = number(call.path.substring("/pick/stars/".length()), -1);
        List<Integer> followed = followsByPhone.get(phone);
        if (followed == null || !followed.remove(starId)) {
            return error(404, "没有关注这位明星");
        }
        return ok(new JSONObject());
    }

    private synchronized StandInBackend.Reply followNotices(StandInBackend.Call call) throws Exception {
        if (!PayRoutes.signed(call)) {
            return error(401, "签名错误");
        }
        JSONArray data = new JSONArray();
        for (int i = followNotices.size() - 1; i >= 0 && data.length() < 10; i--) {
            data.put(followNotices.get(i));
        }
        return ok(data);
    }

    private static int number(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
