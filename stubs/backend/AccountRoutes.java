// Not outside code: the stand-in backend's account endpoints (see StandInBackend).
package backend;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The account host (api.orders.example, as AccountApi and login.result.AuthPresenter name it):
 * <ul>
 * <li>POST /auth/sms (phone, type): texts a fresh 6-digit code to an 11-digit phone (kept in
 * {@link #sentCodes}); another phone answers 400 with a message.</li>
 * <li>POST /auth/user/quick (phone, code): signs in with the last code texted to that phone
 * (used once), making the account on first sign-in; answers {"data": Base64 of
 * {"access_token", "expired_at"}}. A wrong or missing code answers 400 with a message.</li>
 * <li>POST /auth/email (email, HMAC-signed): mails a fresh code to an address (kept in {@link #sentCodes}
 * like a texted one).</li>
 * <li>POST /auth/user (email, code, password, password_confirmation; HMAC-signed): registers an e-mail
 * account with the last code mailed to it; a wrong code, a password of other than 6 to 20 characters,
 * a confirmation that differs or a known address answers 400 with a message. A phone account gets its
 * password when /auth/user/quick makes it with one.</li>
 * <li>POST /auth/user/password/forget (account, password, type, code; HMAC-signed): sets a kept account's
 * password ({@link #passwords}) with the last code sent to it; a wrong code or an unknown account
 * answers 400 with a message.</li>
 * <li>GET /auth/user/info with header access_token: the account's profile as {"data": {...}};
 * PUT /auth/user/info (form fields of the profile) keeps the fields sent and answers the same.
 * An unknown token answers 401 with a message.</li>
 * <li>POST /auth/user/avatar (multipart "file", header access_token; HMAC-signed): keeps a new avatar
 * address for the account and answers {"data": {"avatar"}}; without a file it answers 400.</li>
 * <li>POST /login/union on the ask host (ask-backend.example; token, platform, channel): trades a
 * valid login token for the ask service's token, {"data": {"token": ...}}; an unknown one
 * answers 401.</li>
 * <li>GET /auth/user/third (register_type, open_id; HMAC-signed): success for a third-party account bound to
 * a phone, else 400 with code 304026 (not bound: the app asks for a phone to bind).</li>
 * <li>POST /auth/user/third (register_type, open_id, nickname, avatar, phone, code; HMAC-signed): with a
 * phone and its last texted code, binds the third-party account to that phone's account (made on first
 * sign-in, with the third party's nickname and avatar) and signs in, answering as /auth/user/quick;
 * with no phone, a bound account signs in at once, one not bound answers 304026. A wrong code
 * answers as /auth/user/quick does.</li>
 * </ul>
 */
public final class AccountRoutes implements StandInBackend.Routes {

    /** One text message the backend "sent". */
    public static final class Sms {
        public final String phone;
        public final String code;

        Sms(String phone, String code) {
            this.phone = phone;
            this.code = code;
        }
    }

    private static final String[] PROFILE_FIELDS = {"nickname", "avatar", "gender", "birthday", "timezone",
            "province", "city", "area", "birth_province", "birth_city", "birth_area", "married", "work_status"};
    private static final long TOKEN_LIFE_SECONDS = 30L * 24 * 3600;

    /** Every code texted, in order. */
    public final List<Sms> sentCodes = new ArrayList<>();
    /** Passwords by account (phone or e-mail). */
    public final Map<String, String> passwords = new LinkedHashMap<>();
    /** Accounts by phone (or e-mail, for one registered by mail). */
    public final Map<String, JSONObject> accounts = new LinkedHashMap<>();

    private final Map<String, String> pendingCodes = new LinkedHashMap<>();
    private final Map<String, String> phoneByToken = new LinkedHashMap<>();
    /** The ask service's tokens, by the login token they were traded for. */
    public final Map<String, String> askTokens = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    /** Phones by bound third-party account ("register_type:open_id"). */
    public final Map<String, String> thirdBindings = new LinkedHashMap<>();

    @Override
    public void register(StandInBackend backend) {
        for (String host : new String[]{"api.orders.example", "sandbox-api.orders.example"}) {
            backend.on("POST", host, "/auth/sms", this::sendCode);
            backend.on("POST", host, "/auth/user/quick", this::quickLogin);
            backend.on("POST", host, "/auth/email", this::sendMailCode);
            backend.on("POST", host, "/auth/user", this::registerByEmail);
            backend.on("POST", host, "/auth/user/password/forget", this::forgetPassword);
            backend.on("GET", host, "/auth/user/info", this::userInfo);
            backend.on("PUT", host, "/auth/user/info", this::updateUserInfo);
            backend.on("POST", host, "/auth/user/avatar", this::uploadAvatar);
        }
        backend.on("POST", "ask-backend.example", "/login/union", this::askLogin);
        for (String host : new String[]{"api.orders.example", "sandbox-api.orders.example"}) {
            backend.on("GET", host, "/auth/user/third", this::thirdLogin);
            backend.on("POST", host, "/auth/user/third", this::thirdLogin);
        }
    }

    /** The last code texted to this phone, or null. */
    public String lastCode(String phone) {
        synchronized (this) {
            for (int i = sentCodes.size() - 1; i >= 0; i--) {
                if (sentCodes.get(i).phone.equals(phone)) {
                    return sentCodes.get(i).code;
                }
            }
            return null;
        }
    }

    private static StandInBackend.Reply error(int code, String msg) throws Exception {
        return StandInBackend.Reply.json(code, new JSONObject().put("code", code).put("msg", msg).toString());
    }

    private static StandInBackend.Reply data(Object data) throws Exception {
        return StandInBackend.Reply.ok(new JSONObject().put("code", 200).put("msg", "ok").put("data", data).toString());
    }

    private static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    private synchronized StandInBackend.Reply sendCode(StandInBackend.Call call) throws Exception {
        String phone = call.param("phone");
        if (!isPhone(phone)) {
            return error(400, "手机号格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        pendingCodes.put(phone, code);
        sentCodes.add(new Sms(phone, code));
        return data("ok");
    }

    private synchronized StandInBackend.Reply quickLogin(StandInBackend.Call call) throws Exception {
        String phone = call.param("phone");
        String code = call.param("code");
        if (!isPhone(phone)) {
            return error(400, "手机号格式不正确");
        }
        String expected = pendingCodes.get(phone);
        if (expected == null || !expected.equals(code)) {
            return error(400, "验证码错误");
        }
        pendingCodes.remove(phone);
        return signIn(phone, call);
    }

    /** Signs the phone's account in, making it on first sign-in: {"data": Base64 of the token}. */
    private StandInBackend.Reply signIn(String phone, StandInBackend.Call call) throws Exception {
        JSONObject account = accounts.get(phone);
        if (account == null) {
            int n = accounts.size() + 1;
            account = new JSONObject()
                    .put("user_id", String.valueOf(10000 + n))
                    .put("user_center_id", "c" + (10000 + n))
                    .put("phone", phone)
                    .put("nickname", "")
                    .put("avatar", "")
                    .put("gender", 2)
                    .put("birthday", 0);
            accounts.put(phone, account);
            if (call.param("password") != null) {
                passwords.put(phone, call.param("password"));
            }
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        phoneByToken.put(token, phone);
        String login = new JSONObject()
                .put("access_token", token)
                .put("expired_at", System.currentTimeMillis() / 1000 + TOKEN_LIFE_SECONDS)
                .toString();
        return data(java.util.Base64.getEncoder().encodeToString(login.getBytes(StandardCharsets.UTF_8)));
    }

    /** GET checks a third-party account's binding; POST binds it with a phone's code, or signs a bound one in. */
    private synchronized StandInBackend.Reply thirdLogin(StandInBackend.Call call) throws Exception {
        if (!PayRoutes.signed(call)) {
            return unsigned();
        }
        String third = call.param("register_type") + ":" + call.param("open_id");
        String phone = call.param("phone");
        if (phone == null || phone.isEmpty()) {
            String bound = thirdBindings.get(third);
            if (bound == null) {
                return StandInBackend.Reply.json(400, new JSONObject().put("code", 304026).put("msg", "请绑定手机号").toString());
            }
            return call.method.equals("GET") ? data("ok") : signIn(bound, call);
        }
        boolean isNew = !accounts.containsKey(phone);
        StandInBackend.Reply reply = quickLogin(call);
        if (reply.code == 200) {
            thirdBindings.put(third, phone);
            for (String field : new String[]{"nickname", "avatar"}) {
                if (isNew && call.param(field) != null) {
                    accounts.get(phone).put(field, call.param(field));
                }
            }
        }
        return reply;
    }

    private static boolean isPassword(String password) {
        return password != null && password.length() >= 6 && password.length() <= 20;
    }

    private static StandInBackend.Reply unsigned() throws Exception {
        return error(401, "签名错误");
    }

    private synchronized StandInBackend.Reply sendMailCode(StandInBackend.Call call) throws Exception {
        String email = call.param("email");
        if (!PayRoutes.signed(call)) {
            return unsigned();
        }
        if (email == null || !email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) {
            return error(400, "邮箱格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        pendingCodes.put(email, code);
        sentCodes.add(new Sms(email, code));
        return data("ok");
    }

    private synchronized StandInBackend.Reply registerByEmail(StandInBackend.Call call) throws Exception {
        String email = call.param("email");
        String password = call.param("password");
        if (!PayRoutes.signed(call)) {
            return unsigned();
        }
        String expected = email == null ? null : pendingCodes.get(email);
        if (expected == null || !expected.equals(call.param("code"))) {
            return error(400, "验证码错误");
        }
        if (!isPassword(password) || !password.equals(call.param("password_confirmation"))) {
            return error(400, "密码须为6-20位且两次一致");
        }
        if (accounts.containsKey(email)) {
            return error(400, "该邮箱已注册");
        }
        pendingCodes.remove(email);
        int n = accounts.size() + 1;
        JSONObject account = new JSONObject()
                .put("user_id", "u" + (10000 + n))
                .put("user_center_id", "c" + (10000 + n))
                .put("email", email)
                .put("phone", "")
                .put("nickname", "")
                .put("avatar", "")
                .put("gender", 2)
                .put("birthday", 0);
        accounts.put(email, account);
        passwords.put(email, password);
        return data(account);
    }

    private synchronized StandInBackend.Reply forgetPassword(StandInBackend.Call call) throws Exception {
        String account = call.param("account");
        String password = call.param("password");
        if (!PayRoutes.signed(call)) {
            return unsigned();
        }
        String expected = account == null ? null : pendingCodes.get(account);
        if (expected == null || !expected.equals(call.param("code"))) {
            return error(400, "验证码错误");
        }
        if (!accounts.containsKey(account)) {
            return error(400, "账号不存在");
        }
        if (!isPassword(password)) {
            return error(400, "密码须为6-20位");
        }
        pendingCodes.remove(account);
        passwords.put(account, password);
        return data("ok");
    }

    /** The phone of the account a login token belongs to; null for an unknown token. */
    public synchronized String phoneOf(String token) {
        return phoneByToken.get(token);
    }

    private JSONObject accountOf(StandInBackend.Call call) {
        String token = call.headers.getFirst("access_token");
        String phone = token == null ? null : phoneByToken.get(token);
        return phone == null ? null : accounts.get(phone);
    }

    private synchronized StandInBackend.Reply userInfo(StandInBackend.Call call) throws Exception {
        JSONObject account = accountOf(call);
        return account == null ? error(401, "登录已过期，请重新登录") : data(account);
    }

    private synchronized StandInBackend.Reply updateUserInfo(StandInBackend.Call call) throws Exception {
        JSONObject account = accountOf(call);
        if (account == null) {
            return error(401, "登录已过期，请重新登录");
        }
        for (String field : PROFILE_FIELDS) {
            String value = call.form.get(field);
            if (value != null) {
                account.put(field, value);
            }
        }
        return data(account);
    }

    private synchronized StandInBackend.Reply uploadAvatar(StandInBackend.Call call) throws Exception {
        if (!PayRoutes.signed(call)) {
            return unsigned();
        }
        JSONObject account = accountOf(call);
        if (account == null) {
            return error(401, "登录已过期，请重新登录");
        }
        if (!call.body.contains("name=\"file\"")) {
            return error(400, "没有上传头像");
        }
        String avatar = "https://img.orders.example/avatar/" + account.getString("user_id") + "-"
                + UUID.randomUUID().toString().substring(0, 8) + ".jpg";
        account.put("avatar", avatar);
        return data(new JSONObject().put("avatar", avatar));
    }

    private synchronized StandInBackend.Reply askLogin(StandInBackend.Call call) throws Exception {
        String token = call.param("token");
        if (token == null || !phoneByToken.containsKey(token)) {
            return error(401, "登录已过期，请重新登录");
        }
        String askToken = askTokens.get(token);
        if (askToken == null) {
            askToken = "yqw-" + UUID.randomUUID().toString().replace("-", "");
            askTokens.put(token, askToken);
        }
        return data(new JSONObject().put("token", askToken));
    }
}
