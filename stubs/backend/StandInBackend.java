// Not outside code: the stand-in for the app's HTTP backends, for runs and tests only. Every host
// the app names reaches it through the setting app.backend (BackendRedirect).
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * One small HTTP server on a free 127.0.0.1 port. Each area of the app adds its endpoints in a
 * Routes class of its own (listed in AREAS); a route keeps what the app sends and answers from
 * it. Unknown endpoints answer 404 with a JSON message.
 */
public final class StandInBackend {

    /** An area's endpoints. */
    public interface Routes {
        void register(StandInBackend backend);
    }

    /** Answers one request. */
    public interface Handler {
        Reply handle(Call call) throws Exception;
    }

    /** The areas whose endpoints the built code calls. */
    private static final List<Routes> AREAS = Arrays.asList(
            new LogRoutes(),
            new UpdateRoutes(),
            new AccountRoutes(),
            new PayRoutes(),
            new Pay2Routes(),
            new TrackRoutes(),
            new OrderListRoutes(),
            new Pay1Routes(), new ScanRoutes(), new LoginRoutes(), new TarotRoutes(),
            new WeatherRoutes(), new StarRoutes(), new MessageRoutes(), new YoungRoutes(), new AskRoutes(), new CeSuanRoutes(), new ToolsRoutes(), new RechargeRoutes(), new LiveFollowRoutes(), new StarAlloyRoutes(), new RemoteConfigRoutes(), new IRoutes(),
            new ChartRoutes(), new MusicRoutes());

    private static StandInBackend running;

    private final HttpServer server;
    private final List<Route> routes = new ArrayList<>();

    private StandInBackend() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-backend");
            t.setDaemon(true);
            return t;
        }));
        for (Routes area : AREAS) {
            area.register(this);
        }
        server.start();
    }

    /**
     * Starts the backend once (later calls return the running one) and gives the setting
     * app.backend its address, so the app's requests reach it.
     */
    public static synchronized StandInBackend start() {
        if (running == null) {
            try {
                running = new StandInBackend();
            } catch (IOException e) {
                throw new IllegalStateException("cannot start the stand-in backend", e);
            }
        }
        System.setProperty(BackendRedirect.SETTING, running.url());
        return running;
    }

    /** The running instance of an area's routes (to read what the app sent). */
    public <T extends Routes> T area(Class<T> type) {
        for (Routes area : AREAS) {
            if (type.isInstance(area)) {
                return type.cast(area);
            }
        }
        throw new IllegalArgumentException("no such area: " + type);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Adds an endpoint. host: the host the app names (null for any); path: exact, or a prefix
     * when it ends with "/*" (an exact path wins over a prefix).
     */
    public void on(String method, String host, String path, Handler handler) {
        routes.add(new Route(method, host, path, handler));
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Call call = new Call(exchange);
            Route route = find(call);
            reply = route == null
                    ? Reply.json(404, "{\"code\":404,\"msg\":\"no such endpoint: " + call.method + " " + call.path + "\"}")
                    : route.handler.handle(call);
        } catch (Exception e) {
            reply = Reply.json(500, "{\"code\":500,\"msg\":\"" + String.valueOf(e).replace("\"", "'") + "\"}");
        }
        byte[] bytes = reply.file != null ? reply.file : reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.file != null ? reply.type : "application/json;charset=utf-8");
        exchange.sendResponseHeaders(reply.code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The route of the exact path, else the first whose prefix holds it. */
    private Route find(Call call) {
        Route byPrefix = null;
        for (Route route : routes) {
            if (route.method.equals(call.method) && (route.host == null || route.host.equals(call.host))) {
                if (route.path.equals(call.path)) {
                    return route;
                }
                if (byPrefix == null && route.path.endsWith("/*")
                        && call.path.startsWith(route.path.substring(0, route.path.length() - 1))) {
                    byPrefix = route;
                }
            }
        }
        return byPrefix;
    }

    private static final class Route {
        final String method;
        final String host;
        final String path;
        final Handler handler;

        Route(String method, String host, String path, Handler handler) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.handler = handler;
        }
    }

    /** One request as the app sent it. */
    public static final class Call {
        public final String method;
        /** The host the app named (before the redirect). */
        public final String host;
        public final String path;
        public final Map<String, String> query;
        /** The url-encoded form fields of the body, if it is a form. */
        public final Map<String, String> form;
        public final String body;
        /** The body's bytes as sent (a multipart upload's file survives here, not in body). */
        public final byte[] raw;
        /** The request's headers (names are matched case-insensitively). */
        public final com.sun.net.httpserver.Headers headers;

        Call(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            headers = exchange.getRequestHeaders();
            String original = exchange.getRequestHeaders().getFirst(BackendRedirect.ORIGINAL_HOST);
            host = original != null ? original : "";
            path = exchange.getRequestURI().getPath();
            query = decode(exchange.getRequestURI().getRawQuery());
            raw = read(exchange.getRequestBody());
            body = new String(raw, StandardCharsets.UTF_8);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            form = type != null && type.startsWith("application/x-www-form-urlencoded")
                    ? decode(body) : new LinkedHashMap<String, String>();
        }

        /** A query or form parameter, or null. */
        public String param(String name) {
            String value = query.get(name);
            return value != null ? value : form.get(name);
        }

        private static byte[] read(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }

        private static Map<String, String> decode(String raw) throws IOException {
            Map<String, String> map = new LinkedHashMap<>();
            if (raw == null || raw.isEmpty()) {
                return map;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
            return map;
        }
    }

    /** An answer: HTTP code and JSON body, or a file's bytes (an app package, an uploaded image). */
    public static final class Reply {
        public final int code;
        public final String body;
        /** A file served instead of the body, or null; type is its content type. */
        public final byte[] file;
        public final String type;

        private Reply(int code, String body) {
            this(code, body, null, null);
        }

        private Reply(int code, String body, byte[] file, String type) {
            this.code = code;
            this.body = body;
            this.file = file;
            this.type = type;
        }

        public static Reply apk(byte[] file) {
            return file(file, "application/vnd.android.package-archive");
        }

        public static Reply file(byte[] file, String type) {
            return new Reply(200, "", file, type);
        }

        public static Reply json(int code, String body) {
            return new Reply(code, body);
        }

        public static Reply ok(String body) {
            return new Reply(200, body);
        }
    }
}
