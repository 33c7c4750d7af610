// Not outside code: the stand-in backend's version endpoint (see StandInBackend).
package backend;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The version host (app.update.VersionChecker): GET /app/version?appid=&version=&lang= answers
 * {"isUpdate": 1, ...the newest release...} when the release for that app id is newer than the
 * version the app sent, else {"isUpdate": 0}. Unknown app ids have no releases. GET
 * /download/<appid>-<version>.apk (the release's appUrl) serves that release's package.
 */
public final class UpdateRoutes implements StandInBackend.Routes {

    /** The newest release per app id (the app's placeholder ids). */
    private final Map<String, String[]> releases = new LinkedHashMap<>();

    public UpdateRoutes() {
        // app id -> version, title, content (lang 1), content (lang 2)
        releases.put("APP_ID_PLACEHOLDER", new String[]{"9.9.0", "星座运势", "修复已知问题，优化体验", "Bug fixes and improvements"});
    }

    @Override
    public void register(StandInBackend backend) {
        backend.on("GET", "api.example", "/app/version", call -> {
            String[] release = releases.get(call.param("appid"));
            String current = call.param("version");
            JSONObject answer = new JSONObject();
            if (release == null || current == null || compare(release[0], current) <= 0) {
                return StandInBackend.Reply.ok(answer.put("isUpdate", 0).toString());
            }
            boolean english = "2".equals(call.param("lang"));
            answer.put("isUpdate", 1)
                    .put("isMyself", 1)
                    .put("guideType", 0)
                    .put("appVerion", release[0])
                    .put("appTitle", release[1])
                    .put("appContent", english ? release[3] : release[2])
                    .put("appUrl", "https://api.example/download/" + call.param("appid") + "-" + release[0] + ".apk")
                    .put("appBundle", "omg.xingzuo.good");
            return StandInBackend.Reply.ok(answer.toString());
        });
        backend.on("GET", "api.example", "/download/*", call -> {
            String name = call.path.substring("/download/".length());
            for (Map.Entry<String, String[]> release : releases.entrySet()) {
                if (name.equals(release.getKey() + "-" + release.getValue()[0] + ".apk")) {
                    return StandInBackend.Reply.apk(apk(release.getKey(), release.getValue()));
                }
            }
            return StandInBackend.Reply.json(404, "{\"code\":404,\"msg\":\"no such release: " + name + "\"}");
        });
    }

    /** The release's package: a zip (as an apk is) that holds the release's app id, version and title. */
    private static byte[] apk(String appId, String[] release) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("assets/release.json"));
            zip.write(new JSONObject().put("appid", appId).put("version", release[0]).put("title", release[1])
                    .toString().getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    /** Compares dotted versions part by part as numbers ("1.10" > "1.9"). */
    static int compare(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length ? number(pa[i]) : 0;
            int y = i < pb.length ? number(pb[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static int number(String part) {
        String digits = part.replaceAll("\\D.*$", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
