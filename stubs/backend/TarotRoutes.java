// Not outside code: the stand-in backend's tarot endpoints (see StandInBackend).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The tarot fate list (TarotFateViewModel): GET /api/gm/algorithm/configToApp?product_id=ta_luo&group=
 * answers the spreads of that group (0 emotion, 1 career, 2 wealth, 3 life) as
 * {"code":200,"message":"ok","data":{"title":...,"dec":[...]}}; another product or group answers
 * code 400 with no data. Keeps every group asked for.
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

    /** The groups the app asked for, in order. */
    public final List<Integer> askedGroups = new ArrayList<>();

    @Override
    public void register(StandInBackend backend) {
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
}
