// Not outside code: the stand-in backend's online parameters (see StandInBackend).
package backend;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's online parameters (RemoteConfig.fetchParameters, from the login screen and the app's
 * start): GET api.example/app/parameter?appid= answers the parameters of that app id as one JSON
 * object of strings, the defaults below overlaid with what was set for the id; a request without
 * an app id answers 400. Keeps the app ids asked for.
 */
public final class RemoteConfigRoutes implements StandInBackend.Routes {

    /** The parameters every app id starts with (the keys the app reads). */
    private static final String[][] DEFAULTS = {
            {"show_mmc_pay_count_time", "true"},
            {"mmc_pay_count_time", "15"},
            {"youthModelShowType", "1"},
            {"xz_hw_is_show_more", "false"},
            {"talvavan_login_quick_tip", ""},
    };

    /** Parameters set per app id (over the defaults). */
    public final Map<String, Map<String, String>> byApp = new LinkedHashMap<>();
    /** The app ids asked for, in order. */
    public final List<String> askedApps = new ArrayList<>();

    @Override
    public void register(StandInBackend backend) {
        backend.on("GET", "api.example", "/app/parameter", call -> {
            String appid = call.param("appid");
            if (appid == null || appid.isEmpty()) {
                return StandInBackend.Reply.json(400, new JSONObject().put("code", 400)
                        .put("msg", "appid is required").toString());
            }
            JSONObject parameters = new JSONObject();
            for (String[] entry : DEFAULTS) {
                parameters.put(entry[0], entry[1]);
            }
            synchronized (byApp) {
                askedApps.add(appid);
                Map<String, String> set = byApp.get(appid);
                if (set != null) {
                    for (Map.Entry<String, String> entry : set.entrySet()) {
                        parameters.put(entry.getKey(), entry.getValue());
                    }
                }
            }
            return StandInBackend.Reply.ok(parameters.toString());
        });
    }
}
