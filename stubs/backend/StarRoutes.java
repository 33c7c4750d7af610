// Not outside code: the stand-in backend's endpoints for the fortune tab (see StandInBackend).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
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
 * the birthday (yyyyMMddHHmm) on the asked date, its tag drawn from sign and date, as
 * {"code":200,"data":"<AES of the FortuneBean JSON>"} under DATA_AES_KEY of
 * src/main/assets/app.properties; a missing or malformed birthday or date answers 400.
 * Keeps the dates asked for.
 */
public final class StarRoutes implements StandInBackend.Routes {

    private static final String[][] SIGNS = {
            {"capricorn", "摩羯"}, {"aquarius", "水瓶"}, {"pisces", "双鱼"}, {"aries", "白羊"},
            {"taurus", "金牛"}, {"gemini", "双子"}, {"cancer", "巨蟹"}, {"leo", "狮子"},
            {"virgo", "处女"}, {"libra", "天秤"}, {"scorpio", "天蝎"}, {"sagittarius", "射手"}};
    /** The day of each month on which the next sign starts (Jan 20 Aquarius ... Dec 22 Capricorn). */
    private static final int[] SIGN_START = {20, 19, 21, 20, 21, 21, 23, 23, 23, 24, 23, 22};
    private static final String[][] TAGS = {
            {"good", "好运", "Good##Luck"}, {"stable", "平稳", "Steady##Days"}, {"challenge", "挑战", "New##Challenge"}};

    /** Project entries: type, key, value, and the background colour and image for the fortune tags. */
    private static final String[][] PROJECT = {
            {"pick_ys_number_base", "pick_ys_number_base", "12000", null, null},
            {"pick_default_avatar", "avatar_1", "https://cdn.example/avatar/1.png", null, null},
            {"pick_h5_domain", "h5_domain", "https://h5.example", null, null},
            {"pick_ys_bgcolor_good", "bg_good", "", "#F5B041", "https://cdn.example/bg/good.png"},
            {"pick_ys_bgcolor_stable", "bg_stable", "", "#5DADE2", "https://cdn.example/bg/stable.png"},
            {"pick_ys_bgcolor_challenge", "bg_challenge", "", "#AF7AC5", "https://cdn.example/bg/challenge.png"},
    };

    /** The fortune dates the app asked for, in order. */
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
        backend.on("GET", "backend.example", "/algorithm/v1/xz/ys", call -> {
            String birthday = call.param("birthday");
            String date = call.param("date");
            if (birthday == null || !birthday.matches("\\d{12}") || date == null || !date.matches("\\d{4}-\\d{2}-\\d{2}")) {
                return StandInBackend.Reply.json(400, new JSONObject().put("code", 400).put("msg", "birthday or date missing").toString());
            }
            synchronized (askedDates) {
                askedDates.add(date);
            }
            int month = Integer.parseInt(birthday.substring(4, 6));
            int day = Integer.parseInt(birthday.substring(6, 8));
            String[] sign = SIGNS[day >= SIGN_START[month - 1] ? month % 12 : month - 1];
            String[] tag = TAGS[Math.floorMod((sign[0] + date).hashCode(), TAGS.length)];
            JSONObject simple = new JSONObject()
                    .put("ch_title", sign[1] + "座 · " + tag[1]).put("en_title", tag[2])
                    .put("constellation", sign[0]).put("ys_tag", tag[1]).put("ys_tag_value", tag[0])
                    .put("ys_title", date + " " + sign[1] + "座").put("ys_content", sign[1] + "座" + date + "的运势：" + tag[1])
                    .put("color", "").put("color2", "").put("color_value", "").put("color2_value", "")
                    .put("food", new JSONArray()).put("planet_icon", new JSONArray()).put("planets", "")
                    .put("ys_surplus_day", 0).put("ys_total_day", 0).put("ys_rate", 0).put("score", 60 + Math.floorMod(date.hashCode(), 40));
            String fortune = new JSONObject().put("simple", simple).toString();
            return StandInBackend.Reply.ok(new JSONObject().put("code", 200).put("data", encrypt(fortune)).toString());
        });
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
