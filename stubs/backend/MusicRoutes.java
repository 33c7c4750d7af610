// Not outside code: the stand-in backend's background music for the video share and horoscope detail screens (see StandInBackend).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Random;

/**
 * GET astro-backend.example/pick/bgm (page, size, all: 1 for every track, keyword: in the title or
 * singer), HMAC-signed like PayRoutes (else 401): the tracks of {@link #TRACKS} as
 * {"code", "msg", "data": [track...]}. GET astro-backend.example/pick/bgm/random, signed the same way
 * (the horoscope detail screen's music): one of the tracks picked at random, {"code", "msg", "data":
 * track}. GET astro-backend.example/bgm/{file}: a track's file (404 for none); the bytes stand for the audio.
 */
public final class MusicRoutes implements StandInBackend.Routes {

    private final Random random = new Random();

    /** id, title, singer, length, file. */
    static final Object[][] TRACKS = {
            {1, "星空", "阿星", "00:15", "xingkong.mp3"},
            {2, "晴天", "小晴", "00:15", "qingtian.mp3"},
            {3, "微风", "南风", "00:15", "weifeng.mp3"},
    };

    @Override
    public void register(StandInBackend backend) {
        backend.on("GET", "astro-backend.example", "/pick/bgm", this::tracks);
        backend.on("GET", "astro-backend.example", "/pick/bgm/random", call -> PayRoutes.signed(call)
                ? StandInBackend.Reply.ok(new JSONObject().put("code", 200).put("msg", "ok")
                        .put("data", track(TRACKS[random.nextInt(TRACKS.length)])).toString())
                : StandInBackend.Reply.json(401, new JSONObject().put("code", 401).put("msg", "签名错误").toString()));
        backend.on("GET", "astro-backend.example", "/bgm/*", call -> {
            for (Object[] row : TRACKS) {
                if (call.path.equals("/bgm/" + row[4])) {
                    return StandInBackend.Reply.ok("ID3 " + row[1]);
                }
            }
            return StandInBackend.Reply.json(404, "{\"code\":404,\"msg\":\"no such track\"}");
        });
    }

    private StandInBackend.Reply tracks(StandInBackend.Call call) throws Exception {
        if (!PayRoutes.signed(call)) {
            return StandInBackend.Reply.json(401, new JSONObject().put("code", 401).put("msg", "签名错误").toString());
        }
        String keyword = call.param("keyword") == null ? "" : call.param("keyword");
        boolean all = "1".equals(call.param("all"));
        int page = Math.max(1, number(call.param("page"), 1));
        int size = Math.max(1, number(call.param("size"), 20));
        JSONArray data = new JSONArray();
        int skip = all ? 0 : (page - 1) * size;
        for (Object[] row : TRACKS) {
            if ((((String) row[1]).contains(keyword) || ((String) row[2]).contains(keyword)) && skip-- <= 0
                    && (all || data.length() < size)) {
                data.put(track(row));
            }
        }
        return StandInBackend.Reply.ok(new JSONObject().put("code", 200).put("msg", "ok").put("data", data).toString());
    }

    private static JSONObject track(Object[] row) throws Exception {
        return new JSONObject().put("id", row[0]).put("title", row[1]).put("auth", row[2]).put("time", row[3])
                .put("bgm_url", "https://astro-backend.example/bgm/" + row[4]).put("img_url", "").put("sort", row[0])
                .put("tag", "").put("created_at", "").put("updated_at", "");
    }

    private static int number(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
