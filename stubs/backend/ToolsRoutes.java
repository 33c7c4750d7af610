// Not outside code: the stand-in backend's endpoints of the fortune tab's tools (see StandInBackend).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The fortune tab's tools:
 * - GET api.service.example/api/gm/cards/list/ (ToolsTarotViewModel): the tarot cards by suit, as
 *   {"code":200,"data":[{"title","type","list":[{"question_id","title","img","question_type"}]}]}.
 * - GET api.example/api/gm/algorithm/showToApp?product_id=tarot_pai_yi&tarot_card_id= (MeanDialog):
 *   one card's meanings (symbol, reading, love, wealth, reversed, career; a section the card has no
 *   text for comes with an empty dec); another product or an unknown card answers code 400.
 * - POST answer.example/api/app/answer/get?question= (the magic ball): one of the ball's answers,
 *   picked by the question number, in Chinese and English. Keeps the questions asked.
 */
public final class ToolsRoutes implements StandInBackend.Routes {

    /** Suits: title, type and cards (id, name). */
    private static final Object[][] SUITS = {
            {"大阿卡纳", "0", new Object[][]{{0, "愚者"}, {1, "魔术师"}, {2, "女祭司"}, {3, "皇后"}}},
            {"权杖", "1", new Object[][]{{22, "权杖一"}, {23, "权杖二"}}},
    };

    /** Per card id: symbol, reading, love, wealth, reversed, career. */
    private static final Object[][] MEANINGS = {
            {0, "自由、冒险、新的开始", "踏出第一步，不必害怕未知。", "一段轻松随性的缘分", "", "冲动、鲁莽", "适合尝试新方向"},
            {1, "创造、行动、资源", "你已拥有所需的一切工具。", "主动表达会有回应", "靠本事赚钱", "技巧被滥用", ""},
            {2, "直觉、秘密、沉静", "倾听内心的声音。", "", "", "忽视直觉", "先观察再行动"},
            {3, "丰盛、孕育、美", "付出将得到回报。", "温暖稳定的关系", "收入增长", "过度依赖", ""},
            {22, "热情、灵感、开端", "新的计划正在萌芽。", "", "新的收入来源", "动力不足", "新项目启动"},
            {23, "规划、抉择、远见", "站在高处看清方向。", "", "", "犹豫不决", "制定长期计划"},
    };

    private static final String[][] ANSWERS = {
            {"是的", "Yes"}, {"再等等", "Wait a little"}, {"不要犹豫", "Don't hesitate"},
            {"答案在你心里", "The answer is within you"}, {"换个角度看看", "Look at it another way"},
    };

    /** The magic ball's questions, in order. */
    public final List<String> questions = new ArrayList<>();

    @Override
    public void register(StandInBackend backend) {
        backend.on("GET", "api.service.example", "/api/gm/cards/list/", call -> {
            JSONArray data = new JSONArray();
            for (Object[] suit : SUITS) {
                JSONArray cards = new JSONArray();
                for (Object[] card : (Object[][]) suit[2]) {
                    cards.put(new JSONObject().put("question_id", card[0]).put("title", card[1])
                            .put("img", "").put("question_type", suit[1]));
                }
                data.put(new JSONObject().put("title", suit[0]).put("type", suit[1]).put("list", cards));
            }
            return StandInBackend.Reply.ok(new JSONObject().put("code", 200).put("message", "ok")
                    .put("data", data).toString());
        });
        backend.on("GET", "api.example", "/api/gm/algorithm/showToApp", call -> {
            Object[] meaning = null;
            for (Object[] m : MEANINGS) {
                if (String.valueOf(m[0]).equals(call.param("tarot_card_id"))) {
                    meaning = m;
                }
            }
            if (!"tarot_pai_yi".equals(call.param("product_id")) || meaning == null) {
                return StandInBackend.Reply.ok(new JSONObject().put("code", 400)
                        .put("message", "unknown product or card").toString());
            }
            String[] keys = {"xiangZheng", "jieShi", "aiQing", "caiYun", "niWei", "shiYe"};
            String[] titles = {"象征", "解释", "爱情", "财运", "逆位", "事业"};
            JSONObject data = new JSONObject().put("tarotCardName", cardName((Integer) meaning[0]))
                    .put("tarotCardImgUrl", "");
            for (int i = 0; i < keys.length; i++) {
                data.put(keys[i], new JSONObject().put("title", titles[i]).put("dec", meaning[i + 1]));
            }
            return StandInBackend.Reply.ok(new JSONObject().put("code", 200).put("message", "ok")
                    .put("data", data).toString());
        });
        backend.on("POST", "answer.example", "/api/app/answer/get", call -> {
            String question = call.param("question");
            int number;
            try {
                number = Integer.parseInt(question);
            } catch (RuntimeException e) {
                return StandInBackend.Reply.ok(new JSONObject().put("ret", 400)
                        .put("msg", "question must be a number").toString());
            }
            synchronized (questions) {
                questions.add(question);
            }
            String[] answer = ANSWERS[Math.abs(number) % ANSWERS.length];
            JSONObject data = new JSONObject().put("question", question)
                    .put("answerZh", answer[0]).put("answerEn", answer[1]);
            return StandInBackend.Reply.ok(new JSONObject().put("ret", 200).put("msg", "ok")
                    .put("subCode", "").put("subMsg", "").put("data", data).toString());
        });
    }

    private static String cardName(int id) {
        for (Object[] suit : SUITS) {
            for (Object[] card : (Object[][]) suit[2]) {
                if ((Integer) card[0] == id) {
                    return (String) card[1];
                }
            }
        }
        return "";
    }
}
