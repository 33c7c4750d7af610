// Not outside code: the stand-in backend's endpoints for the fortune tab (see StandInBackend).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The fortune tab's two requests:
 * GET astro-backend.example/constants (HttpApi.fetchNumberBase): type=pick answers every project
 * entry (the fortune backgrounds by tag, the default avatars, the H5 domain, the user count);
 * key=K only the entries of type K; {"code":200,"msg":"ok","data":[...]}.
 * GET backend.example/algorithm/v1/xz/ys (HttpApi.saveProfile): the day's fortune for the sign of
 * the birthday (yyyyMMddHHmm) on the asked date, its tag and lucky colours (name and #RRGGBB) drawn
 * from sign and date, the fortune cycle (ys_total_day, ys_surplus_day: the month from the birthday's
 * day of month that holds the date, its length and the days left after the date), as
 * {"code":200,"data":"<AES of the FortuneBean JSON>"} under DATA_AES_KEY of
 * src/main/assets/app.properties; a missing or malformed birthday or date answers 400.
 * GET backend.example/algorithm/v1/xz/yueyun (HttpApi.submitHomePlace): the month fortune of the
 * birthday's sign for the month process_time (yyyyMM): per area a score, a text and key days drawn
 * from sign and month, as {"code":200,"data":{"data":MonthFortuneDataX,"msg":"ok","ret":"0"}};
 * a missing or malformed birthday or month answers 400.
 * Keeps the dates and months asked for.
 */
public final class StarRoutes implements StandInBackend.Routes {

    static final String[][] SIGNS = {
            {"capricorn", "摩羯"}, {"aquarius", "水瓶"}, {"pisces", "双鱼"}, {"aries", "白羊"},
            {"taurus", "金牛"}, {"gemini", "双子"}, {"cancer", "巨蟹"}, {"leo", "狮子"},
            {"virgo", "处女"}, {"libra", "天秤"}, {"scorpio", "天蝎"}, {"sagittarius", "射手"}};
    /** The day of each month on which the next sign starts (Jan 20 Aquarius ... Dec 22 Capricorn). */
    private static final int[] SIGN_START = {20, 19, 21, 20, 21, 21, 23, 23, 23, 24, 23, 22};
    private static final String[][] TAGS = {
            {"good", "好运", "Good##Luck"}, {"stable", "平稳", "Steady##Days"}, {"challenge", "挑战", "New##Challenge"}};

    /** The lucky colours a day's fortune draws from: name and #RRGGBB value. */
    private static final String[][] COLORS = {
            {"红色", "#E74C3C"}, {"橙色", "#E67E22"}, {"黄色", "#F1C40F"}, {"绿色", "#27AE60"},
            {"青色", "#17A589"}, {"蓝色", "#2E86C1"}, {"紫色", "#8E44AD"}, {"粉色", "#EC7099"}};

    /** Project entries: type, key, value, and the background gradient ("#top,#bottom") and image for the
     *  fortune tags. */
    private static final String[][] PROJECT = {
            {"pick_ys_number_base", "pick_ys_number_base", "12000", null, null},
            {"pick_default_avatar", "avatar_1", "https://cdn.example/avatar/1.png", null, null},
            {"pick_h5_domain", "h5_domain", "https://h5.example", null, null},
            {"pick_ys_bgcolor_good", "bg_good", "", "#F5B041,#FAD7A0", "https://cdn.example/bg/good.png"},
            {"pick_ys_bgcolor_stable", "bg_stable", "", "#5DADE2,#AED6F1", "https://cdn.example/bg/stable.png"},
            {"pick_ys_bgcolor_challenge", "bg_challenge", "", "#AF7AC5,#D7BDE2", "https://cdn.example/bg/challenge.png"},
    };

    /** The month fortune's areas: key and name. */
    private static final String[][] AREAS = {
            {"career", "事业"}, {"wealth", "财"}, {"emotion", "爱情"}, {"education", "学业"}, {"other", "人际"}};

    /** The fortune dates (yyyy-MM-dd) and months (yyyyMM) the app asked for, in order. */
    public final List<String> askedDates = new ArrayList<>();

    @Override
    public void register(StandInBackend backend) {
        backend.on("GET", "astro-backend.example", "/constants", call -> {
            String type = call.param("type");
            String key = call.param("key");
            JSONArray data = new JSONArray();
            for (String[] entry : PROJECT) {
                if ("pick".equals(type) || entry[0].equals(key)) {
                    JSONObject item = new JSONObject().put("type", entry[0]).put("key", entry[1])
                            .put("value", entry[2]).put("desc", entry[1])
                            .put("created_at", "2024-01-01 00:00:00").put("updated_at", "2024-01-01 00:00:00");
                    if (entry[3] != null) {
                        item.put("obj_value", new JSONObject().put("color", entry[3]).put("img", entry[4]));
                    }
                    data.put(item);
                }
            }
            return StandInBackend.Reply.ok(new JSONObject().put("code", 200).put("msg", "ok").put("data", data).toString());
        });
        backend.on("GET", "backend.example", "/algorithm/v1/xz/yueyun", this::monthFortune);
        backend.on("GET", "backend.example", "/algorithm/v1/xz/ys", call -> {
            String birthday = call.param("birthday");
            String date = call.param("date");
            if (birthday == null || !birthday.matches("\\d{12}") || date == null || !date.matches("\\d{4}-\\d{2}-\\d{2}")) {
                return StandInBackend.Reply.json(400, new JSONObject().put("code", 400).put("msg", "birthday or date missing").toString());
            }
            synchronized (askedDates) {
                askedDates.add(date);
            }
            String[] sign = signOf(birthday);
            String[] tag = TAGS[Math.floorMod((sign[0] + date).hashCode(), TAGS.length)];
            int pick = Math.floorMod((date + sign[0]).hashCode(), COLORS.length);
            String[] color = COLORS[pick];
            String[] color2 = COLORS[(pick + 1 + Math.floorMod(date.hashCode(), COLORS.length - 1)) % COLORS.length];
            // The cycle is the month of the birth's own calendar (birthday to the same day a month on) that holds the date.
            LocalDate born = LocalDate.parse(birthday.substring(0, 8), DateTimeFormatter.BASIC_ISO_DATE);
            LocalDate day = LocalDate.parse(date);
            long months = ChronoUnit.MONTHS.between(born, day);
            months -= born.plusMonths(months).isAfter(day) ? 1 : 0;
            long total = ChronoUnit.DAYS.between(born.plusMonths(months), born.plusMonths(months + 1));
            long surplus = ChronoUnit.DAYS.between(day, born.plusMonths(months + 1)) - 1;
            JSONObject simple = new JSONObject()
                    .put("ch_title", sign[1] + "座 · " + tag[1]).put("en_title", tag[2])
                    .put("constellation", sign[0]).put("ys_tag", tag[1]).put("ys_tag_value", tag[0])
                    .put("ys_title", date + " " + sign[1] + "座").put("ys_content", sign[1] + "座" + date + "的运势：" + tag[1])
                    .put("color", color[0]).put("color2", color2[0]).put("color_value", color[1]).put("color2_value", color2[1])
                    .put("food", new JSONArray()).put("planet_icon", new JSONArray()).put("planets", "")
                    .put("ys_surplus_day", surplus).put("ys_total_day", total).put("ys_rate", 0).put("score", 60 + Math.floorMod(date.hashCode(), 40));
            String fortune = new JSONObject().put("simple", simple).toString();
            return StandInBackend.Reply.ok(new JSONObject().put("code", 200).put("data", encrypt(fortune)).toString());
        });
    }

    static String[] signOf(String birthday) {
        int month = Integer.parseInt(birthday.substring(4, 6));
        int day = Integer.parseInt(birthday.substring(6, 8));
        return SIGNS[day >= SIGN_START[month - 1] ? month % 12 : month - 1];
    }

    /** The month fortune of the birthday's sign: each area's score, text and key days. */
    private StandInBackend.Reply monthFortune(StandInBackend.Call call) throws Exception {
        String birthday = call.param("birthday");
        String month = call.param("process_time");
        if (birthday == null || !birthday.matches("\\d{12}") || month == null || !month.matches("\\d{4}(0[1-9]|1[0-2])")) {
            return StandInBackend.Reply.json(400, new JSONObject().put("code", 400).put("msg", "birthday or process_time missing").toString());
        }
        synchronized (askedDates) {
            askedDates.add(month);
        }
        String[] sign = signOf(birthday);
        int days = java.time.YearMonth.of(Integer.parseInt(month.substring(0, 4)), Integer.parseInt(month.substring(4))).lengthOfMonth();
        JSONObject data = new JSONObject();
        JSONArray primaryDays = new JSONArray();
        for (String[] area : AREAS) {
            int seed = Math.floorMod((sign[0] + month + area[0]).hashCode(), 1000);
            int score = 55 + seed % 45;
            int from = 1 + seed % (days - 4);
            String range = from + "日-" + (from + 4) + "日";
            JSONObject keyDay = new JSONObject().put("title", area[1] + "运关键日")
                    .put("dec", new JSONArray().put(new JSONObject().put("rangeDay", range).put("tag", score >= 75 ? "宜" : "忌")))
                    .put("gudie", new JSONArray().put(score >= 75 ? "把握机会，主动争取" : "放慢脚步，谨慎行事"));
            data.put(area[0], new JSONObject().put("title", area[1] + "运").put("score", String.valueOf(score))
                    .put("general", sign[1] + "座" + month.substring(4) + "月的" + area[1] + "运" + (score >= 75 ? "上扬" : "平稳") + "（" + score + "分）")
                    .put("commKeyDays", new JSONArray().put(keyDay)));
            primaryDays.put(new JSONObject().put("tag", area[1] + "运").put("dec", new JSONArray().put(range)));
        }
        data.put("primary", new JSONObject().put("title", sign[1] + "座" + month.substring(4) + "月关键日").put("keyDay", primaryDays));
        JSONObject bean = new JSONObject().put("data", data).put("msg", "ok").put("ret", "0");
        return StandInBackend.Reply.ok(new JSONObject().put("code", 200).put("data", bean).toString());
    }

    /** AES/ECB/PKCS5 under the app's DATA_AES_KEY, Base64 (what CommonUtils.decryptAes reads). */
    static String encrypt(String text) throws Exception {
        Properties app = new Properties();
        try (InputStream in = new FileInputStream("src/main/assets/app.properties")) {
            app.load(in);
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(app.getProperty("DATA_AES_KEY").getBytes(StandardCharsets.UTF_8), "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }
}
