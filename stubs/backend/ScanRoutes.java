// Not outside code: the stand-in backend's face scan endpoints (see StandInBackend).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The face scan on api.example, as com.velviria.sysavio.viewModel's upload chain calls it:
 * POST /api/gm/tools/images (multipart: file, type) keeps the uploaded image and answers
 * {"res_id", "thumb_url", "url"}; a body without an image part answers 400. POST /api/gm/image/face
 * (url, business) starts a face task for an image this backend handed out: {"code": 1, "data":
 * {"id"}}, else {"code": 0, "msg"}. GET /api/gm/image/polling?id= answers a known task's face:
 * {"code": 1, "data": {"showImgUrl", "whiteBox", "dots", "lines"}}, an unknown id {"code": 0}.
 * There is no face detector here: every face is the same 68-point template in a 600x800 photo.
 */
public final class ScanRoutes implements StandInBackend.Routes {

    /** One kept upload. */
    public static final class Upload {
        public final String fileName;
        public final String contentType;
        /** The part's content as the backend read it (text; binary bytes do not survive). */
        public final String content;
        public final String type;

        Upload(String fileName, String contentType, String content, String type) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.content = content;
            this.type = type;
        }
    }

    private static final String HOST = "api.example";

    /** Kept uploads by the url handed out for them. */
    public final Map<String, Upload> uploads = new LinkedHashMap<>();
    /** Face tasks: id to the image url they were started for. */
    public final Map<String, String> tasks = new LinkedHashMap<>();

    @Override
    public void register(StandInBackend backend) {
        backend.on("POST", HOST, "/api/gm/tools/images", this::upload);
        backend.on("POST", HOST, "/api/gm/image/face", this::face);
        backend.on("GET", HOST, "/api/gm/image/polling", this::polling);
    }

    private synchronized StandInBackend.Reply upload(StandInBackend.Call call) throws Exception {
        Map<String, String[]> parts = multipart(call);
        String[] file = parts.get("file");
        if (file == null || file[1] == null || !file[1].startsWith("image/")) {
            return StandInBackend.Reply.json(400, new JSONObject().put("code", 400).put("msg", "请上传图片").toString());
        }
        String resId = "img" + (uploads.size() + 1);
        String url = "https://" + HOST + "/uploads/" + resId + "/" + file[0];
        String[] type = parts.get("type");
        uploads.put(url, new Upload(file[0], file[1], file[2], type == null ? null : type[2]));
        return StandInBackend.Reply.ok(new JSONObject().put("res_id", resId).put("thumb_url", url).put("url", url).toString());
    }

    private synchronized StandInBackend.Reply face(StandInBackend.Call call) throws Exception {
        String url = call.param("url");
        if (url == null || !uploads.containsKey(url)) {
            return StandInBackend.Reply.ok(new JSONObject().put("code", 0).put("msg", "图片不存在").toString());
        }
        String id = "face" + (tasks.size() + 1);
        tasks.put(id, url);
        return StandInBackend.Reply.ok(new JSONObject().put("code", 1).put("msg", "success")
                .put("data", new JSONObject().put("id", id)).toString());
    }

    private synchronized StandInBackend.Reply polling(StandInBackend.Call call) throws Exception {
        String url = tasks.get(call.param("id"));
        if (url == null) {
            return StandInBackend.Reply.ok(new JSONObject().put("code", 0).put("msg", "任务不存在").toString());
        }
        return StandInBackend.Reply.ok(new JSONObject().put("code", 1).put("msg", "success")
                .put("data", face(url)).toString());
    }

    /** The template face: jaw 0-16, brows 17-26, nose 27-35, eyes 36-47, mouth 48-67. */
    private static JSONObject face(String url) throws Exception {
        double cx = 300, cy = 400, fw = 360, fh = 600;
        double[][] dots = new double[68][];
        for (int i = 0; i <= 16; i++) {
            double a = Math.PI - i * Math.PI / 16;
            dots[i] = new double[]{cx + fw / 2 * Math.cos(a), cy + fh / 2 * Math.sin(a)};
        }
        for (int i = 0; i < 5; i++) {
            dots[17 + i] = new double[]{cx - fw * (0.4 - 0.0875 * i), cy - fh * 0.25};
            dots[26 - i] = new double[]{cx + fw * (0.4 - 0.0875 * i), cy - fh * 0.25};
        }
        for (int i = 0; i < 4; i++) {
            dots[27 + i] = new double[]{cx, cy - fh * (0.2 - 0.083 * i)};
        }
        for (int i = 0; i < 5; i++) {
            dots[31 + i] = new double[]{cx - fw * (0.1 - 0.05 * i), cy + fh * 0.1};
        }
        ring(dots, 36, 6, cx - fw * 0.2, cy - fh * 0.15, fw * 0.08, fh * 0.03);
        ring(dots, 42, 6, cx + fw * 0.2, cy - fh * 0.15, fw * 0.08, fh * 0.03);
        ring(dots, 48, 12, cx, cy + fh * 0.27, fw * 0.18, fh * 0.06);
        ring(dots, 60, 8, cx, cy + fh * 0.27, fw * 0.12, fh * 0.025);
        JSONArray xs = new JSONArray();
        JSONArray ys = new JSONArray();
        for (double[] dot : dots) {
            xs.put((int) Math.round(dot[0]));
            ys.put((int) Math.round(dot[1]));
        }
        JSONObject lines = new JSONObject()
                .put("allEyebrowTwo", line(dots, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26))
                .put("leftEyebrowOne", line(dots, 17, 18, 19, 20, 21))
                .put("rightEyebrowOne", line(dots, 22, 23, 24, 25, 26))
                .put("leftEyebrowTwo", line(dots, 19, 37))
                .put("rightEyebrowTwo", line(dots, 24, 44))
                .put("leftEye", line(dots, 36, 37, 38, 39, 40, 41, 36))
                .put("rightEye", line(dots, 42, 43, 44, 45, 46, 47, 42))
                .put("lips", line(dots, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 58, 59, 48))
                .put("nose", line(dots, 27, 28, 29, 30))
                .put("noseCross", line(dots, 31, 32, 33, 34, 35))
                .put("rightEyebrowNoseMouthOne", line(dots, 22, 27, 33, 54))
                .put("leftEyebrowMouthOne", line(dots, 17, 48))
                .put("rightEyebrowMouthOne", line(dots, 26, 54))
                .put("leftEyebrowNoseMouthOne", line(dots, 21, 27, 33, 48));
        JSONObject whiteBox = new JSONObject()
                .put("x", new JSONArray().put((int) (cx - fw / 2)).put((int) (cx + fw / 2)))
                .put("y", new JSONArray().put((int) dots[19][1]).put((int) dots[33][1]).put((int) dots[8][1]));
        return new JSONObject().put("showImgUrl", url).put("whiteBox", whiteBox)
                .put("dots", new JSONObject().put("x", xs).put("y", ys)).put("lines", lines);
    }

    private static void ring(double[][] dots, int from, int count, double x, double y, double rx, double ry) {
        for (int i = 0; i < count; i++) {
            double a = Math.PI + i * 2 * Math.PI / count;
            dots[from + i] = new double[]{x + rx * Math.cos(a), y + ry * Math.sin(a)};
        }
    }

    private static JSONArray line(double[][] dots, int... indexes) throws Exception {
        JSONArray points = new JSONArray();
        for (int i : indexes) {
            points.put(new JSONObject().put("x", (int) Math.round(dots[i][0])).put("y", (int) Math.round(dots[i][1])));
        }
        return points;
    }

    /** The parts of a multipart/form-data body: name to {file name, content type, content}. */
    private static Map<String, String[]> multipart(StandInBackend.Call call) {
        Map<String, String[]> parts = new LinkedHashMap<>();
        String type = call.headers.getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (type == null || !type.startsWith("multipart/form-data") || at < 0) {
            return parts;
        }
        String boundary = "--" + type.substring(at + "boundary=".length()).replace("\"", "");
        for (String part : call.body.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = attribute(head, "name");
            if (name != null) {
                String contentType = null;
                for (String line : head.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) {
                        contentType = line.substring("content-type:".length()).trim();
                    }
                }
                parts.put(name, new String[]{attribute(head, "filename"), contentType, content});
            }
        }
        return parts;
    }

    private static String attribute(String head, String key) {
        int at = head.indexOf(" " + key + "=\"");
        if (at < 0) {
            at = head.indexOf(";" + key + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int from = at + key.length() + 3;
        int to = head.indexOf('"', from);
        return to < 0 ? null : head.substring(from, to);
    }
}
