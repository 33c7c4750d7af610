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
 * - The same path with product_id=sheng_ming_ling_shu (LifeTreeViewModel): the life tree of a name and
 *   a birthday (yyyyMMdd0000) in the year `version`: the spirit number (the birthday's digits), the
 *   fate number (the day's), the luck number (the name's characters) and the year number (the year's
 *   and the birthday's month and day), each summed down to 1..9; the character, love and career
 *   read from the spirit number, the year's fortune from the year number. 400 for a bad birthday.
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
            if ("sheng_ming_ling_shu".equals(call.param("product_id"))) {
                return lifeTree(call);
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

    /** Per spirit number 1..9: keywords, strengths, weaknesses, the partner who suits, the careers. */
    private static final String[][] NUMBERS = {
            {"独立、开创、领导", "果断、自信", "固执、急躁", "欣赏你的独立、给你空间的人", "创业、管理"},
            {"合作、敏感、温和", "体贴、善于协调", "犹豫、依赖", "温柔稳定、给你安全感的人", "咨询、行政、外交"},
            {"表达、创意、乐观", "开朗、富有想象", "散漫、三分钟热度", "有趣、愿意陪你玩的人", "设计、传媒、写作"},
            {"务实、稳定、秩序", "踏实、可靠", "保守、刻板", "同样脚踏实地的人", "财务、工程、技术"},
            {"自由、变化、冒险", "灵活、好奇", "善变、冲动", "能和你一起探索世界的人", "销售、市场、旅行"},
            {"责任、关爱、和谐", "有爱心、顾家", "操心、控制欲强", "懂得回报你付出的人", "教育、医护、服务"},
            {"思考、探索、独处", "理性、有洞察力", "多疑、疏离", "能与你深入交流的人", "研究、分析、技术"},
            {"成就、魄力、财富", "目标明确、有执行力", "功利、强势", "能与你并肩奋斗的人", "金融、经营、管理"},
            {"理想、博爱、奉献", "宽容、热心", "理想化、情绪化", "志同道合、心怀善意的人", "公益、艺术、医疗"},
    };
    /** Per year number 1..9: the year's theme. */
    private static final String[] YEARS = {"新的开始，适合播种", "合作与等待，耐心经营关系", "表达与社交，灵感丰富",
            "打好基础，踏实积累", "变动与机会，勇于尝试", "家庭与责任，照顾身边的人", "沉淀与学习，向内探索",
            "收获与权力，努力得到回报", "结束与放下，为新周期做准备"};

    /** The life tree of the name and birthday, or code 400 for a bad birthday or year. */
    private static StandInBackend.Reply lifeTree(StandInBackend.Call call) throws Exception {
        String birthday = String.valueOf(call.param("birthday"));
        String year = String.valueOf(call.param("version"));
        if (!birthday.matches("\\d{12}") || !year.matches("\\d{4}")) {
            return StandInBackend.Reply.ok(new JSONObject().put("code", 400).put("message", "birthday or version").toString());
        }
        String name = call.param("name") == null ? "" : call.param("name");
        int nameSum = 0;
        for (int i = 0; i < name.length(); i++) {
            nameSum += name.charAt(i);
        }
        int spirit = reduce(digits(birthday.substring(0, 8)));
        int yearNum = reduce(digits(year) + digits(birthday.substring(4, 8)));
        String[] n = NUMBERS[spirit - 1];
        JSONObject character = new JSONObject().put("keyWords", lines("性格关键词", n[0]))
                .put("personal", lines("性格", name + "的生命灵数是" + spirit + "：" + n[0] + "。"))
                .put("positive", lines("优点", n[1])).put("negative", lines("缺点", n[2]));
        JSONObject data = new JSONObject()
                .put("figure", new JSONObject().put("spiritNum", String.valueOf(spirit))
                        .put("fortuneNum", String.valueOf(reduce(digits(birthday.substring(6, 8)))))
                        .put("luckCharacterNum", String.valueOf(reduce(nameSum))).put("yearNum", String.valueOf(yearNum)))
                .put("congenitalCharacter", new JSONObject().put("title", "先天性格").put("personalCharacter", character))
                .put("romanceDevelop", new JSONObject().put("title", "感情发展")
                        .put("interestingMates", lines("适合的伴侣", n[3]))
                        .put("sexMode", lines("相处模式", "在感情里你" + n[1] + "，也要留意" + n[2] + "。"))
                        .put("treatRomance", lines("对待感情", "以" + n[0] + "的方式去爱。")))
                .put("careerDevelop", new JSONObject().put("title", "事业发展")
                        .put("wealthFortune", lines("财运", "财富来自" + n[4] + "方面的积累。"))
                        .put("wealthQuotient", lines("财商", "理财上发挥" + n[1] + "，避免" + n[2] + "。"))
                        .put("suitCareer", lines("适合的工作", n[4])))
                .put("thisYearFortune", new JSONObject().put("title", year + "年运势")
                        .put("theme", lines("年度主题", "流年数" + yearNum + "：" + YEARS[yearNum - 1]))
                        .put("fortune", lines("整体运势", YEARS[yearNum - 1]))
                        .put("careerFortune", lines("事业运", "在" + n[4] + "方面" + YEARS[yearNum - 1]))
                        .put("romanceFortune", lines("感情运", "多留意" + n[3]))
                        .put("healthFortune", lines("健康运", yearNum % 2 == 0 ? "作息规律，注意休息" : "多运动，释放压力"))
                        .put("travelFortune", lines("出行运", yearNum == 5 ? "适合远行" : "近处出行为宜")));
        return StandInBackend.Reply.ok(new JSONObject().put("code", 200).put("message", "ok").put("data", data).toString());
    }

    private static JSONObject lines(String title, String... contents) throws Exception {
        return new JSONObject().put("title", title).put("contents", new JSONArray(contents));
    }

    private static int digits(String number) {
        int sum = 0;
        for (char c : number.toCharArray()) {
            sum += c - '0';
        }
        return sum;
    }

    /** A sum brought down to 1..9 (its digital root). */
    private static int reduce(int sum) {
        return Math.floorMod(sum - 1, 9) + 1;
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
