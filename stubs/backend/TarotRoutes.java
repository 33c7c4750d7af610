// Not outside code: the stand-in backend's tarot endpoints (see StandInBackend).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * The tarot fate list (TarotFateViewModel): GET /api/gm/algorithm/configToApp?product_id=ta_luo&group=
 * answers the spreads of that group (0 emotion, 1 career, 2 wealth, 3 life) as
 * {"code":200,"message":"ok","data":{"title":...,"dec":[...]}}; another product or group answers
 * code 400 with no data. Keeps every group asked for.
 * <p>
 * The cards (22 major arcana, ids 1..22), as the ask-tarot and daily-card screens read them:
 * <ul>
 * <li>GET /taluo/list on service.example: three distinct cards drawn at random, each upright or
 * reversed, {"code", "msg", "data": [{"id", "name", "face", "face_text", "image"}]}.</li>
 * <li>GET /algorithm/v2/taluo/detail on backend.example (tarot_ids "a,b,c"): each card's reading in
 * its place (past, present, future) and the latest questions ordered (AskRoutes); 400 for an unknown id.</li>
 * <li>GET /algorithm/v2/taluo/day on backend.example (tarot_free): one card's reading for the day; 400
 * for an unknown id.</li>
 * <li>GET /pick/tarot on astro-backend.example: whether the account (header access-token; a guest is
 * one shared "guest") drew today, {"code", "msg", "data": {"status": "1" drawn or "0", "card"}}.</li>
 * <li>GET /pick/tarot/sign/unlogin on astro-backend.example: draws the account's card of the day,
 * kept in {@link #dayCards} so that the same day answers the same card: {"data": {"sign", "card"}}.</li>
 * <li>GET /api/gm/personal_fortune/fortuneGm on fortune-api.example (product_id ta_luo, birthday
 * yyyyMMddHHmm): the day's and the month's card and scores for that birthday, and the spreads to know
 * more, {"code": 200, "data": {"date", "day", "month", "minti"}}; 400 for another product or a bad
 * birthday.</li>
 * <li>GET /api/app/algorithm/showApp on api.service.example (tarot_product ta_luo_ben_ming, birthday
 * yyyyMMddHHmm): the natal cards of the birthday, {"code": 200, "data": {"shengRiList": [personality,
 * soul]}}, each {"titleContent", "analysesContent"} (no card art): the personality card is the sum
 * of the birthday's digits, brought down to 1..22 (22 the Fool), the soul card that number's digits
 * summed to one digit; 400 for another product or a bad birthday.</li>
 * </ul>
 */
public final class TarotRoutes implements StandInBackend.Routes {

    private static final String[] GROUP_TITLES = {"感情", "事业", "财富", "生活"};

    /** Per group: question id, title, spread level, card count, type, and the questions. */
    private static final Object[][][] SPREADS = {
            {
                    {101, "TA对我是什么感觉", "初级牌阵", 3, "爱情", new String[]{"TA现在怎么看我", "我们会有结果吗"}},
                    {102, "复合的可能", "中级牌阵", 5, "爱情", new String[]{"分开的原因", "复合的机会"}},
            },
            {
                    {201, "这份工作适合我吗", "初级牌阵", 3, "事业", new String[]{"我的优势", "需要注意什么"}},
                    {202, "跳槽时机", "中级牌阵", 5, "事业", new String[]{"现在的处境", "新机会在哪"}},
            },
            {
                    {301, "近期财运", "初级牌阵", 3, "财富", new String[]{"收入的变化", "花钱的方向"}},
            },
            {
                    {401, "最近的生活指引", "初级牌阵", 3, "生活", new String[]{"当下的状态", "给自己的建议"}},
            },
    };

    /** The cards: name, keyword of the upright card, keyword of the reversed card. */
    private static final String[][] CARDS = {
            {"愚者", "新的开始", "冲动"}, {"魔术师", "创造", "犹豫"}, {"女祭司", "直觉", "迷惑"}, {"皇后", "丰收", "停滞"},
            {"皇帝", "掌控", "固执"}, {"教皇", "指引", "束缚"}, {"恋人", "选择", "分歧"}, {"战车", "前进", "失控"},
            {"力量", "勇气", "软弱"}, {"隐者", "内省", "孤立"}, {"命运之轮", "转机", "反复"}, {"正义", "公平", "偏颇"},
            {"倒吊人", "等待", "徒劳"}, {"死神", "结束", "拖延"}, {"节制", "平衡", "失衡"}, {"恶魔", "欲望", "解脱"},
            {"高塔", "突变", "余波"}, {"星星", "希望", "失望"}, {"月亮", "不安", "释然"}, {"太阳", "成功", "延迟"},
            {"审判", "觉醒", "自责"}, {"世界", "圆满", "未竟"},
    };
    private static final String[] PLACES = {"过去", "现在", "未来"};

    /** The card of the day of each account ("guest" for a guest), by account and date. */
    public final Map<String, String> dayCards = new LinkedHashMap<>();

    private final Random random = new Random();
    private StandInBackend backend;

    /** The groups the app asked for, in order. */
    public final List<Integer> askedGroups = new ArrayList<>();

    @Override
    public void register(StandInBackend backend) {
        this.backend = backend;
        backend.on("GET", "service.example", "/taluo/list", this::draw);
        backend.on("GET", "backend.example", "/algorithm/v2/taluo/detail", this::detail);
        backend.on("GET", "backend.example", "/algorithm/v2/taluo/day", call -> {
            String[] card = card(call.param("tarot_free"));
            return card == null ? error("未知的塔罗牌")
                    : StandInBackend.Reply.ok(new JSONObject().put("data", reading(call.param("tarot_free"), 1)).toString());
        });
        backend.on("GET", "fortune-api.example", "/api/gm/personal_fortune/fortuneGm", this::fortune);
        backend.on("GET", "api.service.example", "/api/app/algorithm/showApp", this::natal);
        backend.on("GET", "astro-backend.example", "/pick/tarot", call -> {
            String card;
            synchronized (dayCards) {
                card = dayCards.get(accountDay(call));
            }
            return ok(new JSONObject().put("status", card == null ? "0" : "1").put("card", card == null ? "" : card));
        });
        backend.on("GET", "astro-backend.example", "/pick/tarot/sign/unlogin", call -> {
            String key = accountDay(call);
            String card;
            synchronized (dayCards) {
                card = dayCards.get(key);
                if (card == null) {
                    card = String.valueOf(1 + random.nextInt(CARDS.length));
                    dayCards.put(key, card);
                }
            }
            return ok(new JSONObject().put("sign", key.substring(key.indexOf('@') + 1)).put("card", card));
        });
        backend.on("GET", "api.service.example", "/api/gm/algorithm/configToApp", call -> {
            int group;
            try {
                group = Integer.parseInt(call.param("group"));
            } catch (RuntimeException e) {
                group = -1;
            }
            synchronized (askedGroups) {
                askedGroups.add(group);
            }
            if (!"ta_luo".equals(call.param("product_id")) || group < 0 || group >= SPREADS.length) {
                return StandInBackend.Reply.ok(new JSONObject().put("code", 400)
                        .put("message", "unknown product or group").toString());
            }
            JSONArray dec = new JSONArray();
            for (Object[] spread : SPREADS[group]) {
                dec.put(new JSONObject()
                        .put("questionId", spread[0])
                        .put("title", spread[1])
                        .put("lineupLevel", spread[2])
                        .put("lineupNumber", spread[3])
                        .put("calculateType", spread[4])
                        .put("minTitle", new JSONArray((String[]) spread[5]))
                        .put("questionType", String.valueOf(group))
                        .put("img", ""));
            }
            JSONObject data = new JSONObject().put("title", GROUP_TITLES[group]).put("dec", dec);
            return StandInBackend.Reply.ok(new JSONObject().put("code", 200).put("message", "ok")
                    .put("data", data).toString());
        });
    }

    private static StandInBackend.Reply ok(Object data) throws Exception {
        return StandInBackend.Reply.ok(new JSONObject().put("code", "200").put("msg", "ok").put("data", data).toString());
    }

    private static StandInBackend.Reply error(String msg) throws Exception {
        return StandInBackend.Reply.json(400, new JSONObject().put("code", "400").put("msg", msg).toString());
    }

    /** The card of an id (1..22), or null. */
    private static String[] card(String id) {
        try {
            return CARDS[Integer.parseInt(id) - 1];
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** "account@yyyy-MM-dd": the signed-in account's phone, or "guest". */
    private String accountDay(StandInBackend.Call call) {
        String token = call.headers.getFirst("access-token");
        String phone = token == null ? null : backend.area(AccountRoutes.class).phoneOf(token);
        return (phone == null ? "guest" : phone) + "@" + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    private StandInBackend.Reply draw(StandInBackend.Call call) throws Exception {
        List<Integer> ids = new ArrayList<>();
        for (int i = 1; i <= CARDS.length; i++) {
            ids.add(i);
        }
        Collections.shuffle(ids, random);
        JSONArray cards = new JSONArray();
        for (int id : ids.subList(0, 3)) {
            boolean upright = random.nextBoolean();
            cards.put(new JSONObject().put("id", String.valueOf(id)).put("name", CARDS[id - 1][0]).put("image", "")
                    .put("face", upright ? "1" : "0").put("face_text", upright ? "正位" : "逆位"));
        }
        return ok(cards);
    }

    private StandInBackend.Reply detail(StandInBackend.Call call) throws Exception {
        String ids = call.param("tarot_ids");
        JSONArray readings = new JSONArray();
        String[] parts = ids == null ? new String[0] : ids.split(",");
        for (int i = 0; i < parts.length; i++) {
            if (card(parts[i]) == null) {
                return error("未知的塔罗牌: " + parts[i]);
            }
            readings.put(reading(parts[i], i));
        }
        return ok(new JSONObject().put("data", readings)
                .put("latest_asks", backend.area(AskRoutes.class).latestAsks()).put("source", "tarot"));
    }

    /** One card's reading in place {@code place}: name, place, meaning and the four aspects. */
    private static JSONObject reading(String id, int place) throws Exception {
        String[] card = card(id);
        String meaning = card[0] + "代表" + card[1] + "，逆位时提醒" + card[2];
        return new JSONObject().put("tarot_id", id).put("cover_url", "").put("sign", card[1])
                .put("pai_ming", aspect("牌名", card[0]))
                .put("pai_wei", aspect("牌位", PLACES[Math.min(place, PLACES.length - 1)]))
                .put("jie_si", aspect("解释", meaning))
                .put("xiang_zheng", aspect("象征", card[1]))
                .put("love", aspect("爱情", "感情上迎来" + card[1]))
                .put("work", aspect("事业", "工作中注意" + card[2]))
                .put("money", aspect("财富", "财运关键在于" + card[1]))
                .put("guan_xi", aspect("人际", "与人相处避免" + card[2]));
    }

    private static JSONObject aspect(String title, String dec) throws Exception {
        return new JSONObject().put("title", title).put("dec", dec);
    }

    private StandInBackend.Reply fortune(StandInBackend.Call call) throws Exception {
        String birthday = String.valueOf(call.param("birthday"));
        if (!"ta_luo".equals(call.param("product_id")) || !birthday.matches("\\d{12}")) {
            return StandInBackend.Reply.json(400, new JSONObject().put("code", 400).put("message", "bad product or birthday").toString());
        }
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        JSONArray minti = new JSONArray();
        for (Object[][] group : SPREADS) {
            for (Object[] spread : group) {
                minti.put(new JSONObject().put("questionId", spread[0]).put("title", spread[1]).put("lineupLevel", spread[2])
                        .put("lineupNumber", spread[3]).put("calculateType", spread[4]).put("num", 1000 + (Integer) spread[0]));
            }
        }
        return StandInBackend.Reply.ok(new JSONObject().put("code", 200).put("message", "ok").put("data", new JSONObject()
                .put("date", today).put("minti", minti)
                .put("day", period(birthday + today, "今日"))
                .put("month", period(birthday + today.substring(0, 7), "本月"))).toString());
    }

    private StandInBackend.Reply natal(StandInBackend.Call call) throws Exception {
        String birthday = String.valueOf(call.param("birthday"));
        if (!"ta_luo_ben_ming".equals(call.param("tarot_product")) || !birthday.matches("\\d{12}")) {
            return StandInBackend.Reply.ok(new JSONObject().put("code", 400).put("message", "bad product or birthday").toString());
        }
        int personality = 0;
        for (char c : birthday.substring(0, 8).toCharArray()) {
            personality += c - '0';
        }
        while (personality > 22) {
            personality = personality / 10 + personality % 10;
        }
        int soul = personality;
        while (soul > 9) {
            soul = soul / 10 + soul % 10;
        }
        return StandInBackend.Reply.ok(new JSONObject().put("code", 200).put("message", "ok").put("data", new JSONObject()
                .put("shengRiList", new JSONArray().put(natalCard("人格牌", personality, "你待人处事的方式"))
                        .put(natalCard("灵魂牌", soul, "你内心真正的追求")))).toString());
    }

    /** A natal card of its number (1..21, 22 the Fool): its name, and what it says in that place. */
    private static JSONObject natalCard(String place, int number, String about) throws Exception {
        String[] card = CARDS[number % CARDS.length];
        return new JSONObject().put("titleContent", aspect(place, card[0]))
                .put("analysesContent", new JSONObject().put("title", place + "解读").put("dec", new JSONArray()
                        .put(about + "是" + card[1] + "。").put("需要留意的是" + card[2] + "。")));
    }

    /** A period's card, four scores and three readings, all from the seed (birthday and period). */
    private static JSONObject period(String seed, String name) throws Exception {
        int hash = Math.abs(seed.hashCode());
        String[] card = CARDS[hash % CARDS.length];
        JSONArray score = new JSONArray();
        for (int i = 0; i < 4; i++) {
            score.put(50 + (hash >> (i * 4)) % 50);
        }
        return new JSONObject().put("score", score)
                .put("card", new JSONObject().put("id", hash % CARDS.length + 1).put("name", card[0]).put("imageUrl", ""))
                .put("content", new JSONObject()
                        .put("ganQingContent", aspect(name + "感情", "感情上迎来" + card[1]))
                        .put("shiYeContent", aspect(name + "事业", "工作中注意" + card[2]))
                        .put("caiFuContent", aspect(name + "财富", "财运关键在于" + card[1])));
    }
}
