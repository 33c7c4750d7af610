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
 * Ordering a question (ask tarot, astro dice):
 * <ul>
 * <li>GET /ask/price on service.example (id 142, tarot) and GET /tarot/price on ask-backend.example
 * (id 174, dice), with platform and channel: the prices for 1, 2 and 3 teachers,
 * {"code", "msg", "data": [{"number", "prize", "origin_prize", ...}]}; the zxtz channel pays 80%;
 * 400 for another product id.</li>
 * <li>POST /sc/batch_order on orders.example (id, platform, channel, teacher_num, ask, tarot_ids or
 * astr_ids; the ask token in Authorization, else 401; 400 for an empty question): keeps an unpaid
 * order in {@link #orders} and, as product 2062 of the account's user_id, in PayRoutes' orders (where
 * the pay step looks it up), and answers {"code", "msg", "data": {"out_trade_no", "price", ...}}.</li>
 * <li>GET /algorithm/v1/xz/dice on backend.example: the dice faces (12 signs, 12 planets, 12
 * houses); GET /algorithm/v1/xz/dice/detail (star_id, planet_id, palace_id): the three faces'
 * meanings and the latest questions ordered, 400 for an unknown face.</li>
 * </ul>
 * Nothing pays, so an order never becomes an ask: an account has no asks unless a test keeps one in
 * {@link #asksByPhone}; the teachers are those kept in {@link #teachers}.
 */
public final class AskRoutes implements StandInBackend.Routes {

    /** An account's asks (the rows AskOrderMainData and AskResultOrderData read), by its phone. */
    public final Map<String, List<JSONObject>> asksByPhone = new LinkedHashMap<>();

    /** The teachers (AskTeacherInfoData's fields), by id. */
    public final Map<String, JSONObject> teachers = new LinkedHashMap<>();

    /** The orders placed through /sc/batch_order (form fields, "phone" and "out_trade_no"), oldest first. */
    public final List<JSONObject> orders = new ArrayList<>();

    /** Dice faces by kind: the notes the app looks for, and the name. */
    private static final String[][][] DICE = {
            {{"aries", "白羊座"}, {"taurus", "金牛座"}, {"gemini", "双子座"}, {"crab", "巨蟹座"}, {"lion", "狮子座"},
                    {"virgin", "处女座"}, {"libra", "天秤座"}, {"scorpio", "天蝎座"}, {"archer", "射手座"},
                    {"capricorn", "摩羯座"}, {"waterbottle", "水瓶座"}, {"pisces", "双鱼座"}},
            {{"sun", "太阳"}, {"moon", "月亮"}, {"mercury", "水星"}, {"venus", "金星"}, {"mars", "火星"},
                    {"nanjiao", "南交点"}, {"jupiter", "木星"}, {"saturn", "土星"}, {"uranus", "天王星"},
                    {"neptune", "海王星"}, {"pluto", "冥王星"}, {"beijiao", "北交点"}},
            {{"one", "1宫"}, {"two", "2宫"}, {"three", "3宫"}, {"four", "4宫"}, {"five", "5宫"}, {"six", "6宫"},
                    {"seven", "7宫"}, {"eight", "8宫"}, {"nine", "9宫"}, {"ten", "10宫"}, {"eleven", "11宫"},
                    {"twelve", "12宫"}},
    };
    private static final String[] DICE_KINDS = {"star", "planet", "palace"};
    private static final String[] DICE_THEMES = {"你的处事方式", "事情的推动力", "事情发生的领域"};

    private StandInBackend backend;

    @Override
    public void register(StandInBackend backend) {
        this.backend = backend;
        backend.on("GET", "ask-backend.example", "/user/tarot/asks", this::asks);
        backend.on("GET", "ask.example", "/tarot/ask/info", this::askInfo);
        backend.on("GET", "astro-backend.example", "/teacher/info", this::teacherInfo);
        backend.on("GET", "ask.example", "/user/tarot/asks", this::asks);
        backend.on("GET", "service.example", "/ask/price", call -> prices(call, "142", 39));
        backend.on("GET", "ask-backend.example", "/tarot/price", call -> prices(call, "174", 29));
        backend.on("POST", "orders.example", "/sc/batch_order", this::batchOrder);
        backend.on("GET", "backend.example", "/algorithm/v1/xz/dice", this::dice);
        backend.on("GET", "backend.example", "/algorithm/v1/xz/dice/detail", this::diceDetail);
    }

    /** The prices of product {@code id} for 1 to 3 teachers, each teacher at {@code single} yuan. */
    private StandInBackend.Reply prices(StandInBackend.Call call, String id, int single) throws Exception {
        if (!id.equals(call.param("id"))) {
            return error(400, "未知的商品");
        }
        double rate = String.valueOf(call.param("channel")).endsWith("zxtz") ? 0.8 : 1.0;
        JSONArray list = new JSONArray();
        for (int number = 1; number <= 3; number++) {
            double origin = single * number;
            double prize = Math.round(origin * rate * (1 - 0.05 * (number - 1)) * 100) / 100.0;
            list.put(new JSONObject().put("number", number)
                    .put("origin_prize", String.valueOf(origin)).put("prize", String.valueOf(prize))
                    .put("single_prize", String.valueOf(Math.round(prize / number * 100) / 100.0))
                    .put("coupon_amount", String.valueOf(Math.round((origin - prize) * 100) / 100.0))
                    .put("cost", String.valueOf(prize)));
        }
        return data(list);
    }

    private synchronized StandInBackend.Reply batchOrder(StandInBackend.Call call) throws Exception {
        String phone = phoneOf(call);
        if (phone == null) {
            return error(401, "登录已过期，请重新登录");
        }
        String ask = call.param("ask");
        if (ask == null || ask.trim().isEmpty()) {
            return error(400, "请输入问题");
        }
        JSONObject order = new JSONObject(call.form);
        String tradeNo = "ask" + (orders.size() + 1) + "_" + System.currentTimeMillis();
        order.put("phone", phone).put("out_trade_no", tradeNo).put("ask_time", String.valueOf(System.currentTimeMillis() / 1000));
        orders.add(order);
        double price = number(call.param("teacher_num"), 1) * ("142".equals(call.param("id")) ? 39 : 29);
        AccountRoutes accounts = backend.area(AccountRoutes.class);
        String userId;
        synchronized (accounts) {
            userId = accounts.accounts.get(phone).optString("user_id");
        }
        backend.area(PayRoutes.class).keep(tradeNo, price, "2062", userId);
        return data(new JSONObject().put("out_trade_no", tradeNo).put("is_free", false)
                .put("price", String.valueOf(price)).put("pay_amount", String.valueOf(price))
                .put("pay_point", "").put("server_id", call.param("id")).put("third_order_id", "").put("time_off", ""));
    }

    /** The latest questions ordered (by anyone), newest first, as the ask lists show them. */
    synchronized JSONArray latestAsks() throws Exception {
        JSONArray asks = new JSONArray();
        for (int i = orders.size() - 1; i >= 0; i--) {
            JSONObject order = orders.get(i);
            String phone = order.getString("phone");
            asks.put(new JSONObject().put("ask", order.getString("ask")).put("ask_time", order.getString("ask_time"))
                    .put("user", new JSONObject().put("nickname", phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4))
                            .put("avatar", "").put("id", phone).put("uc_open_id", "").put("uc_uid", "")));
        }
        return asks;
    }

    private StandInBackend.Reply dice(StandInBackend.Call call) throws Exception {
        JSONObject data = new JSONObject();
        for (int kind = 0; kind < DICE.length; kind++) {
            JSONArray faces = new JSONArray();
            for (String[] face : DICE[kind]) {
                faces.put(new JSONObject().put("id", DICE_KINDS[kind] + "_" + face[0]).put("notes", face[0])
                        .put("name", face[1]).put("type", DICE_KINDS[kind]).put("image", ""));
            }
            data.put(DICE_KINDS[kind], faces);
        }
        return data(data);
    }

    private StandInBackend.Reply diceDetail(StandInBackend.Call call) throws Exception {
        JSONObject meanings = new JSONObject();
        for (int kind = 0; kind < DICE.length; kind++) {
            String id = String.valueOf(call.param(DICE_KINDS[kind] + "_id"));
            String name = null;
            for (String[] face : DICE[kind]) {
                if (id.equals(DICE_KINDS[kind] + "_" + face[0])) {
                    name = face[1];
                }
            }
            if (name == null) {
                return error(400, "未知的骰子: " + id);
            }
            meanings.put(DICE_KINDS[kind], new JSONObject().put("title", name).put("desc", DICE_THEMES[kind])
                    .put("text", DICE_THEMES[kind] + "：" + name).put("content", new JSONArray().put(name)));
        }
        return data(new JSONObject().put("data", meanings).put("latest_asks", latestAsks()).put("source", "dice"));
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
