// Not outside code: the stand-in backend's friend-weather endpoint (see StandInBackend).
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
 * The friend weather of one record for one day (HttpApi.updateProfile): GET /algorithm/v1/xz/weather
 * on the app's API host (username, birthday, date, ...) answers {"code":200,"data":"..."}, data being
 * the weather JSON encrypted as the app reads it (AES/ECB under DATA_AES_KEY of
 * src/main/assets/app.properties, Base64). The title names the user and date asked for; the score
 * (60 to 99) is drawn from the record's birthday and the date, as the day fortune's is. Keeps
 * every "username date" asked.
 */
public final class WeatherRoutes implements StandInBackend.Routes {

    /** "username date" per request, in order. */
    public final List<String> asked = new ArrayList<>();

    @Override
    public void register(StandInBackend backend) {
        backend.on("GET", "backend.example", "/algorithm/v1/xz/weather", call -> {
            String username = call.param("username");
            String date = call.param("date");
            synchronized (asked) {
                asked.add(username + " " + date);
            }
            JSONObject weather = new JSONObject()
                    .put("get_along", new JSONArray()).put("interact_recommend", new JSONArray())
                    .put("other_weather", new JSONArray()).put("planet_icon", new JSONArray())
                    .put("planets", "").put("score", 60 + Math.floorMod((call.param("birthday") + date).hashCode(), 40)).put("trend_chart", new JSONArray())
                    .put("ys_desc", "").put("ys_surplus_day", 1).put("ys_title", username + " " + date)
                    .put("ys_total_day", 3).put("ys_tag", "1");
            return StandInBackend.Reply.ok(new JSONObject().put("code", 200).put("message", "ok")
                    .put("data", encrypt(weather.toString())).toString());
        });
    }

    private static String encrypt(String json) throws Exception {
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream("src/main/assets/app.properties")) {
            properties.load(in);
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(
                properties.getProperty("DATA_AES_KEY").getBytes(StandardCharsets.UTF_8), "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8)));
    }
}
