// Not outside code: the stand-in backend's young-mode (teenager) password endpoints (see StandInBackend).
package backend;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The teenager-mode host (app.teen.config.ApiEndpoints: appapi.first.example or gateway.second.example
 * and their sandboxes). Form fields app_id, device_id, user_id (when signed in) and the password's MD5.
 * POST /v3/teen (or /v1/teenager/health): health=open keeps the password and turns the mode on;
 * health=close turns it off when the password matches. POST /v3/teen/modify: a new password when
 * old_password matches. POST /v3/teen/check: data.verify tells whether the password matches.
 * Answers {"code", "msg"}: "200" when done, "4001" for a wrong password, "4002" when the mode is not on.
 */
public final class YoungRoutes implements StandInBackend.Routes {

    /** One device's (or signed-in user's) young mode. */
    public static final class State {
        public String password;
        public boolean open;
    }

    /** By app id and user id (or device id when no user is signed in). */
    public final Map<String, State> states = new HashMap<>();

    @Override
    public void register(StandInBackend backend) {
        String[] hosts = {"appapi.first.example", "sandbox-appapi.first.example",
                "gateway.second.example", "gateway.second-sandbox.example"};
        for (String host : hosts) {
            backend.on("POST", host, "/v3/teen", this::health);
            backend.on("POST", host, "/v1/teenager/health", this::health);
            backend.on("POST", host, "/v3/teen/modify", this::modify);
            backend.on("POST", host, "/v1/teenager/modify_password", this::modify);
            backend.on("POST", host, "/v3/teen/check", this::check);
            backend.on("POST", host, "/v1/teenager/verify_password", this::check);
        }
    }

    /** The state kept for the caller of this request, or null when it names no device. */
    public synchronized State state(StandInBackend.Call call, boolean create) {
        String user = call.param("user_id");
        String who = user != null && !user.isEmpty() ? "user:" + user : "device:" + call.param("device_id");
        if (who.equals("device:null")) {
            return null;
        }
        String key = call.param("app_id") + "/" + who;
        State state = states.get(key);
        if (state == null && create) {
            state = new State();
            states.put(key, state);
        }
        return state;
    }

    private synchronized StandInBackend.Reply health(StandInBackend.Call call) throws Exception {
        String password = call.param("password");
        if (password == null || password.isEmpty()) {
            return answer(400, "4000", "缺少密码");
        }
        if ("open".equals(call.param("health"))) {
            State state = state(call, true);
            if (state == null) {
                return answer(400, "4000", "缺少设备");
            }
            state.password = password;
            state.open = true;
            return answer(200, "200", "ok");
        }
        if ("close".equals(call.param("health"))) {
            State state = state(call, false);
            if (state == null || !state.open) {
                return answer(200, "4002", "青少年模式未开启");
            }
            if (!password.equals(state.password)) {
                return answer(200, "4001", "密码错误");
            }
            state.open = false;
            return answer(200, "200", "ok");
        }
        return answer(400, "4000", "health 只能是 open 或 close");
    }

    private synchronized StandInBackend.Reply modify(StandInBackend.Call call) throws Exception {
        State state = state(call, false);
        if (state == null || state.password == null) {
            return answer(200, "4002", "青少年模式未开启");
        }
        String newPassword = call.param("new_password");
        if (newPassword == null || newPassword.isEmpty()) {
            return answer(400, "4000", "缺少新密码");
        }
        if (!state.password.equals(call.param("old_password"))) {
            return answer(200, "4001", "原密码错误");
        }
        state.password = newPassword;
        return answer(200, "200", "ok");
    }

    private synchronized StandInBackend.Reply check(StandInBackend.Call call) throws Exception {
        State state = state(call, false);
        boolean verify = state != null && state.password != null && state.password.equals(call.param("password"));
        JSONObject json = new JSONObject().put("code", verify ? "200" : "4001").put("msg", verify ? "ok" : "密码错误")
                .put("data", new JSONObject().put("verify", verify));
        return StandInBackend.Reply.ok(json.toString());
    }

    private static StandInBackend.Reply answer(int http, String code, String msg) throws Exception {
        return StandInBackend.Reply.json(http, new JSONObject().put("code", code).put("msg", msg).toString());
    }
}
