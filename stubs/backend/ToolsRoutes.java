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
 * - The same path with product_id=xing_zuo_pei_dui (ConstellationResuleViewModel): the match of two
 *   signs, read from the two birthdays (1994 + the sign's two-digit number + time): the score from
 *   the signs' elements and numbers, the match, each side's love view and the advice.
 * - The same path with product_id=dan_ren_mian_xiang: the face reading, from ScanRoutes.faceReading.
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
        ScanRoutes scan = backend.area(ScanRoutes.class);
        backend.on("GET", "api.example", "/api/gm/algorithm/showToApp", call -> {
            if ("dan_ren_mian_xiang".equals(call.param("product_id"))) {
                return scan.faceReading(call);
            }
            Object[] meaning = null;
            for (Object[] m : MEANINGS) {
                if (String.valueOf(m[0]).equals(call.param("tarot_card_id"))) {
                    meaning = m;
                }
            }
            if ("xing_zuo_pei_dui".equals(call.param("product_id"))) {
                return pair(call);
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

    private static final String[] SIGNS = {"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
            "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"};
    /** Per element (fire, earth, air, water): the love view of its signs. */
    private static final String[] LOVE_VIEWS = {"爱得热烈直接，喜欢主动追求", "重视安稳与承诺，慢热而长情",
            "看重交流与新鲜感，需要精神共鸣", "感情细腻敏感，渴望被理解和照顾"};
    /** By relation (same element, allied elements, others): the match and the advice. */
    private static final String[][] RELATIONS = {
            {"同一元素，想法一拍即合", "保持各自的空间，避免太过相似而停滞"},
            {"元素相生，彼此互补", "多表达欣赏，让互补成为默契"},
            {"元素相异，需要磨合", "放慢节奏，先理解对方的方式再表达自己"}};

    /** The sign-pair match, or code 400 when a birthday carries no sign number. */
    private static StandInBackend.Reply pair(StandInBackend.Call call) throws Exception {
        int you = sign(call.param("birthday"));
        int other = sign(call.param("its_birthday"));
        if (you < 0 || other < 0) {
            return StandInBackend.Reply.ok(new JSONObject().put("code", 400).put("message", "birthday").toString());
        }
        int relation = you % 4 == other % 4 ? 0 : (you + other) % 2 == 0 ? 1 : 2;
        int score = new int[]{88, 78, 62}[relation] + (you * 7 + other * 3) % 10;
        JSONObject data = new JSONObject().put("title", SIGNS[you] + "与" + SIGNS[other])
                .put("qiHeDu", item("契合度", score + "分"))
                .put("qiHeQingKuang", item("契合情况", SIGNS[you] + "与" + SIGNS[other] + "：" + RELATIONS[relation][0]))
                .put("aiQingGuanAndJiaZhiGuanForYou", item("你的爱情观和价值观", SIGNS[you] + LOVE_VIEWS[you % 4]))
                .put("aiQingGuanAndJiaZhiGuanForOther", item("对Ta的爱情观和价值观", SIGNS[other] + LOVE_VIEWS[other % 4]))
                .put("addQiHeDu", item("提升契合度", RELATIONS[relation][1]));
        return StandInBackend.Reply.ok(new JSONObject().put("code", 200).put("message", "ok").put("data", data).toString());
    }

    private static JSONObject item(String title, String dec) throws Exception {
        return new JSONObject().put("title", title).put("dec", dec);
    }

    private static int sign(String birthday) {
        try {
            int number = Integer.parseInt(birthday.substring(4, 6));
            return number < SIGNS.length ? number : -1;
        } catch (RuntimeException e) {
            return -1;
        }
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
