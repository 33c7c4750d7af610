// Not outside code: the stand-in backend's operating list of the readings tab (see StandInBackend).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * GET /operating/v2/list on the service host (api.service.example; location), as
 * sdk.cesuan.core.api.CeSuanCallback reads it: HMAC-signed like PayRoutes (else 401). Answers the
 * groups of materials shown at that location, {"code", "msg", "data": [{"title", "material":
 * [{"title", "img", "content_type", "content", "statistics"}]}]}, from the table below (an unknown
 * location has none); 400 without a location. Every answer is counted in {@link #asked}.
 */
public final class CeSuanRoutes implements StandInBackend.Routes {

    /** The groups of each location. */
    public final Map<String, JSONArray> groupsByLocation = new LinkedHashMap<>();

    /** How many lists were asked, by location. */
    public final Map<String, Integer> asked = new LinkedHashMap<>();

    public CeSuanRoutes() {
        try {
            JSONArray pick = new JSONArray()
                    .put(group("星座专区",
                            material("2026年星座运势", "internal-url", "https://h5.example/cesuan/year", "pick_year"),
                            material("星盘详解", "internal-url", "https://h5.example/cesuan/chart", "pick_chart")))
                    .put(group("情感测算",
                            material("桃花运测算", "internal-url", "https://h5.example/cesuan/love", "pick_love"),
                            material("配对合盘", "model", "friend_alloy", "pick_alloy")));
            groupsByLocation.put("pick_cesuan", pick);
            groupsByLocation.put("pick_cesuan_huawei", new JSONArray().put(pick.getJSONObject(0)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject group(String title, JSONObject... materials) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject material : materials) {
            list.put(material);
        }
        return new JSONObject().put("title", title).put("material", list);
    }

    private static JSONObject material(String title, String type, String content, String statistics) throws Exception {
        return new JSONObject().put("title", title).put("img", "https://img.example/cesuan/" + statistics + ".png")
                .put("content_type", type).put("content", content).put("statistics", statistics);
    }

    @Override
    public void register(StandInBackend backend) {
        backend.on("GET", "api.service.example", "/operating/v2/list", this::list);
    }

    private synchronized StandInBackend.Reply list(StandInBackend.Call call) throws Exception {
        if (!PayRoutes.signed(call)) {
            return StandInBackend.Reply.json(401, new JSONObject().put("code", 401).put("msg", "签名错误").toString());
        }
        String location = call.param("location");
        if (location == null || location.isEmpty()) {
            return StandInBackend.Reply.json(400, new JSONObject().put("code", 400).put("msg", "location 不能为空").toString());
        }
        asked.put(location, asked.containsKey(location) ? asked.get(location) + 1 : 1);
        JSONArray groups = groupsByLocation.get(location);
        return StandInBackend.Reply.ok(new JSONObject().put("code", 200).put("msg", "success")
                .put("data", groups == null ? new JSONArray() : groups).toString());
    }
}
