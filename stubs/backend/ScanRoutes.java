// Not outside code: the stand-in backend's face scan endpoints (see StandInBackend).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The face scan on api.example, as com.velviria.sysavio.viewModel's upload chain calls it:
 * POST /api/gm/tools/images (multipart: file, type) keeps the uploaded image and answers
 * {"res_id", "thumb_url", "url"}, the url on this backend's own address, where GET serves the kept
 * content (so the app's image loader can fetch it); a body without an image part answers 400. POST /api/gm/image/face
 * (url, business) starts a face task for an image this backend handed out: {"code": 1, "data":
 * {"id"}}, else {"code": 0, "msg"}. GET /api/gm/image/polling?id= answers a known task's face:
 * {"code": 1, "data": {"showImgUrl", "whiteBox", "dots", "lines"}}, an unknown id {"code": 0}.
 * There is no face detector here: every face is the same 68-point template in a 600x800 photo.
 * The reading (showToApp, dan_ren_mian_xiang) and GET /api/gm/image/record (the device's face
 * reports) are in the face reading block below.
 * <p>
 * The palm reading, as UploadHandViewModel, HandResultActivity and HandMainViewModel call it:
 * POST assets.example/app/image (multipart: file) keeps the image like the face upload and answers
 * {"code": 200, "data": {"res_id", "thumb_url", "url"}}. POST hand-service.example/hand/uploadImgUrl
 * (JSON url, business) starts a hand task for a kept image: {"code": 1, "data": {"id"}}. GET
 * hand-service.example/hand/polling?id= answers the task's hand (outline box, palm, four fingers
 * with scores, three lines): {"code": "1", "data": {...}}, an unknown id {"code": "0"}. The hand is
 * measured from the uploaded file's content (a seed of its bytes), so two photos give two hands.
 * POST backend.example/hands/report/add (report_id, name, version) keeps the report for the
 * device (header mmc-devicesn); GET backend.example/hands/report/lst (page, size) lists that
 * device's reports, newest first. GET astro-backend.example/algorithm/v2/hands?id= answers
 * {"data": "<AES of the reading>"}: the finger and palm-line texts picked by the hand's scores
 * and line lengths.
 * <p>
 * Photo uploads (HttpApi.uploadFile: the avatar and record photos): POST assets.example/pick/upload
 * (multipart: file; HMAC-signed) keeps the image like the face upload and answers it as /app/image
 * does, its url on this backend's own address, where GET serves the uploaded bytes.
 */
public final class ScanRoutes implements StandInBackend.Routes {

    /** One kept upload. */
    public static final class Upload {
        public final String fileName;
        public final String contentType;
        /** The part's content read as text (a seed for the readings). */
        public final String content;
        public final String type;
        /** The file's bytes as uploaded, served back at its url. */
        public final byte[] bytes;

        Upload(String fileName, String contentType, String content, String type, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.content = content;
            this.type = type;
            this.bytes = bytes;
        }
    }

    private static final String HOST = "api.example";

    /** Kept uploads by the url handed out for them. */
    public final Map<String, Upload> uploads = new LinkedHashMap<>();
    /** Face tasks: id to the image url they were started for. */
    public final Map<String, String> tasks = new LinkedHashMap<>();
    /** Hand tasks: id to the image url they were started for. */
    public final Map<String, String> hands = new LinkedHashMap<>();
    /** Kept palm reports by device: the rows /hands/report/lst gives. */
    public final Map<String, java.util.List<JSONObject>> handReports = new LinkedHashMap<>();

    @Override
    public void register(StandInBackend backend) {
        this.backend = backend;
        backend.on("POST", HOST, "/api/gm/tools/images", call -> upload(call, backend.url()));
        backend.on("POST", HOST, "/api/gm/image/face", this::face);
        backend.on("GET", HOST, "/api/gm/image/polling", this::polling);
        backend.on("POST", "assets.example", "/app/image", call -> media(upload(call, "https://" + HOST)));
        backend.on("POST", "hand-service.example", "/hand/uploadImgUrl", this::handTask);
        backend.on("GET", "hand-service.example", "/hand/polling", this::handPolling);
        backend.on("POST", "backend.example", "/hands/report/add", this::addHandReport);
        backend.on("GET", "backend.example", "/hands/report/lst", this::handReportList);
        backend.on("GET", "astro-backend.example", "/algorithm/v2/hands", this::handReading);
        backend.on("GET", null, "/uploads/*", this::image);
        backend.on("GET", HOST, "/api/gm/image/record", this::faceRecords);
        backend.on("POST", "assets.example", "/pick/upload", call -> !PayRoutes.signed(call)
                ? StandInBackend.Reply.json(401, "{\"code\":401,\"msg\":\"签名错误\"}") : keep(call));
    }

    /** Keeps an uploaded image, answered as the media host does, with its url on this backend's own address. */
    StandInBackend.Reply keep(StandInBackend.Call call) throws Exception {
        return media(upload(call, backend.url()));
    }

    /** The media host's answer to an upload: {"code": 200, "msg", "data": {"res_id", "thumb_url", "url"}}. */
    private static StandInBackend.Reply media(StandInBackend.Reply reply) throws Exception {
        return reply.code != 200 ? reply : StandInBackend.Reply.ok(new JSONObject().put("code", 200)
                .put("msg", "success").put("data", new JSONObject(reply.body)).toString());
    }

    // ---- the face reading: the uploaded photo served, the reading and the reports ----

    private StandInBackend backend;
    /** Kept face reports by device (the only account mark the face requests carry), oldest first. */
    public final Map<String, java.util.List<JSONObject>> faceReports = new LinkedHashMap<>();

    /** GET /uploads/...: an image uploaded here, at the address handed out for it (its bytes as uploaded). */
    private synchronized StandInBackend.Reply image(StandInBackend.Call call) {
        Upload upload = uploads.get(backend.url() + call.path);
        return upload == null ? StandInBackend.Reply.json(404, "{\"code\":404}") : StandInBackend.Reply.file(upload.bytes, upload.contentType);
    }

    /** GET /api/gm/image/record: the device's face reports, newest first. */
    private synchronized StandInBackend.Reply faceRecords(StandInBackend.Call call) throws Exception {
        JSONArray list = new JSONArray();
        java.util.List<JSONObject> mine = faceReports.getOrDefault(call.headers.getFirst("mmc-devicesn"), new java.util.ArrayList<>());
        for (int i = mine.size() - 1; i >= 0; i--) {
            list.put(mine.get(i));
        }
        return StandInBackend.Reply.ok(new JSONObject().put("code", 200).put("message", "success")
                .put("data", new JSONObject().put("list", list).put("state", mine.isEmpty() ? "0" : "1")).toString());
    }

    /** Per feature: the header tag key, the section title and the four kinds the photo's seed picks from. */
    private static final String[][] FEATURES = {
            {"face", "脸型", "圆脸", "方脸", "瓜子脸", "鹅蛋脸"}, {"eyebrow", "眉毛", "柳叶眉", "剑眉", "一字眉", "弯月眉"},
            {"eye", "眼睛", "丹凤眼", "杏眼", "桃花眼", "细长眼"}, {"nose", "鼻子", "悬胆鼻", "直鼻", "蒜头鼻", "鹰钩鼻"},
            {"mouth", "嘴巴", "仰月口", "樱桃口", "方口", "薄唇"}, {"chin", "下巴", "圆下巴", "方下巴", "尖下巴", "宽下巴"}};
    private static final String[] TRAITS = {"性格温和，人缘好", "做事果断，有主见", "心思细腻，感受力强", "沉稳踏实，重承诺"};
    private static final String[] AREAS = {"事业", "财运", "感情", "健康"};

    /**
     * GET api.example/api/gm/algorithm/showToApp?product_id=dan_ren_mian_xiang (FaceResultViewModel,
     * through ToolsRoutes): the reading of a face task (palm_id) whose photo is face_url, drawn from a
     * seed of the photo's content; the report is kept for the device. An unknown task answers code 400.
     */
    synchronized StandInBackend.Reply faceReading(StandInBackend.Call call) throws Exception {
        String id = call.param("palm_id");
        String url = tasks.get(id);
        if (url == null || !url.equals(call.param("face_url"))) {
            return StandInBackend.Reply.ok(new JSONObject().put("code", 400).put("message", "报告不存在").toString());
        }
        java.util.Random r = new java.util.Random(uploads.get(url).content.hashCode());
        JSONObject tag = new JSONObject();
        JSONArray analyses = new JSONArray();
        for (String[] feature : FEATURES) {
            int kind = r.nextInt(4);
            tag.put(feature[0], feature[2 + kind]);
            analyses.put(new JSONObject().put("title", feature[1]).put("icon", "")
                    .put("explain", feature[0].equals("face") ? "你的脸型是" + feature[2 + kind] : "")
                    .put("analysis", new JSONArray().put(new JSONObject()
                            .put("tag", new JSONArray().put(feature[2 + kind]).put(TRAITS[kind].substring(0, 4)))
                            .put("contents", new JSONArray().put(feature[2 + kind] + "的人" + TRAITS[kind] + "。")))));
        }
        JSONArray scores = new JSONArray();
        int total = 0;
        for (String area : AREAS) {
            int score = 60 + r.nextInt(40);
            total += score;
            scores.put(new JSONObject().put("name", area).put("score", score));
        }
        int score = total / AREAS.length;
        JSONObject data = new JSONObject()
                .put("personalInfo", new JSONObject().put("face_url", url).put("name", call.param("name")).put("tag", tag))
                .put("outline", new JSONObject().put("title", "三庭五眼")
                        .put("content", new JSONArray().put("三庭比例" + (r.nextBoolean() ? "均匀" : "上庭略长") + "，" + tag.getString("face") + "。")))
                .put("summaryAnalysis", new JSONObject().put("title", "综合评分").put("score", score)
                        .put("tag", score >= 80 ? "上佳面相" : "面相平稳").put("scoreData", scores))
                .put("analyses", analyses);
        String device = call.headers.getFirst("mmc-devicesn");
        java.util.List<JSONObject> mine = faceReports.computeIfAbsent(device == null ? "" : device, k -> new java.util.ArrayList<>());
        boolean kept = false;
        for (JSONObject report : mine) {
            kept |= id.equals(report.getString("palm_id"));
        }
        if (!kept) {
            String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
            mine.add(new JSONObject().put("id", mine.size() + 1).put("palm_id", id).put("face_url", url)
                    .put("product_id", call.param("product_id")).put("name", call.param("name"))
                    .put("gender", call.param("gender")).put("birthday", call.param("birthday"))
                    .put("version", Integer.parseInt(call.param("version"))).put("clear_hour", Integer.parseInt(call.param("clear_hour")))
                    .put("is_solar", Integer.parseInt(call.param("is_solar"))).put("device", device).put("user_id", "")
                    .put("created_at", now).put("updated_at", now));
        }
        return StandInBackend.Reply.ok(new JSONObject().put("code", 200).put("message", "ok").put("data", data).toString());
    }

    private synchronized StandInBackend.Reply handTask(StandInBackend.Call call) throws Exception {
        String url = new JSONObject(call.body.isEmpty() ? "{}" : call.body).optString("url");
        if (!uploads.containsKey(url)) {
            return StandInBackend.Reply.ok(new JSONObject().put("code", 0).put("msg", "图片不存在").toString());
        }
        String id = "hand" + (hands.size() + 1);
        hands.put(id, url);
        return StandInBackend.Reply.ok(new JSONObject().put("code", 1).put("msg", "success")
                .put("data", new JSONObject().put("id", id)).toString());
    }

    private synchronized StandInBackend.Reply handPolling(StandInBackend.Call call) throws Exception {
        String url = hands.get(call.param("id"));
        if (url == null) {
            return StandInBackend.Reply.ok(new JSONObject().put("code", "0").put("msg", "任务不存在").toString());
        }
        return StandInBackend.Reply.ok(new JSONObject().put("code", "1").put("msg", "success")
                .put("data", hand(url)).toString());
    }

    /** The hand in the kept image: boxes and points measured from a seed of the file's content. */
    private JSONObject hand(String url) throws Exception {
        java.util.Random r = new java.util.Random(uploads.get(url).content.hashCode());
        int w = 400 + r.nextInt(200);
        int h = 500 + r.nextInt(200);
        JSONObject fingers = new JSONObject();
        String[] names = {"index", "middle", "ring", "little"};
        for (int i = 0; i < names.length; i++) {
            int x = w * (30 + 15 * i) / 100;
            fingers.put(names[i], new JSONObject().put("score", 60 + r.nextInt(40))
                    .put("x", new JSONArray().put(x).put(x + r.nextInt(20)))
                    .put("y", new JSONArray().put(h * (5 + r.nextInt(10)) / 100).put(h * 40 / 100)));
        }
        JSONObject lines = new JSONObject();
        for (String line : new String[]{"AL", "LL", "WL"}) {
            JSONArray xs = new JSONArray();
            JSONArray ys = new JSONArray();
            int points = 3 + r.nextInt(3);
            for (int i = 0; i < points; i++) {
                xs.put(w * (25 + i * 50 / points) / 100);
                ys.put(h * (50 + r.nextInt(35)) / 100);
            }
            lines.put(line, new JSONObject().put("x", xs).put("y", ys));
        }
        return new JSONObject().put("imgUrl", url).put("isLeft", r.nextBoolean())
                .put("hand", new JSONObject().put("x", new JSONArray().put(0).put(w)).put("y", new JSONArray().put(0).put(h)))
                .put("palm", new JSONObject().put("score", 60 + r.nextInt(40))
                        .put("x", new JSONArray().put(w / 5).put(w * 4 / 5)).put("y", new JSONArray().put(h * 45 / 100).put(h * 9 / 10)))
                .put("fingers", fingers).put("lines", lines);
    }

    private synchronized StandInBackend.Reply addHandReport(StandInBackend.Call call) throws Exception {
        String device = call.headers.getFirst("mmc-devicesn");
        String id = call.param("report_id");
        if (device == null || !hands.containsKey(id)) {
            return StandInBackend.Reply.ok(new JSONObject().put("code", 400).put("msg", "报告不存在").toString());
        }
        java.util.List<JSONObject> mine = handReports.computeIfAbsent(device, k -> new java.util.ArrayList<>());
        long now = System.currentTimeMillis() / 1000;
        mine.add(new JSONObject().put("id", mine.size() + 1).put("report_id", id).put("name", call.param("name"))
                .put("version", call.param("version")).put("device_sn", device).put("user_id", "")
                .put("is_del", 0).put("created_at", now).put("updated_at", now));
        return StandInBackend.Reply.ok(new JSONObject().put("code", 200).put("msg", "success")
                .put("data", new JSONArray()).toString());
    }

    private synchronized StandInBackend.Reply handReportList(StandInBackend.Call call) throws Exception {
        java.util.List<JSONObject> mine = handReports.getOrDefault(call.headers.getFirst("mmc-devicesn"), new java.util.ArrayList<>());
        int page = Math.max(1, Integer.parseInt(call.param("page") == null ? "1" : call.param("page")));
        int size = Math.max(1, Integer.parseInt(call.param("size") == null ? "10" : call.param("size")));
        JSONArray rows = new JSONArray();
        for (int i = mine.size() - 1 - (page - 1) * size; i >= 0 && rows.length() < size; i--) {
            rows.put(mine.get(i));
        }
        return StandInBackend.Reply.ok(new JSONObject().put("code", 200).put("msg", "success")
                .put("data", new JSONObject().put("current_page", page).put("per_page", size)
                        .put("total_num", mine.size()).put("total_page", (mine.size() + size - 1) / size)
                        .put("data", rows)).toString());
    }

    /** Finger names and titles, and the palm lines (name, title, the hand's line it reads). */
    private static final String[][] FINGERS = {{"shi_zhi", "食指", "index"}, {"zhong_zhi", "中指", "middle"},
            {"wu_ming_zhi", "无名指", "ring"}, {"xiao_zhi", "小指", "little"}};
    private static final String[][] PALM_LINES = {{"gan_qing", "感情线", "AL"}, {"zhi_hui", "智慧线", "WL"},
            {"sheng_ming", "生命线", "LL"}, {"shi_ye", "事业线", null}};
    private static final String[] LEVELS = {"平稳", "均衡", "突出", "出众"};

    private synchronized StandInBackend.Reply handReading(StandInBackend.Call call) throws Exception {
        String url = hands.get(call.param("id"));
        if (url == null) {
            return StandInBackend.Reply.ok(new JSONObject().put("code", 400).put("msg", "报告不存在").toString());
        }
        JSONObject hand = hand(url);
        JSONArray fingers = new JSONArray();
        for (String[] finger : FINGERS) {
            int score = hand.getJSONObject("fingers").getJSONObject(finger[2]).getInt("score");
            String level = LEVELS[(score - 60) / 10];
            fingers.put(new JSONObject().put("name", finger[0]).put("title", finger[1] + "：" + level).put("img", "")
                    .put("dec", new JSONArray().put(finger[1] + "得分" + score + "，" + level + "。")));
        }
        JSONArray prints = new JSONArray();
        for (String[] line : PALM_LINES) {
            int score = line[2] == null ? hand.getJSONObject("palm").getInt("score")
                    : 60 + 8 * hand.getJSONObject("lines").getJSONObject(line[2]).getJSONArray("x").length();
            String level = LEVELS[Math.min(3, (score - 60) / 10)];
            prints.put(new JSONObject().put("name", line[0]).put("title", line[1]).put("img", "")
                    .put("dec", new JSONArray().put(line[1] + level + "（" + score + "）")));
        }
        JSONObject reading = new JSONObject()
                .put("shou_xiang", new JSONObject().put("dec", fingers))
                .put("zhang_wen", new JSONObject().put("dec", prints));
        return StandInBackend.Reply.ok(new JSONObject().put("code", 200)
                .put("data", StarRoutes.encrypt(reading.toString())).toString());
    }

    private synchronized StandInBackend.Reply upload(StandInBackend.Call call, String base) throws Exception {
        Map<String, String[]> parts = multipart(call);
        String[] file = parts.get("file");
        if (file == null || file[1] == null || !file[1].startsWith("image/")) {
            return StandInBackend.Reply.json(400, new JSONObject().put("code", 400).put("msg", "请上传图片").toString());
        }
        String resId = "img" + (uploads.size() + 1);
        String url = base + "/uploads/" + resId + "/" + file[0];
        String[] type = parts.get("type");
        uploads.put(url, new Upload(file[0], file[1], file[2], type == null ? null : type[2],
                file[3].getBytes(java.nio.charset.StandardCharsets.ISO_8859_1)));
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

    /** The parts of a multipart/form-data body: name to {file name, content type, content, its bytes as ISO-8859-1 text}. */
    private static Map<String, String[]> multipart(StandInBackend.Call call) {
        Map<String, String[]> parts = new LinkedHashMap<>();
        String type = call.headers.getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (type == null || !type.startsWith("multipart/form-data") || at < 0) {
            return parts;
        }
        String boundary = "--" + type.substring(at + "boundary=".length()).replace("\"", "");
        String bytes = new String(call.raw, java.nio.charset.StandardCharsets.ISO_8859_1);
        for (String part : bytes.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = utf8(part.substring(0, split));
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
                parts.put(name, new String[]{attribute(head, "filename"), contentType, utf8(content), content});
            }
        }
        return parts;
    }

    private static String utf8(String bytes) {
        return new String(bytes.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1), java.nio.charset.StandardCharsets.UTF_8);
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
