// Not outside code: the stand-in backend's live area (see StandInBackend): follows, rooms, gifts,
// the mic queue, the anchor's studio, applications and records, the room's 星盘 and 运势 charts.
package backend;

import com.tencent.imsdk.v2.V2TIMManager;

import calendar.lunar.util.LunarCalendarUtil;
import oms.mmc.numerology.Lunar;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The live host's follow lists (api.starapp.example), as LiveFansFollowLivePresenter calls them,
 * each for the account of the header access-token (else 401): GET /live/follow/follow_list and
 * /live/follow/fans_list (HMAC-signed like PayRoutes, else 401; page, size) answer
 * {"code", "msg", "data": {"list": [...], "pager": {"total_count"}}}, newest first; POST
 * /live/user/follow_user (user_id) follows that user, or unfollows one already followed.
 * A row of the follow list names the followed user in follow_user_id, a row of the fans list the
 * fan in user_id; is_mutual tells whether the follow goes both ways. Nobody follows an account
 * unless a test keeps a fan in {@link #fansByPhone}; {@link #people} gives the users' names.
 * <p>
 * The rest of the live host, each for the account of the header access-token where it names one
 * (else 401), answering {"code", "msg", "data"}: the live list and followed anchors, the random
 * room, the IM signature, room info, gifts (paid from RechargeRoutes' coins; too few answers 4502),
 * the mic queue (apply, cancel, accept, reject, take off, mute, status, rating), the anchor's
 * notice, quiet mode, start and close, the live result, the anchor page, the studio, categories,
 * applications (kept "0" applying; "3" once cancelled), income and mic history, the live user
 * info, the uploads (media host; ScanRoutes keeps them) and the Q&A ticker (/ask/list: AskRoutes' public asks).
 * The room's "more" panel: its 星盘 (/algorithm/v1/xz/horoscope/svg and /algorithm/v1/util/star/astrolabe, from
 * ChartRoutes' chart) and 运势 (the bazi chart, /algorithm/v2/bazi/base/all on api.service.example) of a birthday.
 * What the server tells a room (an applicant, an accept, a notice, quiet mode, the end) goes to
 * the room's IM group as {"message_type", "message", "expand"} through the IM stand-in. No one
 * approves an application in the app: a test approves one ({@link #approve}), which makes the
 * account an anchor with a room not yet started, or keeps another anchor's room ({@link #addRoom}).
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
        backend.on("GET", HOST, "/live/index/live_list", this::liveList);
        backend.on("GET", HOST, "/live/index/follow_live", this::followLive);
        backend.on("GET", HOST, "/live/anchor/recommend/list", this::recommend);
        backend.on("GET", "astro-backend.example", "/ask/list", this::askList);
        backend.on("GET", HOST, "/live/im/getusersig", this::userSig);
        backend.on("GET", HOST, "/live/roominfo/*", this::roomInfo);
        backend.on("GET", HOST, "/live/gift/list", call -> ok(gifts()));
        backend.on("POST", HOST, "/live/gift/reward", this::reward);
        backend.on("POST", HOST, "/live/room/sitting/apply", call -> seat(call, "apply"));
        backend.on("POST", HOST, "/live/room/sitting/cannel", call -> seat(call, "cancel"));
        backend.on("POST", HOST, "/live/room/user/wheat", call -> seat(call, "accept"));
        backend.on("POST", HOST, "/live/user/reject_call", call -> seat(call, "reject"));
        backend.on("POST", HOST, "/live/room/user/underwheat", call -> seat(call, "off"));
        backend.on("GET", HOST, "/live/user/status", this::userStatus);
        backend.on("POST", HOST, "/live/im/user/speak", this::speak);
        backend.on("POST", HOST, "/live/user/mike/evaluate", this::evaluate);
        backend.on("POST", HOST, "/live/room/send/announcement", this::announce);
        backend.on("POST", HOST, "/live/anchor/microphone/quiet_mode", this::quietMode);
        backend.on("POST", HOST, "/live/close", this::close);
        backend.on("POST", HOST, "/live/start", this::startLive);
        backend.on("GET", HOST, "/live/result", this::result);
        backend.on("GET", HOST, "/live/anchor/detail", this::anchorDetail);
        backend.on("GET", HOST, "/live/anchor/manage/info", this::studio);
        backend.on("POST", HOST, "/live/anchor/edit", this::editStudio);
        backend.on("GET", HOST, "/live/category/list", this::categories);
        backend.on("GET", HOST, "/live/apply/list", this::applications);
        backend.on("POST", HOST, "/live/apply", this::apply);
        backend.on("PUT", HOST, "/live/apply/cannel/*", this::cancelApply);
        backend.on("GET", HOST, "/live/anchor/profit/record", call -> records(call, incomes));
        backend.on("GET", HOST, "/live/anchor/mike/history", call -> records(call, mikeHistory));
        backend.on("GET", HOST, "/live/user/info", this::userInfo);
        backend.on("POST", "app-media.starapp.example", "/app/image", this::upload);
        backend.on("GET", HOST, "/algorithm/v1/xz/horoscope/svg", this::horoscopeSvg);
        backend.on("GET", HOST, "/algorithm/v1/util/star/astrolabe", this::astrolabe);
        backend.on("GET", "api.service.example", "/algorithm/v2/bazi/base/all", this::bazi);
    }

    private static StandInBackend.Reply error(int code, String msg) throws Exception {
        return StandInBackend.Reply.json(code, new JSONObject().put("code", code).put("msg", msg).toString());
    }

    private static <T> List<T> kept(Map<String, List<T>> byKey, String key) {
        List<T> ids = byKey.get(key);
        if (ids == null) {
            ids = new ArrayList<>();
            byKey.put(key, ids);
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

    // ---- rooms and the rest of the live host ----

    /** Gifts: id, name, price in coins. */
    private static final String[][] GIFTS = {
            {"1", "玫瑰", "1"}, {"2", "爱心", "5"}, {"3", "星星", "10"}, {"4", "水晶球", "52"},
            {"5", "皇冠", "99"}, {"6", "流星雨", "199"}, {"7", "守护星", "520"}, {"8", "城堡", "1314"}, {"9", "火箭", "3344"}};
    /** Live categories: id, name. */
    private static final String[][] CATEGORIES = {{"1", "星座"}, {"2", "塔罗"}, {"3", "八字"}, {"4", "情感"}};

    /** One room of an anchor, with what happens in it. */
    public static final class Room {
        public final String id;
        public final String anchor;
        /** "0" not started, "1" live, "2" ended. */
        public String status = "0";
        public String title = "";
        public String announcement = "";
        public String conclusion = "";
        public String cover = "";
        public String cateId = "1";
        public String quietMode = "off";
        public boolean freeTryMike;
        public long startedAt;
        public long endedAt;
        /** Applicants waiting for the mic, in order; then who is on it. */
        public final List<String> queue = new ArrayList<>();
        public final List<String> onMic = new ArrayList<>();
        public final Set<String> muted = new LinkedHashSet<>();
        public final Set<String> visitors = new LinkedHashSet<>();
        /** Coins given by each user. */
        public final Map<String, Integer> given = new LinkedHashMap<>();
        public int mikes;

        Room(String id, String anchor) {
            this.id = id;
            this.anchor = anchor;
        }

        public String group() {
            return "live-group-" + id;
        }
    }

    /** Rooms by id. */
    public final Map<String, Room> rooms = new LinkedHashMap<>();
    /** Applications to host, by the applicant's user id. */
    public final Map<String, List<JSONObject>> applications = new LinkedHashMap<>();
    /** The studio (broadcast_time, introduction, mike_price, notice, user_free_mike_time) of each anchor. */
    public final Map<String, JSONObject> studios = new LinkedHashMap<>();
    /** An anchor's income (gifts, mic time) and mic sessions, by the anchor's user id. */
    public final Map<String, List<JSONObject>> incomes = new LinkedHashMap<>();
    public final Map<String, List<JSONObject>> mikeHistory = new LinkedHashMap<>();
    /** The ratings viewers gave after a mic session. */
    public final List<JSONObject> ratings = new ArrayList<>();
    /** What the server sent to rooms, in order (as the IM group got it). */
    public final List<JSONObject> sent = new ArrayList<>();
    private int nextId = 100;

    /** Keeps a room of an anchor (a person of {@link #people} or an account) in the given status. */
    public synchronized Room addRoom(String anchor, String title, String status) throws Exception {
        Room room = new Room(String.valueOf(++nextId), anchor);
        room.title = title;
        room.status = status;
        room.startedAt = "1".equals(status) ? System.currentTimeMillis() : 0;
        rooms.put(room.id, room);
        if (!studios.containsKey(anchor)) {
            studios.put(anchor, new JSONObject().put("broadcast_time", "").put("introduction", "")
                    .put("mike_price", "10").put("notice", "").put("user_free_mike_time", "0"));
        }
        return room;
    }

    /** Approves a kept application (an administrator's step): the applicant becomes an anchor with a room not yet started. */
    public synchronized Room approve(String applicationId) throws Exception {
        for (Map.Entry<String, List<JSONObject>> entry : applications.entrySet()) {
            for (JSONObject application : entry.getValue()) {
                if (applicationId.equals(application.optString("id"))) {
                    application.put("status", "1");
                    Room room = addRoom(entry.getKey(), application.optString("title"), "0");
                    room.announcement = application.optString("announcement");
                    room.conclusion = application.optString("conclusion");
                    room.cover = application.optString("cover");
                    room.cateId = application.optString("cate_id");
                    room.freeTryMike = "1".equals(application.optString("has_free_try_mike"));
                    return room;
                }
            }
        }
        throw new IllegalArgumentException("no application " + applicationId);
    }

    private static StandInBackend.Reply ok(Object data) throws Exception {
        return StandInBackend.Reply.ok(new JSONObject().put("code", 200).put("msg", "ok").put("data", data).toString());
    }

    /** The signed-in account of the call, or null. */
    private JSONObject account(StandInBackend.Call call) {
        String phone = phone(call);
        AccountRoutes accounts = backend.area(AccountRoutes.class);
        synchronized (accounts) {
            return phone == null ? null : accounts.accounts.get(phone);
        }
    }

    /** A user's avatar, nickname, constellation and sex: a kept person or an account. */
    private JSONObject profile(String userId) throws Exception {
        try {
            JSONObject person = people.get(Long.parseLong(userId));
            if (person != null) {
                return person;
            }
        } catch (NumberFormatException notAPerson) {
            // an account's id
        }
        AccountRoutes accounts = backend.area(AccountRoutes.class);
        synchronized (accounts) {
            for (JSONObject account : accounts.accounts.values()) {
                if (userId.equals(account.optString("user_id"))) {
                    return new JSONObject().put("nickname", account.optString("nickname"))
                            .put("avatar", account.optString("avatar")).put("constellation", "").put("sex", account.optString("gender"));
                }
            }
        }
        return new JSONObject();
    }

    private String phoneOfUser(String userId) {
        AccountRoutes accounts = backend.area(AccountRoutes.class);
        synchronized (accounts) {
            for (Map.Entry<String, JSONObject> entry : accounts.accounts.entrySet()) {
                if (userId.equals(entry.getValue().optString("user_id"))) {
                    return entry.getKey();
                }
            }
        }
        return null;
    }

    private boolean follows(String phone, String userId) {
        try {
            return phone != null && kept(followsByPhone, phone).contains(Long.parseLong(userId));
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private int fansOf(String userId) {
        int fans = 0;
        for (List<Long> ids : followsByPhone.values()) {
            for (Long id : ids) {
                fans += String.valueOf(id).equals(userId) ? 1 : 0;
            }
        }
        String phone = phoneOfUser(userId);
        return fans + (phone == null ? 0 : kept(fansByPhone, phone).size());
    }

    private Room room(StandInBackend.Call call) {
        String lid = call.param("lid");
        return lid == null ? null : rooms.get(lid);
    }

    private Room liveRoomOf(String anchor) {
        Room found = null;
        for (Room room : rooms.values()) {
            if (room.anchor.equals(anchor) && !"2".equals(room.status)) {
                found = room;
            }
        }
        return found;
    }

    /** Sends a server message to the room's IM group. */
    private void tell(Room room, int type, String message, JSONObject expand) throws Exception {
        JSONObject msg = new JSONObject().put("message_type", type).put("message", message)
                .put("expand", expand == null ? new JSONObject() : expand);
        sent.add(new JSONObject(msg.toString()).put("group", room.group()));
        V2TIMManager.getMessageManager().receiveFromServer(room.group(), "admin", msg.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JSONObject card(Room room) throws Exception {
        JSONObject anchor = profile(room.anchor);
        return new JSONObject().put("id", room.id).put("live_id", room.id).put("user_id", room.anchor)
                .put("im_group_id", room.group()).put("status", room.status).put("title", room.title)
                .put("announcement", room.announcement).put("apply_id", room.id).put("cate_id", room.cateId)
                .put("cate_value", category(room.cateId)).put("cover", room.cover)
                .put("avatar", anchor.optString("avatar")).put("nickname", anchor.optString("nickname"))
                .put("online_num", String.valueOf(room.visitors.size())).put("created_at", "")
                .put("start_time", String.valueOf(room.startedAt / 1000)).put("real_start_time", String.valueOf(room.startedAt / 1000))
                .put("start_time_format", "");
    }

    private static String category(String id) {
        for (String[] c : CATEGORIES) {
            if (c[0].equals(id)) {
                return c[1];
            }
        }
        return "";
    }

    private synchronized StandInBackend.Reply liveList(StandInBackend.Call call) throws Exception {
        List<Room> live = new ArrayList<>();
        for (Room room : rooms.values()) {
            if ("1".equals(room.status)) {
                live.add(0, room);
            }
        }
        int page = Math.max(1, number(call.param("page"), 1));
        int size = Math.max(1, number(call.param("size"), 10));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(live.size(), page * size); i++) {
            list.put(card(live.get(i)));
        }
        return ok(new JSONObject().put("list", list));
    }

    private synchronized StandInBackend.Reply followLive(StandInBackend.Call call) throws Exception {
        String phone = phone(call);
        if (phone == null) {
            return error(401, "登录已过期，请重新登录");
        }
        JSONArray list = new JSONArray();
        List<Long> following = kept(followsByPhone, phone);
        for (int i = following.size() - 1; i >= 0; i--) {
            String id = String.valueOf(following.get(i));
            JSONObject anchor = profile(id);
            Room room = liveRoomOf(id);
            boolean live = room != null && "1".equals(room.status);
            list.put(new JSONObject().put("user_id", id).put("avatar", anchor.optString("avatar"))
                    .put("nickname", anchor.optString("nickname")).put("background_image", "")
                    .put("apply_id", room == null ? "" : room.id).put("cate_id", room == null ? "" : room.cateId)
                    .put("live_id", room == null ? "" : room.id).put("is_live", live)
                    .put("start_time", room == null ? "" : String.valueOf(room.startedAt / 1000))
                    .put("live", live ? new JSONObject().put("id", room.id).put("user_id", id)
                            .put("live_id", room.id).put("im_group_id", room.group()) : JSONObject.NULL));
        }
        return ok(new JSONObject().put("list", list));
    }

    /** The live room with the most visitors, and the anchors who are live. */
    private synchronized StandInBackend.Reply recommend(StandInBackend.Call call) throws Exception {
        Room best = null;
        JSONArray list = new JSONArray();
        for (Room room : rooms.values()) {
            if ("1".equals(room.status)) {
                JSONObject anchor = profile(room.anchor);
                list.put(new JSONObject().put("user_id", room.anchor).put("avatar", anchor.optString("avatar"))
                        .put("nickname", anchor.optString("nickname")));
                best = best == null || room.visitors.size() > best.visitors.size() ? room : best;
            }
        }
        return ok(new JSONObject().put("list", list).put("recommend_live", best == null ? JSONObject.NULL
                : new JSONObject().put("id", best.id).put("live_id", best.id).put("im_group_id", best.group())
                .put("has_free_try_mike", best.freeTryMike ? "1" : "0")));
    }

    /** The public asks of every account (AskRoutes), newest first, as the live tab's ticker reads them. */
    private StandInBackend.Reply askList(StandInBackend.Call call) throws Exception {
        AskRoutes asks = backend.area(AskRoutes.class);
        List<JSONObject> all = new ArrayList<>();
        synchronized (asks) {
            for (Map.Entry<String, List<JSONObject>> entry : asks.asksByPhone.entrySet()) {
                for (JSONObject ask : entry.getValue()) {
                    if (!"0".equals(ask.optString("is_public"))) {
                        all.add(new JSONObject(ask.toString()).put("_phone", entry.getKey()));
                    }
                }
            }
        }
        all.sort((a, b) -> Long.compare(b.optLong("ask_timestamp"), a.optLong("ask_timestamp")));
        JSONArray list = new JSONArray();
        AccountRoutes accounts = backend.area(AccountRoutes.class);
        for (JSONObject ask : all) {
            JSONObject account;
            synchronized (accounts) {
                account = accounts.accounts.get(ask.optString("_phone"));
            }
            list.put(new JSONObject().put("ask", ask.optString("ask")).put("ask_time", ask.optLong("ask_timestamp"))
                    .put("user", new JSONObject().put("id", account == null ? "" : account.optString("user_id"))
                            .put("nickname", account == null ? "" : account.optString("nickname"))
                            .put("avatar", account == null ? "" : account.optString("avatar"))));
        }
        return StandInBackend.Reply.ok(list.toString());
    }

    /** An IM signature for the account: its user id signed with the app's HMAC secret. */
    private StandInBackend.Reply userSig(StandInBackend.Call call) throws Exception {
        JSONObject me = account(call);
        if (me == null) {
            return error(401, "登录已过期，请重新登录");
        }
        String userId = me.optString("user_id");
        javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
        mac.init(new javax.crypto.spec.SecretKeySpec("live-im".getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        String sig = java.util.Base64.getEncoder().encodeToString(mac.doFinal(
                (userId + ":" + System.currentTimeMillis() / 1000).getBytes(StandardCharsets.UTF_8)));
        return ok(new JSONObject().put("cloud_username", userId).put("im_usersig", sig).put("im_usersig_expire", 86400 * 180));
    }

    private JSONObject seatData(Room room) throws Exception {
        JSONArray list = new JSONArray();
        List<String> all = new ArrayList<>(room.onMic);
        all.addAll(room.queue);
        for (String userId : all) {
            JSONObject user = profile(userId);
            list.put(new JSONObject().put("apply_id", room.id + "-" + userId).put("apply_type", "1")
                    .put("avatar", user.optString("avatar")).put("nickname", user.optString("nickname"))
                    .put("sex", user.optString("sex")).put("created_at", "").put("sitting_at", "")
                    .put("group_user_forbid", room.muted.contains(userId)).put("is_room_manager", false)
                    .put("stream_alias", "stream-" + room.id + "-" + userId).put("user_id", userId)
                    .put("user_type", "1").put("mike_type", room.onMic.contains(userId) ? "1" : "0"));
        }
        return new JSONObject().put("apply_user", new JSONArray(room.queue)).put("count", String.valueOf(all.size())).put("list", list);
    }

    private synchronized StandInBackend.Reply roomInfo(StandInBackend.Call call) throws Exception {
        Room room = rooms.get(call.path.substring("/live/roominfo/".length()));
        if (room == null) {
            return error(404, "直播间不存在");
        }
        JSONObject me = account(call);
        String phone = phone(call);
        String myId = me == null ? "" : me.optString("user_id");
        if ("1".equals(room.status) && !myId.isEmpty() && !myId.equals(room.anchor)) {
            room.visitors.add(myId);
        }
        JSONObject anchor = profile(room.anchor);
        JSONObject studio = studios.get(room.anchor);
        JSONObject info = card(room)
                .put("background", room.cover).put("conclusion", room.conclusion)
                .put("end_time", String.valueOf(room.endedAt / 1000)).put("fans_num", String.valueOf(fansOf(room.anchor)))
                .put("forbid_type", "").put("freeze_time", "").put("group_user_forbid", new JSONArray(room.muted))
                .put("host_info", new JSONObject().put("avatar", anchor.optString("avatar")).put("nickname", anchor.optString("nickname"))
                        .put("mike_price", studio == null ? "0" : studio.optString("mike_price")).put("sex", anchor.optString("sex"))
                        .put("is_follow", follows(phone, room.anchor)))
                .put("is_live_out", "0").put("online_num_max", String.valueOf(room.visitors.size()))
                .put("quiet_mode", room.quietMode).put("popularity", String.valueOf(room.visitors.size()))
                .put("seat_user_count", String.valueOf(room.onMic.size())).put("share_qrcode", "https://starapp.example/live/" + room.id)
                .put("virtual_num", "0").put("constellation", anchor.optString("constellation"))
                .put("try_mike_deduction", 0).put("has_free_try_mike", room.freeTryMike ? 1 : 0)
                .put("surplus_free_time", room.freeTryMike ? 600 : 0)
                .put("stream_alias", "stream-" + room.id + "-" + room.anchor).put("seat_data", seatData(room))
                .put("starCoinCount", 0);
        return ok(info);
    }

    private static JSONArray gifts() throws Exception {
        JSONArray list = new JSONArray();
        for (int i = 0; i < GIFTS.length; i++) {
            list.put(gift(GIFTS[i], i));
        }
        return list;
    }

    private static JSONObject gift(String[] g, int sort) throws Exception {
        return new JSONObject().put("icon", "").put("id", g[0]).put("gift_name", g[1]).put("gift_price", g[2])
                .put("gift_amount", "1").put("animation_type", "1").put("animation_url", "").put("sort", String.valueOf(sort))
                .put("isCheck", false);
    }

    /** Pays a gift from the account's coins (given coins first); 4502 when they do not cover it. */
    private synchronized StandInBackend.Reply reward(StandInBackend.Call call) throws Exception {
        JSONObject me = account(call);
        if (me == null) {
            return error(401, "登录已过期，请重新登录");
        }
        Room room = room(call);
        String[] gift = null;
        for (String[] g : GIFTS) {
            gift = g[0].equals(call.param("gift_id")) ? g : gift;
        }
        if (room == null || !"1".equals(room.status) || gift == null) {
            return error(400, room == null || !"1".equals(room.status) ? "直播已结束" : "礼物不存在");
        }
        String myId = me.optString("user_id");
        int price = Integer.parseInt(gift[2]);
        RechargeRoutes recharge = backend.area(RechargeRoutes.class);
        int left;
        synchronized (recharge) {
            int[] coins = recharge.coins.get(myId);
            if (coins == null || coins[0] + coins[1] < price) {
                return StandInBackend.Reply.json(400, new JSONObject().put("code", 4502).put("msg", "星币余额不足，请充值").toString());
            }
            int fromGiving = Math.min(coins[1], price);
            coins[1] -= fromGiving;
            coins[0] -= price - fromGiving;
            left = coins[0] + coins[1];
        }
        Integer before = room.given.get(myId);
        room.given.put(myId, (before == null ? 0 : before) + price);
        kept(incomes, room.anchor).add(0, new JSONObject().put("avatar", me.optString("avatar")).put("nickname", me.optString("nickname"))
                .put("created_at", now()).put("gift_id", Integer.parseInt(gift[0])).put("gift_name", gift[1])
                .put("id", kept(incomes, room.anchor).size() + 1).put("mike_duration", 0).put("reward_amount", gift[2])
                .put("type", 1).put("user_id", Long.parseLong(myId)));
        return ok(new JSONObject().put("user_coin", left));
    }

    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date());
    }

    private JSONObject userInfo(Room room, String userId) throws Exception {
        JSONObject user = profile(userId);
        return new JSONObject().put("avatar", user.optString("avatar")).put("lid", room.id)
                .put("nickname", user.optString("nickname")).put("role", userId.equals(room.anchor) ? "1" : "2")
                .put("sex", user.optString("sex")).put("user_id", userId);
    }

    /**
     * The mic queue: a viewer applies (the anchor is told, message 5) or cancels; the anchor accepts
     * (the guest is told to go on the mic, 7, and the countdown starts, 16), rejects (10) or takes
     * a guest off (8, kept in the anchor's mic history); everyone gets the new seats (0).
     */
    private synchronized StandInBackend.Reply seat(StandInBackend.Call call, String step) throws Exception {
        JSONObject me = account(call);
        Room room = room(call);
        // The anchor's accept and reject carry no token (LiveRoomLivePresenterRequestAnchor{Agree,Reject}Voice): the room names its anchor.
        boolean byRoom = me == null && room != null && ("accept".equals(step) || "reject".equals(step));
        if (me == null && !byRoom) {
            return error(401, "登录已过期，请重新登录");
        }
        if (room == null || !"1".equals(room.status)) {
            return error(400, "直播已结束");
        }
        String myId = byRoom ? room.anchor : me.optString("user_id");
        String userId = call.param("user_id") == null ? myId : call.param("user_id");
        boolean anchor = myId.equals(room.anchor);
        if (!anchor && !userId.equals(myId) || anchor && "apply".equals(step) || !anchor && "reject".equals(step)) {
            return error(403, "没有权限");
        }
        JSONObject toUser = new JSONObject().put("to_user", new JSONArray().put(userId));
        switch (step) {
            case "apply":
                if (room.queue.contains(myId) || room.onMic.contains(myId)) {
                    return error(400, "已在连麦队列中");
                }
                room.queue.add(myId);
                tell(room, 5, "", new JSONObject().put("user_info", userInfo(room, myId)));
                break;
            case "cancel":
            case "reject":
                if (!room.queue.remove(userId)) {
                    return error(400, "不在连麦队列中");
                }
                if ("reject".equals(step)) {
                    tell(room, 10, "", toUser);
                }
                break;
            case "accept":
                if (!anchor || !room.queue.remove(userId)) {
                    return error(400, "不在连麦队列中");
                }
                room.onMic.add(userId);
                room.mikes++;
                tell(room, 7, "", toUser.put("stream_alias", "stream-" + room.id + "-" + userId));
                tell(room, 16, "", new JSONObject().put("to_user", new JSONArray().put(userId)).put("user_info", userInfo(room, userId))
                        .put("user_mike", new JSONObject().put("try_mike_deduction", "0")
                                .put("free_mike_duration", room.freeTryMike ? "600" : "0")));
                break;
            default:
                if (!room.onMic.remove(userId)) {
                    return error(400, "不在麦上");
                }
                JSONObject user = profile(userId);
                List<JSONObject> history = kept(mikeHistory, room.anchor);
                history.add(0, new JSONObject().put("avatar", user.optString("avatar")).put("nickname", user.optString("nickname"))
                        .put("created_at", now()).put("id", history.size() + 1).put("sitting", 1).put("user_id", Long.parseLong(userId)));
                tell(room, 8, "连麦已结束", toUser.put("user_mike", new JSONObject().put("mike_apply_id", room.id + "-" + userId)
                        .put("charge_amount", "0").put("charge_minutes", "0").put("is_deduction", 0).put("message", "")
                        .put("mikePrice", studios.get(room.anchor).optString("mike_price")).put("sitting", "1")
                        .put("real_mike_duration", "0").put("used_free_mike_time", "0").put("try_mike_deduction", "0")
                        .put("free_mike_duration", "0").put("label_list", new JSONArray())));
        }
        JSONObject seats = seatData(room);
        tell(room, 0, "", new JSONObject().put("seat_data", seats));
        return ok(new JSONObject().put("seat_data", seats));
    }

    private synchronized StandInBackend.Reply userStatus(StandInBackend.Call call) throws Exception {
        Room room = room(call);
        String userId = call.param("user_id");
        if (room == null || userId == null) {
            return error(400, "参数错误");
        }
        return ok(new JSONObject().put("is_forbidden", room.muted.contains(userId)).put("is_room_manager", false)
                .put("lid", room.id).put("user_id", userId));
    }

    /** The anchor mutes (forbid) or unmutes (allow) a user in the room's chat; the user is told (1 or 2). */
    private synchronized StandInBackend.Reply speak(StandInBackend.Call call) throws Exception {
        Room room = anchorsRoom(call);
        String userId = call.param("user_id");
        if (room == null || userId == null) {
            return error(403, "没有权限");
        }
        boolean forbid = "forbid".equals(call.param("type"));
        if (forbid) {
            room.muted.add(userId);
        } else {
            room.muted.remove(userId);
        }
        tell(room, forbid ? 1 : 2, "", new JSONObject().put("to_user", new JSONArray().put(userId)));
        return ok(JSONObject.NULL);
    }

    /** The room of the call's lid when the signed-in account is its anchor, else null. */
    private Room anchorsRoom(StandInBackend.Call call) {
        JSONObject me = account(call);
        Room room = room(call);
        return me == null || room == null || !room.anchor.equals(me.optString("user_id")) ? null : room;
    }

    private synchronized StandInBackend.Reply evaluate(StandInBackend.Call call) throws Exception {
        JSONObject me = account(call);
        int score = number(call.param("score"), 0);
        if (me == null) {
            return error(401, "登录已过期，请重新登录");
        }
        if (score < 1 || score > 5 || call.param("mike_apply_id") == null) {
            return error(400, "请选择评分");
        }
        ratings.add(new JSONObject().put("user_id", me.optString("user_id")).put("mike_apply_id", call.param("mike_apply_id"))
                .put("score", score).put("label_ids", call.param("label_ids")));
        return ok(JSONObject.NULL);
    }

    private synchronized StandInBackend.Reply announce(StandInBackend.Call call) throws Exception {
        Room room = anchorsRoom(call);
        if (room == null) {
            return error(403, "没有权限");
        }
        room.announcement = call.param("announcement") == null ? "" : call.param("announcement");
        tell(room, 13, "", new JSONObject().put("announcement", room.announcement));
        return ok(JSONObject.NULL);
    }

    private synchronized StandInBackend.Reply quietMode(StandInBackend.Call call) throws Exception {
        Room room = anchorsRoom(call);
        String mode = call.param("mode");
        if (room == null || !"on".equals(mode) && !"off".equals(mode)) {
            return error(403, "没有权限");
        }
        room.quietMode = mode;
        tell(room, "on".equals(mode) ? 14 : 15, "", new JSONObject().put("quiet_mode", mode));
        return ok(new JSONObject().put("quiet_mode", mode));
    }

    /** Ends the live: everyone in the room is sent to the end page (12). */
    private synchronized StandInBackend.Reply close(StandInBackend.Call call) throws Exception {
        Room room = anchorsRoom(call);
        if (room == null || !"1".equals(room.status)) {
            return error(400, "直播已结束");
        }
        room.status = "2";
        room.endedAt = System.currentTimeMillis();
        room.queue.clear();
        room.onMic.clear();
        tell(room, 12, "直播已结束", null);
        return ok(JSONObject.NULL);
    }

    private synchronized StandInBackend.Reply startLive(StandInBackend.Call call) throws Exception {
        Room room = anchorsRoom(call);
        if (room == null || "2".equals(room.status)) {
            return error(400, "直播不存在");
        }
        if (!"1".equals(room.status)) {
            room.status = "1";
            room.startedAt = System.currentTimeMillis();
        }
        return ok(new JSONObject().put("id", Integer.parseInt(room.id)).put("im_group_id", room.group())
                .put("live_id", room.id).put("user_id", Long.parseLong(room.anchor)));
    }

    /** The summary of a room: duration, visitors, mic sessions, coins given and the givers by amount. */
    private synchronized StandInBackend.Reply result(StandInBackend.Call call) throws Exception {
        Room room = room(call);
        if (room == null) {
            return error(404, "直播间不存在");
        }
        List<Map.Entry<String, Integer>> givers = new ArrayList<>(room.given.entrySet());
        givers.sort((a, b) -> b.getValue() - a.getValue());
        JSONArray rank = new JSONArray();
        int total = 0;
        for (Map.Entry<String, Integer> giver : givers) {
            JSONObject user = profile(giver.getKey());
            total += giver.getValue();
            rank.put(new JSONObject().put("user_id", giver.getKey()).put("avatar", user.optString("avatar"))
                    .put("nickname", user.optString("nickname")).put("constellation", user.optString("constellation"))
                    .put("reward_amount", String.valueOf(giver.getValue())));
        }
        JSONArray others = new JSONArray();
        for (Room other : rooms.values()) {
            if ("1".equals(other.status)) {
                others.put(card(other));
            }
        }
        long end = room.endedAt == 0 ? System.currentTimeMillis() : room.endedAt;
        JSONObject anchor = profile(room.anchor);
        return ok(card(room).put("background", room.cover).put("conclusion", room.conclusion).put("contribute_rank", rank)
                .put("end_time", String.valueOf(end / 1000)).put("is_follow", follows(phone(call), room.anchor))
                .put("live_duration", String.valueOf(room.startedAt == 0 ? 0 : (end - room.startedAt) / 1000))
                .put("message_num", "0").put("mike_num", String.valueOf(room.mikes)).put("nickname", anchor.optString("nickname"))
                .put("recommend_list", others).put("revenue_amount", String.valueOf(total)).put("reward_amount", String.valueOf(total))
                .put("visit_num", String.valueOf(room.visitors.size())));
    }

    private synchronized StandInBackend.Reply anchorDetail(StandInBackend.Call call) throws Exception {
        String userId = call.param("user_id");
        JSONObject studio = userId == null ? null : studios.get(userId);
        if (studio == null) {
            return error(404, "主播不存在");
        }
        JSONObject anchor = profile(userId);
        Room room = liveRoomOf(userId);
        String phone = phoneOfUser(userId);
        return ok(new JSONObject().put("avatar", anchor.optString("avatar")).put("birthday", "")
                .put("cate_id", room == null ? "" : room.cateId).put("constellation", anchor.optString("constellation"))
                .put("fans_num", String.valueOf(fansOf(userId))).put("follow_num", String.valueOf(phone == null ? 0 : kept(followsByPhone, phone).size()))
                .put("id", userId).put("introduction", studio.optString("introduction")).put("is_follow", follows(phone(call), userId))
                .put("label", new JSONArray()).put("level", "1").put("mike_price", studio.optString("mike_price"))
                .put("nickname", anchor.optString("nickname")).put("start_time", room == null ? "" : String.valueOf(room.startedAt / 1000))
                .put("user_id", userId).put("broadcast_time", studio.optString("broadcast_time"))
                .put("live_status", room == null ? 0 : Integer.parseInt(room.status))
                .put("room_info", room == null ? JSONObject.NULL : new JSONObject().put("id", room.id).put("im_group_id", room.group())
                        .put("live_id", room.id).put("online_num", String.valueOf(room.visitors.size())).put("status", room.status)
                        .put("title", room.title).put("user_id", userId)));
    }

    /** The signed-in anchor's studio, with the start button while a room waits or is live. */
    private synchronized StandInBackend.Reply studio(StandInBackend.Call call) throws Exception {
        JSONObject me = account(call);
        JSONObject studio = me == null ? null : studios.get(me.optString("user_id"));
        if (studio == null) {
            return error(403, "您还不是主播");
        }
        String myId = me.optString("user_id");
        Room room = liveRoomOf(myId);
        JSONArray buttons = new JSONArray()
                .put(new JSONObject().put("type", "live").put("is_show", room != null).put("data", room == null ? new JSONObject()
                        .put("id", "0").put("im_group_id", "").put("live_id", "").put("status", 0).put("stream_alias", "")
                        : new JSONObject().put("id", room.id).put("im_group_id", room.group()).put("live_id", room.id)
                        .put("status", Integer.parseInt(room.status)).put("stream_alias", "stream-" + room.id + "-" + myId)))
                .put(new JSONObject().put("type", "mike_history").put("is_show", true).put("data", new JSONObject()))
                .put(new JSONObject().put("type", "income").put("is_show", true).put("data", new JSONObject()));
        return ok(new JSONObject(studio.toString()).put("button", buttons).put("id", myId).put("user_id", myId));
    }

    /** type 1 keeps the broadcast time, type 2 the introduction. */
    private synchronized StandInBackend.Reply editStudio(StandInBackend.Call call) throws Exception {
        JSONObject me = account(call);
        JSONObject studio = me == null ? null : studios.get(me.optString("user_id"));
        String field = "1".equals(call.param("type")) ? "broadcast_time" : "2".equals(call.param("type")) ? "introduction" : null;
        if (studio == null || field == null || call.param(field) == null) {
            return error(400, "参数错误");
        }
        studio.put(field, call.param(field));
        return ok(JSONObject.NULL);
    }

    private StandInBackend.Reply categories(StandInBackend.Call call) throws Exception {
        JSONArray list = new JSONArray();
        for (String[] c : CATEGORIES) {
            list.put(new JSONObject().put("id", Integer.parseInt(c[0])).put("cate_name", c[1]));
        }
        return ok(new JSONObject().put("list", list));
    }

    private synchronized StandInBackend.Reply applications(StandInBackend.Call call) throws Exception {
        JSONObject me = account(call);
        if (me == null) {
            return error(401, "登录已过期，请重新登录");
        }
        List<JSONObject> mine = kept(applications, me.optString("user_id"));
        int page = Math.max(1, number(call.param("page"), 1));
        int size = Math.max(1, number(call.param("size"), 10));
        JSONArray list = new JSONArray();
        for (int i = mine.size() - 1 - (page - 1) * size; i >= 0 && list.length() < size; i--) {
            list.put(mine.get(i));
        }
        return ok(new JSONObject().put("list", list).put("pager", new JSONObject().put("total_count", mine.size())
                .put("total_page", Math.max(1, (mine.size() + size - 1) / size))));
    }

    /** Keeps an application to host (status "0", applying); title, category and start date are needed. */
    private synchronized StandInBackend.Reply apply(StandInBackend.Call call) throws Exception {
        JSONObject me = account(call);
        if (me == null) {
            return error(401, "登录已过期，请重新登录");
        }
        String title = call.param("title");
        // start_date comes as the form's text; the history and its page read start_time in epoch seconds
        java.util.Date start = call.param("start_date") == null ? null : new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                java.util.Locale.US).parse(call.param("start_date"), new java.text.ParsePosition(0));
        if (title == null || title.trim().isEmpty() || category(call.param("cate_id")).isEmpty() || start == null) {
            return error(400, "请填写完整的申请信息");
        }
        List<JSONObject> mine = kept(applications, me.optString("user_id"));
        String id = String.valueOf(++nextId);
        mine.add(new JSONObject().put("id", id).put("live_id", id).put("user_id", me.optString("user_id"))
                .put("anchor_id", me.optString("user_id")).put("avatar", me.optString("avatar")).put("status", "0")
                .put("title", title).put("cate_id", call.param("cate_id")).put("cate_name", category(call.param("cate_id")))
                .put("announcement", call.param("announcement")).put("conclusion", call.param("conclusion"))
                .put("cover", call.param("cover")).put("start_time", String.valueOf(start.getTime() / 1000))
                .put("has_free_try_mike", call.param("has_free_try_mike")).put("created_at", now()).put("updated_at", now()));
        return StandInBackend.Reply.ok(new JSONObject().put("code", "200").put("msg", "ok").put("tip", "申请已提交，请等待审核")
                .put("data", new JSONObject().put("id", id).put("msg", "申请已提交")).toString());
    }

    private synchronized StandInBackend.Reply cancelApply(StandInBackend.Call call) throws Exception {
        JSONObject me = account(call);
        if (me == null) {
            return error(401, "登录已过期，请重新登录");
        }
        String id = call.path.substring("/live/apply/cannel/".length());
        for (JSONObject application : kept(applications, me.optString("user_id"))) {
            if (id.equals(application.optString("id"))) {
                if (!"0".equals(application.optString("status"))) {
                    return error(400, "该申请不能取消");
                }
                application.put("status", "3").put("cannel_time", now());
                return ok(JSONObject.NULL);
            }
        }
        return error(404, "申请不存在");
    }

    private synchronized StandInBackend.Reply records(StandInBackend.Call call, Map<String, List<JSONObject>> byAnchor) throws Exception {
        JSONObject me = account(call);
        if (me == null || !studios.containsKey(me.optString("user_id"))) {
            return error(me == null ? 401 : 403, me == null ? "登录已过期，请重新登录" : "您还不是主播");
        }
        List<JSONObject> mine = kept(byAnchor, me.optString("user_id"));
        int page = Math.max(1, number(call.param("page"), 1));
        int size = Math.max(1, number(call.param("size"), 20));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
            list.put(mine.get(i));
        }
        return ok(new JSONObject().put("list", list).put("pager", new JSONObject().put("total_count", mine.size())
                .put("total_page", Math.max(1, (mine.size() + size - 1) / size))));
    }

    /** The mine tab's live counts: follows, fans, and type 2 for an anchor (1 otherwise). */
    private synchronized StandInBackend.Reply userInfo(StandInBackend.Call call) throws Exception {
        JSONObject me = account(call);
        if (me == null) {
            return error(401, "登录已过期，请重新登录");
        }
        String myId = me.optString("user_id");
        return ok(new JSONObject().put("avatar", me.optString("avatar")).put("nickname", me.optString("nickname"))
                .put("fans_num", fansOf(myId)).put("follow_num", kept(followsByPhone, phone(call)).size())
                .put("type", studios.containsKey(myId) ? 2 : 1).put("user_id", myId));
    }

    /** An upload (multipart) of the room or the cover: kept by ScanRoutes, whose url serves it back. */
    private synchronized StandInBackend.Reply upload(StandInBackend.Call call) throws Exception {
        if (account(call) == null) {
            return error(401, "登录已过期，请重新登录");
        }
        if (call.body.isEmpty()) {
            return error(400, "请选择图片");
        }
        return backend.area(ScanRoutes.class).keep(call);
    }

    /** The room's 星盘 picture: ChartRoutes' natal chart of the birthday (yyyyMMddHHmm) and place, as {"svg": [chart]}. */
    private StandInBackend.Reply horoscopeSvg(StandInBackend.Call call) throws Exception {
        JSONObject chart = backend.area(ChartRoutes.class).natal(call);
        return chart == null ? error(400, "birthday missing") : StandInBackend.Reply.ok(new JSONObject()
                .put("code", 200).put("msg", "ok").put("svg", new JSONArray().put(chart)).toString());
    }

    private static final String[] SIGN_NAMES = {"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座",
            "射手座", "摩羯座", "水瓶座", "双鱼座"};
    /** In ChartRoutes.PLANETS' order; RULERS gives each sign's ruling planet. */
    private static final String[] PLANET_NAMES = {"太阳", "月亮", "水星", "金星", "火星", "木星", "土星", "天王星", "海王星", "冥王星"};
    private static final int[] RULERS = {4, 3, 2, 1, 0, 2, 3, 9, 5, 6, 7, 8};
    private static final Object[][] ASPECT_NAMES = {{0, "合相"}, {60, "六合"}, {90, "刑"}, {120, "拱"}, {180, "冲"}};

    /**
     * The room's 星盘 table: data.pai_pan of the birthday (yyyyMMddHHmm), from ChartRoutes' positions and equal
     * houses: a row a house (cusp sign and degree, its ruler and the house the ruler is in), a row a planet
     * (sign and degree, house and degree in it), and the aspects within 6°.
     */
    private StandInBackend.Reply astrolabe(StandInBackend.Call call) throws Exception {
        String birthday = call.param("birthday");
        if (birthday == null || !birthday.matches("\\d{12}")) {
            return error(400, "birthday missing");
        }
        double days = ChartRoutes.days(birthday);
        double asc = ChartRoutes.ascendant(days);
        double[] at = ChartRoutes.longitudes(days);
        JSONArray houses = new JSONArray();
        for (int i = 0; i < 12; i++) {
            double cusp = ChartRoutes.norm(asc + i * 30);
            int sign = (int) (cusp / 30);
            int ruler = RULERS[sign];
            houses.put(new JSONObject().put("gong_id", i + 1).put("gong_name", "第" + (i + 1) + "宫").put("gong_degree", degree(cusp))
                    .put("constellation", SIGN_NAMES[sign]).put("constellation_id", sign + 1)
                    .put("constellation_key", ChartRoutes.SIGNS.substring(sign, sign + 1))
                    .put("planet", PLANET_NAMES[ruler]).put("planet_id", ruler + 1).put("planet_key", ChartRoutes.PLANETS[ruler][0])
                    .put("planet_in_gong", house(asc, at[ruler])).put("planet_in_zodiac", SIGN_NAMES[(int) (at[ruler] / 30)]));
        }
        JSONArray planets = new JSONArray();
        JSONArray phases = new JSONArray();
        for (int i = 0; i < at.length; i++) {
            int sign = (int) (at[i] / 30);
            planets.put(new JSONObject().put("planet", PLANET_NAMES[i]).put("planet_id", i + 1).put("planet_key", ChartRoutes.PLANETS[i][0])
                    .put("constellation", SIGN_NAMES[sign]).put("constellation_id", sign + 1)
                    .put("constellation_key", ChartRoutes.SIGNS.substring(sign, sign + 1)).put("degree", degree(at[i]))
                    .put("gong_id", (int) (ChartRoutes.norm(at[i] - asc) / 30) + 1).put("gong_name", house(asc, at[i]))
                    .put("gong_degree", degree(ChartRoutes.norm(at[i] - asc))));
            for (int j = i + 1; j < at.length; j++) {
                double apart = Math.abs(ChartRoutes.norm(at[i] - at[j] + 180) - 180);
                for (Object[] aspect : ASPECT_NAMES) {
                    long orb = Math.round(Math.abs(apart - (Integer) aspect[0]));
                    if (orb <= 6) {
                        phases.put(new JSONArray().put(PLANET_NAMES[i]).put(aspect[1]).put(PLANET_NAMES[j]).put(orb));
                    }
                }
            }
        }
        return ok(new JSONObject().put("pai_pan", new JSONObject()
                .put("title", call.param("name") + " " + call.param("home_place"))
                .put("house", new JSONObject().put("title", "宫位").put("dec", houses))
                .put("planet", new JSONObject().put("title", "行星").put("dec", planets))
                .put("phase", new JSONObject().put("title", "相位").put("dec", phases))));
    }

    private static String house(double asc, double longitude) {
        return "第" + ((int) (ChartRoutes.norm(longitude - asc) / 30) + 1) + "宫";
    }

    private static String degree(double longitude) {
        return (int) (longitude % 30) + "°" + (int) (longitude % 1 * 60) + "'";
    }

    private static final String GAN = "甲乙丙丁戊己庚辛壬癸";
    private static final String ZHI = "子丑寅卯辰巳午未申酉戌亥";
    private static final String ELEMENTS = "木火土金水";
    /** Each branch's element (an index into ELEMENTS). */
    private static final String BRANCH_ELEMENTS = "420021123324";
    /** The hidden stems of each branch, main stem first. */
    private static final int[][] HIDDEN = {{9}, {5, 9, 7}, {0, 2, 4}, {1}, {4, 1, 9}, {2, 6, 4}, {3, 5}, {5, 3, 1}, {6, 8, 4}, {7},
            {4, 7, 3}, {8, 0}};
    private static final String[] GODS = {"比肩", "劫财", "食神", "伤官", "偏财", "正财", "七杀", "正官", "偏印", "正印"};
    /** The sound element of each pair of the sixty stem-branch pairs, three characters a pair. */
    private static final String NAYIN = "海中金炉中火大林木路旁土剑锋金山头火涧下水城头土白蜡金杨柳木泉中水屋上土霹雳火松柏木长流水"
            + "沙中金山下火平地木壁上土金箔金覆灯火天河水大驿土钗钏金桑柘木大溪水沙中土天上火石榴木大海水";

    /**
     * The room's 运势 chart (BaziPaipanBean): the four pillars of the birthday (yyyy-MM-dd HH, Beijing time): the year
     * from 立春 and the month from the solar terms, both by ChartRoutes' Sun; the day from the Julian day (23 o'clock
     * counts to the next day), the hour from the day's stem. Their ten gods, hidden stems, sound elements and empty
     * branches; eight ten-year periods (forward for a yang year and a man or a yin year and a woman, starting a year
     * for every three days to the solar term), the month's season strengths, the life palace and the favoured elements.
     */
    private StandInBackend.Reply bazi(StandInBackend.Call call) throws Exception {
        String birthday = call.param("birthday");
        if (birthday == null || !birthday.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}")) {
            return error(400, "birthday missing");
        }
        LocalDateTime born = LocalDateTime.parse(birthday, DateTimeFormatter.ofPattern("yyyy-MM-dd HH"));
        double sun = ChartRoutes.longitudes(ChartRoutes.days(birthday.replaceAll("\\D", "") + "00"))[0];
        int year = born.getYear() - (born.getMonthValue() < 3 && sun > 180 && sun < 315 ? 1 : 0);
        int[] pillars = new int[4];
        pillars[0] = Math.floorMod(year - 4, 60);
        int step = (int) (ChartRoutes.norm(sun - 315) / 30);
        pillars[1] = pair((pillars[0] % 5 * 2 + 2 + step) % 10, (step + 2) % 12);
        pillars[2] = (int) ((born.toLocalDate().toEpochDay() + (born.getHour() == 23 ? 1 : 0) + 2440588 + 49) % 60);
        int hour = (born.getHour() + 1) / 2 % 12;
        pillars[3] = pair((pillars[2] % 10 % 5 * 2 + hour) % 10, hour);
        int me = pillars[2] % 10;
        String[][] rows = new String[6][4];
        int[] count = new int[5];
        for (int i = 0; i < 4; i++) {
            int stem = pillars[i] % 10;
            int branch = pillars[i] % 12;
            count[stem / 2]++;
            count[BRANCH_ELEMENTS.charAt(branch) - '0']++;
            StringBuilder hidden = new StringBuilder();
            StringBuilder gods = new StringBuilder();
            for (int h : HIDDEN[branch]) {
                hidden.append(hidden.length() == 0 ? "" : "#").append(GAN.charAt(h));
                gods.append(gods.length() == 0 ? "" : "#").append(god(me, h));
            }
            int xun = (pillars[i] - stem) % 12;
            rows[0][i] = i == 2 ? ("male".equals(call.param("gender")) ? "元男" : "元女") : god(me, stem);
            rows[1][i] = ganZhi(pillars[i]);
            rows[2][i] = hidden.toString();
            rows[3][i] = gods.toString();
            rows[4][i] = NAYIN.substring(pillars[i] / 2 * 3, pillars[i] / 2 * 3 + 3);
            rows[5][i] = "" + ZHI.charAt((xun + 10) % 12) + ZHI.charAt((xun + 11) % 12);
        }
        JSONObject pan = new JSONObject();
        String[] names = {"shiShen", "qianZao", "zangGan", "zhiShen", "naYin", "kongWang"};
        for (int r = 0; r < 6; r++) {
            pan.put(names[r], new JSONObject().put("year", rows[r][0]).put("month", rows[r][1]).put("day", rows[r][2]).put("hour", rows[r][3]));
        }
        boolean forward = (pillars[0] % 2 == 0) == "male".equals(call.param("gender"));
        double along = ChartRoutes.norm(sun - 315) % 30;
        int start = born.getYear() + (int) Math.round((forward ? 30 - along : along) / 0.9856 / 3);
        JSONArray periods = new JSONArray();
        for (int p = 0; p < 8; p++) {
            JSONArray years = new JSONArray();
            for (int y = start + p * 10; y < start + p * 10 + 10; y++) {
                years.put(new JSONObject().put("liuNianYear", y).put("tgdz", ganZhi(Math.floorMod(y - 4, 60))));
            }
            periods.put(new JSONObject().put("startYear", start + p * 10).put("liuNian", years)
                    .put("tgdz", ganZhi(Math.floorMod(pillars[1] + (forward ? p + 1 : -p - 1), 60))));
        }
        int season = BRANCH_ELEMENTS.charAt(pillars[1] % 12) - '0';
        StringBuilder strengths = new StringBuilder();
        for (int k = 0; k < 5; k++) {
            strengths.append(k == 0 ? "" : " ").append(ELEMENTS.charAt((season + "01432".charAt(k) - '0') % 5)).append("旺相休囚死".charAt(k));
        }
        int palace = Math.floorMod(11 - pillars[1] % 12 - hour, 12);
        int element = me / 2;
        boolean strong = count[element] + count[(element + 4) % 5] >= 4;
        Lunar lunar = LunarCalendarUtil.solarToLunar(born.getYear(), born.getMonthValue(), born.getDayOfMonth());
        return ok(new JSONObject()
                .put("solarText", born.getYear() + "年" + born.getMonthValue() + "月" + born.getDayOfMonth() + "日 " + born.getHour() + "时")
                .put("lunarText", "农历" + lunar.getLunarYear() + "年" + (lunar.getLunarMonth() > 12 ? "闰" + (lunar.getLunarMonth() - 12)
                        : lunar.getLunarMonth()) + "月" + lunar.getLunarDay() + "日 " + ZHI.charAt(hour) + "时")
                .put("baZiPan", pan).put("daYun", periods).put("wangXiangXiuQiuSi", strengths)
                .put("mingGong", ganZhi(pair((pillars[0] % 5 * 2 + 2 + Math.floorMod(palace - 2, 12)) % 10, palace)))
                .put("riKong", rows[5][2])
                .put("xiShenText", "日主" + GAN.charAt(me) + ELEMENTS.charAt(element) + (strong ? "偏旺，喜" + ELEMENTS.charAt((element + 1) % 5)
                        + "、" + ELEMENTS.charAt((element + 2) % 5) : "偏弱，喜" + ELEMENTS.charAt((element + 4) % 5) + "、" + ELEMENTS.charAt(element))));
    }

    /** The number (0 to 59) of the stem-branch pair. */
    private static int pair(int stem, int branch) {
        return Math.floorMod(6 * stem - 5 * branch, 60);
    }

    private static String ganZhi(int pair) {
        return "" + GAN.charAt(pair % 10) + ZHI.charAt(pair % 12);
    }

    /** The ten god of a stem seen from the day stem: by their elements (same, fed, ruled, ruling, feeding) and polarity. */
    private static String god(int me, int stem) {
        return GODS[Math.floorMod(stem / 2 - me / 2, 5) * 2 + (me % 2 == stem % 2 ? 0 : 1)];
    }
}
